/*
 * Wraps a send-all-updates extended request as a command. Callers set a connection, the replica
 * root and optionally the origin server DN, then call execute. execute checks isReady and either
 * sends the request over the connection inherited from PartitionBean or throws NotReadyException.
 */
package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.service.ndssdk.jndi.ldap.ext.SendAllUpdatesRequest;

/*
 * A command wrapper for the
 * SendAllUpdatesRequest extended operation
 */

public class SendAllUpdates extends PartitionBean
{
  private String replicaRoot;
  private String originServerDN;
 
  public SendAllUpdates()
  {
    
  }	
  
  public SendAllUpdates( LdapConnection connection )
  {
    super( connection );
  }

  public SendAllUpdates( LdapConnection connection, String replicaRoot )
  {
    super( connection );
    setReplicaRoot( replicaRoot );
  }

  private void sendUpdates() throws CommandException
  {
  	// Both values are passed as they are currently set.
  	SendAllUpdatesRequest request = new SendAllUpdatesRequest( replicaRoot, originServerDN );
  	
  	connection.extendedOperation( request );
  }
  
  public void setReplicaRoot( String replicaRoot )
  {
    this.replicaRoot = replicaRoot;
  }

  public String getReplicaRoot()
  {
    return replicaRoot;
  }
  
  public void setOriginServerDN( String originServerDN )
  {
    this.originServerDN = originServerDN;
  }
  
  public String getOriginServerDN()
  {
    return originServerDN;
  }
 
  /**
   * The origin server DN is not checked here, so it may reach the request as null.
   */
  public boolean isReady()
  {
  	if ( ( connection == null ) ||
          ( replicaRoot == null ) ||
          ( replicaRoot.length() == 0 ) )
    {
      return false;
    }
    
    return true;
  }

  /**
   * Does nothing; field values stay set between executions.
   */
  public void reset()
  {
	
  }
  
  public void execute() throws CommandException
  {
  	if ( isReady() )
    {
  	  sendUpdates();
    }
    else
    {
	 throw new NotReadyException( ResourceLoader.getMessage("NOT_READY") );
    }  
  }  
}
