package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.SplitPartitionRequest;

/**
 * Command bean that creates a new partition rooted at partitionDN by sending a split request.
 */
public class CreatePartition extends PartitionBean {

  /**
   * Partition DN
   */
  private String partitionDN;

  /**
   * Ensure servers are up or down
   */
  private boolean ensureServersUp = true;

  /**
   * Default no-arg constructor.
   */
  public CreatePartition() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public CreatePartition(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection and a partition DN
   *
   * @param connection   A valid LDAP connection
   * @param partitionDN  The partition DN
   */
  public CreatePartition(LdapConnection connection,
                         String partitionDN) {
    super(connection);
    setPartitionDN(partitionDN);
  }


  /**
   * Create partition operation.
   *
   * @throws CommandException if there's a problem during execution
   */
  private void createPartition() throws CommandException {
    // The ensure-servers flag is sent as an int: 1 for true, 0 for false.
    int ensureServersUpIntValue = 0;
    if (ensureServersUp) {
      ensureServersUpIntValue = 1;
    }
    // A new partition is made by splitting it off the partition that holds partitionDN.
    SplitPartitionRequest request =
        new SplitPartitionRequest(partitionDN, ensureServersUpIntValue);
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
    // Only the connection and partition DN are required; the flag always has a value.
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
    if (isReady()) {
      createPartition();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }
}
