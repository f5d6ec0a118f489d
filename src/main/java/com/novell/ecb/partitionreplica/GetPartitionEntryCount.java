package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.ldap.LdapException;
import com.novell.service.ndssdk.jndi.ldap.ext.PartitionEntryCountRequest;
import com.novell.service.ndssdk.jndi.ldap.ext.PartitionEntryCountResponse;

import java.io.IOException;

/**
 * Command bean that reads how many entries a partition holds; the result is read from
 * getEntriesCount after execute.
 */
public class GetPartitionEntryCount extends PartitionBean {

  /**
   * Partition DN
   */
  private String partitionDN;

  /**
   * The number of entries in a given partition.
   */
  private int entriesCount = -1;

  /**
   * Default no-arg constructor.
   */
  public GetPartitionEntryCount() {
  }


  /**
   * Constructor with an LDAP connection
   *
   * @param connection A valid LDAP connection
   */
  public GetPartitionEntryCount(LdapConnection connection) {
    super(connection);
  }


  /**
   * Constructor with an LDAP connection and a partition DN
   *
   * @param connection   A valid LDAP connection
   * @param partitionDN  The partition DN
   */
  public GetPartitionEntryCount(LdapConnection connection,
                                String partitionDN) {
    super(connection);
    setPartitionDN(partitionDN);
  }


  /**
   * Returns the number of entries in a partition.
   *
   * @throws CommandException if there's a problem during execution
   */
  private void partitionEntryCount() throws CommandException {
    PartitionEntryCountRequest request =
        new PartitionEntryCountRequest(partitionDN);
    // The cast assumes the connection returns the response type that matches this request.
    PartitionEntryCountResponse response =
        (PartitionEntryCountResponse) connection.extendedOperation(request);
    // If decoding the response fails, the count keeps its previous value and the IOException is
    // wrapped in LdapException.
    try {
      entriesCount = response.getEntryCount();
    }
    catch (IOException e) {
      throw new LdapException(e.getMessage(), e);
    }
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
    // Only the result is cleared; the connection and partition DN stay set.
    this.entriesCount = -1;
  }


  /**
   * Execute the command
   *
   * @throws NotReadyException if the command is missing arguments.
   * @throws CommandException if there's a problem during execution
   */
  public void execute() throws CommandException {
    if (isReady()) {
      partitionEntryCount();
    }
    else {
      throw new NotReadyException(ResourceLoader.getMessage("NOT_READY"));
    }
  }


  /**
   * Get the number of entries in a given partition
   */
  public int getEntriesCount() {
    return entriesCount;
  }

}
