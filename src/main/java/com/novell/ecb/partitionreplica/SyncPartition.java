/*
 * Wraps a partition-sync extended request as a command. Callers set a connection, a server DN, a
 * partition DN and an optional delay, then call execute. execute checks isReady and sends the
 * request over the inherited connection, or throws NotReadyException.
 */
package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.PartitionSyncRequest;

/*
 * A command wrapper for the
 * PartitionSyncRequest extended operation
 */

public class SyncPartition extends PartitionBean
{
  private String partitionDN;
  private String serverDN;
  /**
   * Starts at 0 and is kept non-negative by setDelay.
   */
  private int delay = 0;

  public SyncPartition()
  {
    
  }
  
  public SyncPartition( LdapConnection connection )
  {
    super( connection );	
  }
  
  public SyncPartition( LdapConnection connection, String serverDN, String partitionDN )
  {
    super( connection );
    setServerDN( serverDN );
  	setPartitionDN( partitionDN );
  }
  
  private void syncPartition() throws CommandException 
  {
    PartitionSyncRequest request = new PartitionSyncRequest( serverDN, partitionDN, delay );
    
    connection.extendedOperation( request );
  }
  
  public void setPartitionDN( String partitionDN )
  {
    this.partitionDN = partitionDN;
  }
  
  public String getPartitionDN()
  {
    return partitionDN;
  }
  
  public void setServerDN( String serverDN )
  {
    this.serverDN = serverDN;
  }
  
  public String getServerDN()
  {
    return serverDN;
  }
  
  /**
   * Negative values clamp to zero: setDelay(-5) stores 0, while setDelay(30) stores 30.
   */
  public void setDelay ( int delay )
  {
    if ( delay < 0 )
    {
      this.delay = 0;	
    }
    else
    {
      this.delay = delay;
    }	
  }
  
  public int getDelay()
  {
    return delay;
  }
  
  /**
   * Both DNs must be non-null and non-empty, and a connection must be set; the delay is always
   * accepted.
   */
  public boolean isReady()
  {
    if ( ( connection == null ) ||
         ( partitionDN == null ) ||
         ( serverDN == null ) ||
         ( partitionDN.length() == 0 ) ||
         ( serverDN.length() == 0 ) )
    {
      return false;
    }
    
    return true;
  }
  
  /**
   * Does nothing; values stay set between executions.
   */
  public void reset()
  {
	
  }
  
  public void execute() throws CommandException
  {
  	if ( isReady() ) 
  	{
  	  syncPartition();
  	}
  	else
  	{
	  throw new NotReadyException( ResourceLoader.getMessage("NOT_READY") );
  	}  
  }
}
