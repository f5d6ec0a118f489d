package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.ChangeReplicaTypeRequest;

/**
 * Command bean that changes the type of the replica of replicaRoot held on serverDN.
 */
public class ChangeReplicaType extends PartitionBean {

  /**
   * Replica root
   */
  private String replicaRoot;

  /**
   * Server DN
   */
  private String serverDN;

  /**
   * Replica type
   */
  private int replicaType = -1;

  /**
   * Ensure servers are up or down
   */
  private boolean ensureServersUp = true;

  /**
   * Default no-arg constructor.
   */
  public ChangeReplicaType() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public ChangeReplicaType(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection, server dn, and replica root.
   *
   * @param connection   A valid LDAP connection
   * @param serverDN    The server dn.
   * @param replicaRoot  The replica root.
   */
  public ChangeReplicaType(LdapConnection connection, String serverDN, String replicaRoot) {
    super(connection);
    setServerDN(serverDN);
    setReplicaRoot(replicaRoot);
  }


  /**
   * Change replica type operation
   *
   * @throws CommandException if there's a problem during execution
   */
  private void changeReplicaType() throws CommandException {
    int ensureServersUpIntValue = 0;
    if (ensureServersUp) {
      ensureServersUpIntValue = 1;
    }
    // Argument order here is server then root, unlike AddReplica and RemoveReplica.
    ChangeReplicaTypeRequest request =
        new ChangeReplicaTypeRequest(serverDN, replicaRoot, replicaType, ensureServersUpIntValue);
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
   * Set server DN
   *
   * @param serverDN The server DN
   */
  public void setServerDN(String serverDN) {
    this.serverDN = serverDN;
  }


  /**
   * Get server DNs
   */
  public String getServerDN() {
    return serverDN;
  }


  /**
   * Set replica type
   *
   * @param replicaType The replica type
   */
  public void setReplicaType(int replicaType) {
    // Unlike AddReplica, no range check is done, so any value of 0 or more is sent as given,
    // including ones above 5.
    this.replicaType = replicaType;
  }


  /**
   * Get replica type
   */
  public int getReplicaType() {
    return replicaType;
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
    // A negative replica type, including the initial -1, makes the bean not ready.
    if (connection == null || replicaRoot == null || serverDN == null ||
        replicaRoot.length() == 0 || serverDN.length() == 0 || replicaType < 0) {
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
      changeReplicaType();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }

}
