package com.novell.ecb;

/**
 * Raised by execute when a command has not been given all the arguments it needs.
 */
public class NotReadyException extends CommandException {

  /**
   * A CommandException, so catching CommandException also catches this.
   */
  public NotReadyException(String message) {
    super(message);
  }
}
