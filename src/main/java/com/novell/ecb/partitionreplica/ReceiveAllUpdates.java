package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.ReceiveAllUpdatesRequest;

/**
 * Command bean that makes toServerDN receive all updates for replicaRoot, optionally from
 * fromServerDN.
 */
public class ReceiveAllUpdates extends PartitionBean {

  /**
   * Replica root
   */
  private String replicaRoot;

  /**
   * Receiver server DN
   */
  private String toServerDN;

  /**
   * Sender server DN
   */
  private String fromServerDN;

  /**
   * Default no-arg constructor.
   */
  public ReceiveAllUpdates() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public ReceiveAllUpdates(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection, replica root, and receiver server dn.
   *
   * @param connection   A valid LDAP connection
   * @param replicaRoot  The replica root.
   * @param toServerDN    The receiver server dn.
   */
  public ReceiveAllUpdates(LdapConnection connection, String replicaRoot, String toServerDN) {
    super(connection);
    setReplicaRoot(replicaRoot);
    setToServerDN(toServerDN);
  }


  /**
   * Receive all updates for given replica root from sender serve replicas to receiver server.
   *
   * @throws CommandException if there's a problem during execution
   */
  private void receiveUpdates() throws CommandException {
    // fromServerDN may be null or empty because isReady does not check it.
    ReceiveAllUpdatesRequest request =
        new ReceiveAllUpdatesRequest(replicaRoot, toServerDN, fromServerDN);
    connection.extendedOperation(request);
  }


  /**
   * Set replica root
   *
   * @param replicaRoot The replica root
   */
  public void setReplicaRoot(String replicaRoot) {
    this.replicaRoot = replicaRoot;
  }


  /**
   * Get replica root
   */
  public String getReplicaRoot() {
    return replicaRoot;
  }


  /**
   * Set Receiver server DN
   *
   * @param toServerDN The server DN
   */
  public void setToServerDN(String toServerDN) {
    this.toServerDN = toServerDN;
  }


  /**
   * Get Receiver server DN
   */
  public String getToServerDN() {
    return toServerDN;
  }


  /**
   * Set Sender server DN
   *
   * @param fromServerDN The server DN
   */
  public void setFromServerDN(String fromServerDN) {
    this.fromServerDN = fromServerDN;
  }


  /**
   * Get Sender server DN
   */
  public String getFromServerDN() {
    return fromServerDN;
  }


  /**
   * Specifies if the command has been given the appropriate arguments.
   */
  public boolean isReady() {
    // Only the root and receiver are required; the sender is optional.
    if (connection == null || replicaRoot == null || toServerDN == null ||
        replicaRoot.length() == 0 || toServerDN.length() == 0) {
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
      receiveUpdates();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }

}
