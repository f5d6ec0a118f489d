package com.novell.ecb.ldap;

import javax.naming.NamingException;

/**
 * Turns a JNDI error into the command beans' LdapException.
 */
public class LdapExceptionFactory {

  /**
   * The message is taken as is from the NamingException, and the NamingException is kept as the
   * cause.
   */
  public LdapException getExceptionInstance(NamingException e) {
    return new LdapException(e.getMessage(), e);
  }
}
