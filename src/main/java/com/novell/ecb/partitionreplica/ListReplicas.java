package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.ldap.LdapException;
import com.novell.ecb.partitionreplica.operation.ListReplicasRequest;
import com.novell.ecb.partitionreplica.operation.ListReplicasResponse;

import java.io.IOException;
import java.util.Vector;

/**
 * Command bean that lists the replicas held on the server named by serverDN.
 */
public class ListReplicas extends PartitionBean {

  /**
   * Server DN
   */
  private String serverDN;

  /**
   * Replicas
   */
  private String[] replicas;

  /**
   * Default no-arg constructor.
   */
  public ListReplicas() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public ListReplicas(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection and server dn.
   *
   * @param connection   A valid LDAP connection
   * @param serverDN    The server dn.
   */
  public ListReplicas(LdapConnection connection, String serverDN) {
    super(connection);
    setServerDN(serverDN);
  }


  /**
   * List replicaed server dns.
   *
   * @throws CommandException if there's a problem during execution
   */
  private void listReplicas() throws CommandException {
    ListReplicasRequest request =
        new ListReplicasRequest(serverDN);
    // The cast assumes the connection returns the response type that matches this request.
    ListReplicasResponse response =
        (ListReplicasResponse) connection.extendedOperation(request);
    try {
      Vector replicas = response.getReplicas();
      // The array is sized to the vector, so toArray fills it in place; an empty result gives a
      // zero-length array, not null.
      this.replicas = new String[replicas.size()];
      // Every element must be a String, or toArray throws ArrayStoreException.
      replicas.toArray(this.replicas);
    }
    catch (IOException e) {
      throw new LdapException(e.getMessage(), e);
    }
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
   * Get server DN
   */
  public String getServerDN() {
    return serverDN;
  }


  /**
   * Specifies if the command has been given the appropriate arguments.
   */
  public boolean isReady() {
    if (connection == null || serverDN == null ||
        serverDN.length() == 0) {
      return false;
    }
    return true;
  }


  /**
   * Reset all arguments
   */
  public void reset() {
    // Only the result is cleared, so getReplicas returns null until the next execute.
    this.replicas=null;
  }


  /**
   * Execute the command
   *
   * @throws NotReadyException if the command is missing arguments.
   * @throws CommandException if there's a problem during execution
   */
  public void execute() throws CommandException {
    if (isReady()) {
      listReplicas();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }


  /**
   * Get replicaed server dns
   */
  public String[] getReplicas() {
    return replicas;
  }
}
