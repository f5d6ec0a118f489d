package com.novell.ecb.partitionreplica;

import com.novell.ecb.Authenticatable;
import com.novell.ecb.Command;
import com.novell.ecb.Connection;
import com.novell.ecb.ldap.LdapConnection;

import java.io.Serializable;

/**
 * This class is used as a base class for user defined Partiton and Replica Beans. It provides the
 * user with all the necessary methods to initiliaze, execute and reset LDAP Beans.
 */
public abstract class PartitionBean implements Authenticatable, Serializable,
                                               Command {

  /**
   * An LDAP connection
   */
  protected LdapConnection connection;

  /**
   * Default constructor. The connection must be set before bean use.
   */
  public PartitionBean() {
  }


  /**
   * Initializes the bean.
   *
   * @param connection An LDAP connection.
   */
  public PartitionBean(LdapConnection connection) {
    // The connection may be null; subclasses then report not ready.
    this.connection = connection;
  }


  /**
   * Sets a new Connection.
   *
   * @param connection An LDAP connection.
   */
  public void setLdapConnection(LdapConnection connection) {
    this.connection = connection;
  }


  /**
   * Get the current Connection.
   */
  public LdapConnection getLdapConnection() {
    return connection;
  }


  /**
   * With no connection this reports not authenticated instead of throwing.
   */
  public boolean isAuthenticated() {
    if (connection == null) {
      return false;
    }
    return connection.isAuthenticated();
  }


  /**
   * Sets a new Connection.
   *
   * @param connection An LDAP connection.
   */
  public void setConnection(Connection connection) {
    // Only LDAP connections are accepted; null clears the connection, and any other type throws
    // IllegalArgumentException naming its class.
    if (connection instanceof LdapConnection) {
      this.connection = (LdapConnection) connection;
    }
    else if (connection == null) {
      this.connection = null;
    }
    else {
      String name = connection.getClass().getName();
      throw new IllegalArgumentException(name);
    }
  }


  /**
   * Get the current Connection.
   */
  public Connection getConnection() {
    return connection;
  }
}
