package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.ldap.LdapException;
import com.novell.ecb.partitionreplica.operation.GetReplicationFilterRequest;
import com.novell.ecb.partitionreplica.operation.GetReplicationFilterResponse;

import java.io.IOException;

/**
 * Command bean that reads the replication filter of the server named by serverDN.
 */
public class GetReplicationFilter extends PartitionBean {

  /**
   * Server DN
   */
  private String serverDN;

  /**
   * Replication filter
   */
  private ReplicationFilter filter;

  /**
   * Default no-arg constructor.
   */
  public GetReplicationFilter() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public GetReplicationFilter(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection and server dn.
   *
   * @param connection   A valid LDAP connection
   * @param serverDN    The server dn.
   */
  public GetReplicationFilter(LdapConnection connection, String serverDN) {
    super(connection);
    setServerDN(serverDN);
  }


  /**
   * Get replication filter
   *
   * @throws CommandException if there's a problem during execution
   */
  private void getReplicationFilter() throws CommandException {
    GetReplicationFilterRequest request =
        new GetReplicationFilterRequest(serverDN);
    // The cast assumes the connection returns the response type that matches this request.
    GetReplicationFilterResponse response =
        (GetReplicationFilterResponse) connection.extendedOperation(request);
    // If decoding fails, filter keeps its previous value and the IOException is wrapped in
    // LdapException.
    try {
      filter = new ReplicationFilter(response.getFilter());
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
   * Get server DNs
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
    // Only the fetched filter is cleared; serverDN stays set.
    this.filter=null;
  }


  /**
   * Execute the command
   *
   * @throws NotReadyException if the command is missing arguments.
   * @throws CommandException if there's a problem during execution
   */
  public void execute() throws CommandException {
    if (isReady()) {
      getReplicationFilter();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }


  /**
   * Get the replication filter
   */
  public ReplicationFilter getFilter() {
    // This is null until a successful execute, and again after reset.
    return filter;
  }

}
