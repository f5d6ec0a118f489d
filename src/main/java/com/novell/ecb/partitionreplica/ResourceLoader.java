/*
 * Loads message strings from a properties bundle for the default locale and returns them by key.
 */
package com.novell.ecb.partitionreplica;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/*
 * Attempt to make things language neutral..
 */

final class ResourceLoader 
{
  /**
   * Shared by all callers; it is loaded by the constructor or lazily by getMessage on first use.
   */
  static PropertyResourceBundle messageHandle;
  static String messageStore = "com.novell.ecb.partitionreplica.util.PartitionReplica";
  
  ResourceLoader()
  {
    loadResourceBundle();
  }	

  /**
   * Falls back to English when no default locale is returned, and rethrows a lookup failure with
   * the bundle name in its message.
   */
  private static void loadResourceBundle() throws MissingResourceException
  {
    Locale locale = Locale.getDefault();
    
    if ( locale == null )
    {
      locale = Locale.ENGLISH;	
    }
    
    try
    {
      messageHandle = ( PropertyResourceBundle ) PropertyResourceBundle.getBundle( messageStore, locale );
    }
    catch ( MissingResourceException mre )
    {
      throw new MissingResourceException(	"Unable to find Resource '" + messageStore + ".properties'",
                                          	messageStore,
                                           	null);
    }  
  }
  
  static String getMessage( String messageID )
  {
    if ( messageHandle == null )	
    {
      loadResourceBundle();	
    }
    
    // getString throws MissingResourceException for an unknown key.
    return messageHandle.getString( messageID );
  } 
}
