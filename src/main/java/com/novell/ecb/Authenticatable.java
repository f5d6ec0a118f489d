package com.novell.ecb;

/**
 * A bean that runs over a connection to a server.
 */
public interface Authenticatable {

  public boolean isAuthenticated();

  /**
   * ListReplicas, per its test, refuses any Connection that is not an LdapConnection.
   */
  public void setConnection(Connection connection);

  public Connection getConnection();
}
