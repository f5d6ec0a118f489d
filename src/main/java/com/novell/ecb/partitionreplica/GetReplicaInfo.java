package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.ldap.LdapException;
import com.novell.ecb.partitionreplica.operation.GetReplicaInfoRequest;
import com.novell.ecb.partitionreplica.operation.GetReplicaInfoResponse;

import java.io.IOException;

/**
 * Command bean that fetches replica details for replicaRoot on serverDN; the result comes from
 * getInfo after execute.
 */
public class GetReplicaInfo extends PartitionBean {

  /**
   * Replica root
   */
  private String replicaRoot;

  /**
   * Server DN
   */
  private String serverDN;

  /**
   * Replica info
   */
  private ReplicaInfo info;

  /**
   * Default no-arg constructor.
   */
  public GetReplicaInfo() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public GetReplicaInfo(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection, server dn, and replica root.
   *
   * @param connection   A valid LDAP connection
   * @param serverDN    The server dn.
   * @param replicaRoot  The replica root.
   */
  public GetReplicaInfo(LdapConnection connection, String serverDN, String replicaRoot) {
    super(connection);
    setServerDN(serverDN);
    setReplicaRoot(replicaRoot);
  }


  /**
   * Get replica info
   *
   * @throws CommandException if there's a problem during execution
   */
  private void getReplicaInfo() throws CommandException {
    GetReplicaInfoRequest request =
        new GetReplicaInfoRequest(serverDN, replicaRoot);
    // The cast assumes the connection returns the response type that matches this request.
    GetReplicaInfoResponse response =
        (GetReplicaInfoResponse) connection.extendedOperation(request);
    // If decoding fails, info keeps its previous value and the IOException is wrapped in
    // LdapException.
    try {
      info = new ReplicaInfo(response.getInfo());
    }
    catch (IOException e) {
      throw new LdapException(e.getMessage(), e);
    }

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
    // Only the fetched info is cleared; the input DNs stay set.
    this.info=null;
  }


  /**
   * Execute the command
   *
   * @throws NotReadyException if the command is missing arguments.
   * @throws CommandException if there's a problem during execution
   */
  public void execute() throws CommandException {
    if (isReady()) {
      getReplicaInfo();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }


  /**
   * Get the replica information
   */
  public ReplicaInfo getInfo() {
    // This is null until a successful execute, and again after reset.
    return info;
  }

}
