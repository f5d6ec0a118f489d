package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.RemoveReplicaRequest;

/**
 * Command bean that removes the replica of replicaRoot from the server named by serverDN.
 */
public class RemoveReplica extends PartitionBean {

  /**
   * Replica root
   */
  private String replicaRoot;

  /**
   * Server DN
   */
  private String serverDN;

  /**
   * Ensure servers are up or down
   */
  private boolean ensureServersUp = true;

  /**
   * Default no-arg constructor.
   */
  public RemoveReplica() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public RemoveReplica(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection, server dn, and replica root.
   *
   * @param connection   A valid LDAP connection
   * @param serverDN    The server dn.
   * @param replicaRoot  The replica root.
   */
  public RemoveReplica(LdapConnection connection, String serverDN, String replicaRoot) {
    super(connection);
    setServerDN(serverDN);
    setReplicaRoot(replicaRoot);
  }


  /**
   * Remove replica operation
   *
   * @throws CommandException if there's a problem during execution
   */
  private void removeReplica() throws CommandException {
    // The ensure-servers flag is sent as an int: 1 for true, 0 for false.
    int ensureServersUpIntValue = 0;
    if (ensureServersUp) {
      ensureServersUpIntValue = 1;
    }
    // Argument order here is root then server, the same as AddReplica.
    RemoveReplicaRequest request =
        new RemoveReplicaRequest(replicaRoot, serverDN, ensureServersUpIntValue);
    connection.extendedOperation(request);
  }


  /**
   * Set replica roots
   *
   * @param replicaRoot The replica root
   */
  public void setReplicaRoot(String replicaRoot) {
    this.replicaRoot = replicaRoot;
  }


  /**
   * Get replica roots
   */
  public String getReplicaRoot() {
    return replicaRoot;
  }


  /**
   * Set the server DN
   *
   * @param serverDN The server DN
   */
  public void setServerDN(String serverDN) {
    this.serverDN = serverDN;
  }


  /**
   * Get the server DN
   */
  public String getServerDN() {
    return serverDN;
  }


  /**
   * Set ensure servers
   *
   * @param ensureServersUp
   */
  public void setEnsureServersUp(boolean ensureServersUp) {
    this.ensureServersUp = ensureServersUp;
  }


  /**
   * Get ensure servers
   */
  public boolean getEnsureServersUp() {
    return ensureServersUp;
  }


  /**
   * Specifies if the command has been given the appropriate arguments.
   */
  public boolean isReady() {
    if (connection == null || replicaRoot == null || serverDN == null ||
        replicaRoot.length() == 0 || serverDN.length() == 0) {
      return false;
    }
    return true;
  }


  /**
   * Reset all arguments
   */
  public void reset() {
  }


  /**
   * Execute the command
   *
   * @throws NotReadyException if the command is missing arguments.
   * @throws CommandException if there's a problem during execution
   */
  public void execute() throws CommandException {
    if (isReady()) {
      removeReplica();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }

}
