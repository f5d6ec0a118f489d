/*
 * Wraps the attribute map that GetReplicaInfo receives and exposes each entry through a getter
 * that looks it up by a fixed key and casts it.
 */
package com.novell.ecb.partitionreplica;

import java.util.Date;
import java.util.HashMap;

public class ReplicaInfo {

  private HashMap info;

  public ReplicaInfo() {
  }


  /**
   * Only this package can supply the map. The no-arg constructor leaves it null, so every getter
   * then throws NullPointerException.
   */
  ReplicaInfo(HashMap info) {
    this.info = info;
  }


  public int getRootID() {
    return ((Integer) info.get("RootID")).intValue();
  }


  public int getReplicaState() {
    return ((Integer) info.get("ReplicaState")).intValue();
  }


  public Date getModificationTime() {
    return (Date) info.get("ModificationTime");
  }


  public Date getPurgeTime() {
    return (Date) info.get("PurgeTime");
  }


  public int getLocalReplicaID() {
    return ((Integer) info.get("LocalReplicaID")).intValue();
  }


  public String getPartitionDN() {
    return (String) info.get("PartitionDN");
  }


  public int getReplicaType() {
    return ((Integer) info.get("ReplicaType")).intValue();
  }


  public boolean isBusy() {
    // Tests only the lowest bit of Flags. For example, Flags 3 gives 3 & 1 = 1, so the replica
    // counts as busy.
    int BUSY = 0x01;
    if ((((Integer) info.get("Flags")).intValue() & BUSY) ==
        BUSY) {
      return true;
    }
    return false;
  }
}
