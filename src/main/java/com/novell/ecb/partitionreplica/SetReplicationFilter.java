/*
 * Wraps a set-replication-filter extended request as a command for one server DN. The filter can
 * be given as raw text or as a ReplicationFilter object, and setReplicationFilter chooses which
 * text to send. execute checks isReady before sending over the inherited connection, and throws
 * NotReadyException otherwise.
 */
package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.partitionreplica.operation.SetReplicationFilterRequest;

/*
 * A command wrapper for the
 * SetReplicationFilterRequest extended operation
 */

public class SetReplicationFilter extends PartitionBean
{
  private String serverDN;
  private String filterString;
  private ReplicationFilter filter;
  
  public SetReplicationFilter()
  {
  	
  }	
  
  public SetReplicationFilter( LdapConnection connection )
  {
    super( connection );
  }

  public SetReplicationFilter( LdapConnection connection, String serverDN, String filter )
  {
    super( connection );
    setServerDN( serverDN );
    setFilterString( filter );
  }

  public SetReplicationFilter( LdapConnection connection, String serverDN, ReplicationFilter filter )
  {
    super( connection );
    setServerDN( serverDN );
    setFilter( filter );
  }
  
  private void setReplicationFilter() throws CommandException
  {
    String fltrString;
    
    // A ReplicationFilter object takes precedence over filterString when both are set. Its
    // toString text is sent, so an empty object sends "" and a reset one sends "$".
    if ( filter == null )
    {
      fltrString = this.filterString;	
    }
    else
    {
      fltrString = filter.toString();	
    }
    
    SetReplicationFilterRequest request = new SetReplicationFilterRequest( serverDN, fltrString );
    
    connection.extendedOperation( request );
  }
  
  public void setServerDN( String serverDN )
  {
    this.serverDN = serverDN;
  }

  public String getServerDN()
  {
    return serverDN;
  }
  
  public void setFilter( ReplicationFilter filter )
  {
    this.filter = filter;
  }
  
  public ReplicationFilter getFilter()
  {
    return filter;
  }
  
  /**
   * The text is stored as given and is not checked against ReplicationFilter's format.
   */
  public void setFilterString( String filter )
  {
    this.filterString = filter;	
  }
  
  public String getFilterString()
  {
    return filterString;	
  }
  
  /**
   * Ready needs a connection, a non-empty server DN, and either a filter object or a non-empty
   * filter string; a non-null but empty filter object still counts.
   */
  public boolean isReady()
  {
    if ( ( connection == null ) ||
         ( serverDN == null ) ||
         ( serverDN.length() == 0 ) )
    {
      return false;
    }
    
    if ( ( filter == null ) && 
         ( ( filterString == null ) || ( filterString.length() == 0 ) ) )
    {
      return false;
    }
    
    return true;
  }
 
  /**
   * Does nothing; fields keep their values after execute.
   */
  public void reset()
  {
  	
  }
  
  public void execute() throws CommandException
  {
  	if ( isReady() )
  	{
  	  setReplicationFilter();
  	}
  	else
  	{
      throw new NotReadyException( ResourceLoader.getMessage("NOT_READY") );
  	}
  }   
}
