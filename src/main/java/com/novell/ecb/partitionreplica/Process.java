/*
 * Defines six integer process codes, numbered 1 to 6, as constants shared through this interface.
 */
package com.novell.ecb.partitionreplica;

public interface Process {

  public static final int BACKLINKER=1;
  public static final int JANITOR=2;
  public static final int LIMBER=3;

  public static final int PARTITION_PURGE=4;
  public static final int SCHEMA_SYNC=5;
  public static final int SKULKER=6;
}
