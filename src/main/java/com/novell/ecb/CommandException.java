package com.novell.ecb;

/**
 * Raised when a command cannot be carried out; the base of every command bean error.
 */
public class CommandException extends Exception {

  public CommandException(String message) {
    super(message);
  }


  /**
   * Keeps the underlying error, such as a NamingException, reachable through getCause.
   */
  public CommandException(String message, Throwable cause) {
    super(message, cause);
  }
}
