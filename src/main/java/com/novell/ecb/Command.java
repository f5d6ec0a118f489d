package com.novell.ecb;

/**
 * A command bean: it is given its arguments, says whether it is ready, and then runs.
 */
public interface Command {

  public void execute() throws CommandException;

  /**
   * In the tests, execute throws NotReadyException while this is false.
   */
  public boolean isReady();

  public void reset();
}
