package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.AbortPartitionOperationRequest;

/**
 * Command bean that asks the server to abort the operation in progress on one partition; it must
 * have a connection and a non-empty partition DN before execute.
 */
public class AbortPartitionOperation extends PartitionBean {

  /**
   * Partition DN
   */
  private String partitionDN;

  /**
   * Default no-arg constructor.
   */
  public AbortPartitionOperation() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public AbortPartitionOperation(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection and a partition DN
   *
   * @param connection   A valid LDAP connection
   * @param partitionDN  The partition DN
   */
  public AbortPartitionOperation(LdapConnection connection,
                                 String partitionDN) {
    super(connection);
    setPartitionDN(partitionDN);
  }


  /**
   * Abort partition operation.
   *
   * @throws CommandException if there's a problem during execution
   */
  private void abort() throws CommandException {
    // The second request argument is always 0; no setter on this bean changes it.
    AbortPartitionOperationRequest request =
        new AbortPartitionOperationRequest(partitionDN, 0);
    // Any response is ignored; failure surfaces only as an exception from the connection.
    connection.extendedOperation(request);
  }


  /**
   * Set the partition DN
   *
   * @param partitionDN The partition DN
   */
  public void setPartitionDN(String partitionDN) {
    this.partitionDN = partitionDN;
  }


  /**
   * Get the partition DN
   */
  public String getPartitionDN() {
    return partitionDN;
  }


  /**
   * Specifies if the command has been given the appropriate arguments.
   */
  public boolean isReady() {
    // A null or empty DN counts as not ready, so execute throws NotReadyException instead of
    // sending a request.
    if (connection == null || partitionDN == null ||
        partitionDN.length() == 0) {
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
    // The request is sent only when isReady passes, so a bean missing arguments never reaches the
    // server.
    if (isReady()) {
      abort();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }

}
