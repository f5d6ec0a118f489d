package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.AddReplicaRequest;

/**
 * Command bean that adds a replica of the partition at replicaRoot to the server named by
 * serverDN; the type defaults to secondary.
 */
public class AddReplica extends PartitionBean {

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
  private int replicaType = ReplicaType.RT_SECONDARY;

  /**
   * Ensure servers are up or down
   */
  private boolean ensureServersUp = true;

  /**
   * Default no-arg constructor.
   */
  public AddReplica() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public AddReplica(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection, server dn, and replica root.
   *
   * @param connection   A valid LDAP connection
   * @param serverDN    The server dn.
   * @param replicaRoot  The replica root.
   */
  public AddReplica(LdapConnection connection, String serverDN, String replicaRoot) {
    super(connection);
    setServerDN(serverDN);
    setReplicaRoot(replicaRoot);
  }


  /**
   * Add replica in servers identified by serverDN for partitions identified by replica root
   *
   * @throws CommandException if there's a problem during execution
   */
  private void addReplica() throws CommandException {
    // The request takes the flag as an int, so true becomes 1 and false becomes 0.
    int ensureServersUpIntValue = 0;
    if (ensureServersUp) {
      ensureServersUpIntValue = 1;
    }
    // Argument order here is root then server, the reverse of ChangeReplicaTypeRequest.
    AddReplicaRequest request =
        new AddReplicaRequest(replicaRoot, serverDN, replicaType, ensureServersUpIntValue);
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
    // Values 0 through 5 match the ReplicaType constants; anything outside that range quietly
    // becomes RT_SECONDARY rather than raising an error, so setReplicaType(9) leaves the type at
    // 1.
    if (replicaType >= 0 && replicaType <= 5) {
      this.replicaType = replicaType;
    }
    else {
      this.replicaType = ReplicaType.RT_SECONDARY;
    }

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
    // The replica type needs no check here because the setter keeps it in range.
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
      addReplica();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }
}
