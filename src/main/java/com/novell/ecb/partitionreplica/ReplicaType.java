/*
 * Replica type codes 0 to 5. AddReplica accepts only this range and falls back to RT_SECONDARY for
 * any other value.
 */
package com.novell.ecb.partitionreplica;

public interface ReplicaType {

  public static final int RT_MASTER = 0;
  public static final int RT_SECONDARY = 1;
  public static final int RT_READONLY = 2;
  public static final int RT_SUBREF = 3;
  public static final int RT_SPARSE_WRITE = 4;
  public static final int RT_SPARSE_READ = 5;

}
