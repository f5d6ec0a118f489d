/*
 * Holds a replication filter as a map from class name to attribute names, and converts it to and
 * from a dollar-delimited string. The string constructor parses text into entries through
 * setAttributes, and toString writes the same layout back. In that layout each class and attribute
 * is followed by "$", one more "$" closes each entry, and a final "$" closes the filter. A lone
 * "$" marks a reset filter, which toString emits until a class is added. The inner Tokenizer
 * splits text on a multi-character delimiter during parsing.
 */
package com.novell.ecb.partitionreplica;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * A local replica filter class, used as a utility
 * by the Set Replication Filter class.
 */

public class ReplicationFilter implements Serializable
{
  /**
   * Keyed by class name; each value is a String array of attribute names, where {"*"} means all
   * attributes. HashMap order means toString may list classes in a different order than they were
   * parsed.
   */
  private HashMap entries = new HashMap();  
  /**
   * Set only by parsing "$"; any successful setClass or setAttributes clears it.
   */
  private boolean filterReset;
  
  public ReplicationFilter()
  {
  	
  }
  
  public ReplicationFilter( String filter ) throws BadFilterException
  {
    parse( filter );
  }
  
  /**
   * Null or empty input leaves the filter empty. Example: "user$cn$sn$$$" passes the checks, loses
   * its last "$" to become "user$cn$sn$$", splits on "$$" into "user$cn$sn", and yields class user
   * with attributes cn and sn.
   */
  private void parse( String filter ) throws BadFilterException
  {
    if ( ( filter == null ) || 
    	 ( filter.length() == 0 ) )
    {	
      return;
    }
    
    if ( ( filter.equals( "$" ) ) )
    {
      filterReset = true;
      return;  
    }
    
    // A well-formed filter ends with exactly three dollar signs: one ends the last attribute, one
    // ends the entry and one ends the filter.
    if ( ( filter.startsWith( "$" ) ) ||
         ( !filter.endsWith( "$$$" ) ) ||
    	 ( ( filter.endsWith( "$$$$" ) ) ) )
    {
      throw new BadFilterException( ResourceLoader.getMessage("BAD_FORMAT") );	
    }  
    
    filter = filter.substring(0, filter.length() - 1);
    
    // After trimming, any remaining run of three dollar signs is rejected.
    if ( filter.indexOf( "$$$" ) != -1 )
    {
      throw new BadFilterException( ResourceLoader.getMessage("BAD_FORMAT") );	
    }
     
    Tokenizer entryTokenizer = new Tokenizer( filter, "$$" );
    
    while( entryTokenizer.hasMoreTokens() )
    {
      Tokenizer fieldTokenizer = new Tokenizer(entryTokenizer.nextToken(), "$");
      int fieldCount = fieldTokenizer.countTokens();
      
      // A class with no attribute, such as "user$$$", gives a single field and is rejected with
      // the entry text as the message.
      if ( fieldCount < 2 )
      {
        throw new BadFilterException( fieldTokenizer.toString() );
      }
      	
      String className = fieldTokenizer.nextToken();
      String[] attributes = new String[fieldCount - 1]; 
      
      for ( int i = 0; i < fieldCount - 1; i++)
      {
      	attributes[i] = fieldTokenizer.nextToken();
      }  	
      
      setAttributes( className, attributes );
    }
  }
  
  public void setClass( String className )
  {
     if ( ( className == null ) || ( className.length() == 0 ) )
     {
       return;	
     }
    
     String[] attributes = {"*"};

     entries.put( className, attributes );
     filterReset = false;
  }
  
  public void setClasses( String[] classes )
  {
    if ( classes == null )
    {
      return;
    }
      
    for ( int i = 0; i < classes.length; i++ )
    {
      setClass( classes[i] );
    }
  }
  
  /**
   * Missing or empty attributes default to {"*"}, and a null or empty class name is ignored. An
   * existing class is replaced, not merged, and the caller's array is stored as is.
   */
  public void setAttributes( String className, String[] attributes )
  {
    if ( ( attributes == null ) || ( attributes.length == 0 ) )
    {
      attributes = new String[1];
      attributes[0] = "*";	
    }	
    
    if ( ( className == null ) || ( className.length() == 0 ) )
    {
      return;	
    }
    
    entries.put( className, attributes );
    filterReset = false;
  }
  
  public String[] getClasses()
  {
  	Iterator iter = entries.keySet().iterator();
  	ArrayList list = new ArrayList();
  	
  	while( iter.hasNext() )
  	{
  	  list.add( iter.next() );	
  	}
  	
  	return ( String[] ) list.toArray( new String[list.size()] );
  }
  
  /**
   * Returns null for an unknown class; otherwise returns the array stored in the map.
   */
  public String[] getAttributes( String className )
  {
     return ( String[] ) entries.get( className );     
  }
  
  /**
   * Example: {user=[cn, sn]} gives "user$cn$sn$$$", which parse reads back into the same entry.
   */
  public String toString()
  {
    if ( filterReset )
    {
      return "$";
    }
    
    if ( entries.size() == 0 )
    {
      return "";	
    }
  	
    StringBuffer filterString = new StringBuffer();
    
    Iterator iter = entries.keySet().iterator();
    
    while( iter.hasNext() )
    {
      String className = ( String ) iter.next();	
      String[] attributes = getAttributes( className );
      
      filterString.append( className ).append( "$" );
      
      for ( int i = 0; i < attributes.length; i++ )
      {
      	filterString.append( attributes[i] ).append( "$" );  	
      }
      
      filterString.append( "$" );       
    }
    
    filterString.append( "$" );
  	
    return filterString.toString();
  }  
  
  /*
   * Splits a string on a multi-character delimiter
   */
  
  private class Tokenizer
  {
    /**
     * currentPosition marks where the next token starts and advances only when a delimiter is
     * found.
     */
    int currentPosition;
    int maxPosition;
    int delimSize;
    String str;
    String delimiter;
  	
    private Tokenizer( String str, String delim )
    {
      this.str = str;
      this.delimiter = delim;
      
      if ( str != null )
      {
        maxPosition = str.length();
      }
      else
      {
      	maxPosition = 0;
      }
      
      if ( delim != null )
      {
      	delimSize = delim.length();
      }
      else
      {
      	delimSize = 0;
      }
    }
    
    /**
     * With an empty string or delimiter, the whole string comes back on every call. The last
     * token, which has no delimiter after it, is returned without moving currentPosition, so
     * callers must bound their loops with hasMoreTokens or countTokens.
     */
    private String nextToken()
    {    	
      if ( ( maxPosition == 0 ) || ( delimSize == 0 ) )
      {
      	return str;	
      }
      
      int start = currentPosition;
      int end = str.indexOf( delimiter, start );
      
      if ( end < 0 )
      {
        return str.substring( start );
      }
      
      String returnValue = str.substring( start, end );
      
      currentPosition = end + delimSize;
        
      return returnValue;
    }
    
    /**
     * For "user$cn$sn$$" split on "$$", this is true at position 0 and false once the first token
     * moves the position to 12.
     */
    private boolean hasMoreTokens()
    {
      if ( ( currentPosition + delimSize ) < maxPosition )
      {
      	return true;
      }
      
      return false;
    }
    
    /**
     * Counts one token, plus one for each delimiter found by successive searches: "user$cn$sn"
     * split on "$" finds delimiters at 4 and 7 and gives 3. An empty string or delimiter gives 0.
     */
    private int countTokens()
    {
      int count = 0;	
    	
      if ( ( maxPosition == 0 ) || ( delimSize == 0 ) )
      {
        return count;	
      }
      
      int start = 0;
      int end = str.indexOf( delimiter, start );
      
      count = count + 1;
      
      while ( end > 0 )
      {
        start = end + delimSize;
        end = str.indexOf( delimiter, start );     
        count = count + 1;
      }
      
      return count;
    }
    
    public String toString()
    {
      return str;  	
    }
  }
}
