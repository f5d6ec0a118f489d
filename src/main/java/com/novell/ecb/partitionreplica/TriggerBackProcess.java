/*
 * Wraps a trigger-background-process extended request as a command for a numeric process ID.
 * execute runs trigger only when a connection is set and the ID is positive, and otherwise throws
 * NotReadyException. trigger converts a NamingException raised while building or sending the
 * request into the exception that LdapExceptionFactory builds.
 */
package com.novell.ecb.partitionreplica;

import com.novell.ecb.CommandException;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.ldap.LdapExceptionFactory;
import com.novell.service.ndssdk.jndi.ldap.ext.TriggerBackgroundProcessRequest;

import javax.naming.NamingException;

/*
 * A command wrapper for the
 * TriggerBackgroundProcess extended operation
 */

public class TriggerBackProcess extends PartitionBean
{
  /**
   * Defaults to 0, which isReady treats as not set.
   */
  private int processID;
	
  public TriggerBackProcess()
  {
    
  }	
  
  public TriggerBackProcess( LdapConnection connection )
  {
    super( connection );
  }

  public TriggerBackProcess( LdapConnection connection, int processID )
  {
    super( connection );
    setProcessID( processID );
  }

  private void trigger() throws CommandException
  {
    try 
    {
      TriggerBackgroundProcessRequest request = new TriggerBackgroundProcessRequest( processID );
  	
      connection.extendedOperation( request );
    }
    catch ( NamingException e )
    {
      // The NamingException is replaced by the exception the factory returns for it.
      throw ( new LdapExceptionFactory()).getExceptionInstance( e );
    }
  }
  
  public void setProcessID( int processID )
  {
    this.processID = processID;
  }

  public int getProcessID()
  {
    return processID;
  }
 
  /**
   * Zero or negative IDs are not ready: TriggerBackProcess(conn, 0) fails here until setProcessID
   * gets a positive value.
   */
  public boolean isReady()
  {
  	if ( ( connection == null ) ||
         ( processID <= 0 ) )
    {
      return false;
    }
  	
  	return true;
  }
  
  public void reset()
  {
	
  }

  public void execute() throws CommandException
  {
  	if ( isReady() )
  	{
      trigger();
  	}
    else
    {
	  throw new NotReadyException( ResourceLoader.getMessage("NOT_READY") );
    }
  }  
}
