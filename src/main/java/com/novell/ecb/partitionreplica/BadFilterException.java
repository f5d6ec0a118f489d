/*
 * Checked exception for LDAP errors, carrying only a message string.
 */
package com.novell.ecb.partitionreplica;

import com.novell.ecb.ldap.LdapException;

public class BadFilterException extends LdapException {

  public BadFilterException(String message) {
    super(message);
  }
}
