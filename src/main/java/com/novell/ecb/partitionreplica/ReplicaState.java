package com.novell.ecb.partitionreplica;

/**
 *  Replica states.
 */
public interface ReplicaState {

  /**
   * Values are not contiguous: 4, 5, 9 and 10 are unused.
   */
  public static final int RS_ON = 0;                   /* errors,flags,timestamps reference these */
  public static final int RS_NEW = 1;
  public static final int RS_DYING = 2;
  public static final int RS_LOCKED = 3;
  public static final int RS_TRANSITION_ON = 6;        /* errors,flags,timestamps reference these */
  public static final int RS_DEAD = 7;                 /* for tracking failed replicas */
  public static final int RS_ADDING_SR = 8;            /* an extra state for NCP DS change replica type support */

  /**
   * ***********************************************************
   * These transition states substitute for the RS_CHGMASTER state.
   * A replica will be in one of these transition states until the local
   * partition-root object and the appropriate replica attribute are
   * synchronized.
   */
  public static final int RS_CHANGE_MASTER_START = 11;  /* when receiving master state */
  public static final int RS_CHANGE_MASTER_DONE = 12;   /* when transitioning ON */
  /**
   * ***********************************************************
   * These transition states substitute for the RS_SPLITTING state.
   * A replica will be in one of these transition states until the local
   * partition-root object and the appropriate replica attribute are
   * synchronized.
   */
  public static final int RS_SPLIT_0 = 48;              /* when receiving Subordinate Reference replica state */
  public static final int RS_SPLIT_1 = 49;              /* when transitioning ON */
  /**
   * ***********************************************************
   * These transition states substitute for the RS_JOINING state.  This
   * state indicates to the replica that it should progress to the final join
   * states if the servers hosting the Master replicas of both joining
   * partitions are up.
   */
  public static final int RS_JOIN_0 = 64;               /* when joining a replica                */
  public static final int RS_JOIN_1 = 65;               /* when comparing server and time stamps */
  public static final int RS_JOIN_2 = 66;               /* when mastering joined boundary        */
}
