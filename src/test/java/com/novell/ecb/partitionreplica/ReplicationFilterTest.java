/*
 * Checks ReplicationFilter's string form with no server: parsing into classes and attributes,
 * formatting back to a string that parses to the same content, and refusing malformed strings with
 * BadFilterException.
 */
package com.novell.ecb.partitionreplica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The string form of a replication filter: parsing, formatting and the formats refused.
 */
public class ReplicationFilterTest {

  @Test
  public void buildsParsesAndFormats() throws Exception {
    ReplicationFilter filter = new ReplicationFilter("User$CN$SN$$$");
    assertArrayEquals(new String[] {"CN", "SN"}, filter.getAttributes("User"));
    // A null attribute list is kept as "*", as the copy shows.
    filter.setAttributes("Group", null);
    ReplicationFilter copy = new ReplicationFilter(filter.toString());
    assertArrayEquals(new String[] {"*"}, copy.getAttributes("Group"));
    assertArrayEquals(new String[] {"CN", "SN"}, copy.getAttributes("User"));
  }


  @Test
  public void resetFilterIsKeptUntilAClassIsSet() throws Exception {
    // "$" is the reset filter; it has no classes and formats back as "$" until a class is added.
    ReplicationFilter filter = new ReplicationFilter("$");
    assertEquals("$", filter.toString());
    assertEquals(0, filter.getClasses().length);
    filter.setClass("User");
    assertEquals("User$*$$$", filter.toString());
  }


  @Test
  public void badFormatsAreRefused() {
    // Each string breaks the format a different way: a leading separator, too few or too many
    // closing $, or an empty attribute list.
    String[] bad = {"$User$CN$$$", "User$CN$$", "User$CN$$$$", "User$$$CN$$$", "User$$$"};
    for (int i = 0; i < bad.length; i++) {
      try {
        new ReplicationFilter(bad[i]);
        fail(bad[i] + " was taken");
      }
      catch (BadFilterException expected) {
      }
    }
  }
}
