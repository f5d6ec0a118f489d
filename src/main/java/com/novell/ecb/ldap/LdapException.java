package com.novell.ecb.ldap;

import com.novell.ecb.CommandException;

/**
 * Raised when an LDAP operation of a command fails.
 */
public class LdapException extends CommandException {

  public LdapException(String message) {
    super(message);
  }


  /**
   * LdapExceptionFactory uses this form to keep the NamingException as the cause.
   */
  public LdapException(String message, Throwable cause) {
    super(message, cause);
  }
}
