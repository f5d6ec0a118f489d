/*
 * Runs each partition and replica bean over a real LdapConnection against an in-memory LDAP
 * server. The server's extended-operation handler keeps one line per request it decodes, so tests
 * check two things: the bean's result and the exact fields it sent. JUnit builds a new instance
 * for each test, so every test starts from fresh state: one partition, o=example, with a master
 * replica on SERVER1. The helpers wrap the read beans, and assertRefused expects an LdapException.
 */
package com.novell.ecb.partitionreplica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.ecb.Command;
import com.novell.ecb.Connection;
import com.novell.ecb.NotReadyException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.ldap.LdapException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.ResourceBundle;

import javax.naming.NamingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.DirectoryServerStandIn;
import standin.PartitionOperations;

/**
 * Each job of the beans, through a real LdapConnection to the directory server stand-in.
 */
public class PartitionReplicaTest {

  static final String TOP = "o=example";
  static final String SALES = "ou=sales,o=example";
  static final String SERVER1 = "cn=SERVER1,ou=servers,o=example";
  static final String SERVER2 = "cn=SERVER2,ou=servers,o=example";

  /**
   * Built per test instance, so its received log and partition model never leak between tests.
   */
  private PartitionOperations operations = new PartitionOperations();
  private InMemoryDirectoryServer server;
  private LdapConnection connection;

  @Before
  public void connect() throws Exception {
    // Port 0 takes a free port; url() reads the port actually bound.
    server = DirectoryServerStandIn.start(0, operations);
    connection = new LdapConnection(url(), "cn=admin,o=example", "secret");
  }


  /**
   * shutDown(true) also closes client connections, so the next test's port and state are new.
   */
  @After
  public void stop() {
    server.shutDown(true);
  }


  private String url() {
    return "ldap://localhost:" + server.getListenPort();
  }


  /**
   * Throws if no request reached the handler yet; callers use it only after at least one execute.
   */
  private String lastReceived() {
    return operations.received.get(operations.received.size() - 1);
  }


  private String[] replicasOn(String serverDN) throws Exception {
    ListReplicas list = new ListReplicas(connection, serverDN);
    list.execute();
    return list.getReplicas();
  }


  private ReplicaInfo info(String serverDN, String root) throws Exception {
    GetReplicaInfo get = new GetReplicaInfo(connection, serverDN, root);
    get.execute();
    return get.getInfo();
  }


  private int entryCount(String root) throws Exception {
    GetPartitionEntryCount count = new GetPartitionEntryCount(connection, root);
    count.execute();
    return count.getEntriesCount();
  }


  /**
   * The failure message names the last logged request, which shows what the server took.
   */
  private void assertRefused(Command command) throws Exception {
    try {
      command.execute();
      fail("the server accepted " + lastReceived());
    }
    catch (LdapException expected) {
    }
  }


  @Test
  public void createPartitionSplitsOffTheSubtreeWithTheSameReplicas() throws Exception {
    new CreatePartition(connection, SALES).execute();
    // flags=1 is what CreatePartition sends; the log shows the flags before the DN.
    assertEquals("split flags=1 dn=" + SALES + " -> success", lastReceived());
    // Replicas list in creation order: the top partition first, then the split-off one.
    assertArrayEquals(new String[] {TOP, SALES}, replicasOn(SERVER1));
    assertEquals(ReplicaType.RT_MASTER, info(SERVER1, SALES).getReplicaType());
    // Splitting an existing partition root again is refused, as is a DN with no entry.
    assertRefused(new CreatePartition(connection, SALES));
    assertRefused(new CreatePartition(connection, "ou=nobody,o=example"));
  }


  @Test
  public void mergePartitionsFoldsThePartitionIntoItsParent() throws Exception {
    new CreatePartition(connection, SALES).execute();
    MergePartitions merge = new MergePartitions(connection, SALES);
    // With this set to false the merge goes out with flags=0, as the next assertion checks.
    merge.setEnsureServersUp(false);
    merge.execute();
    assertEquals("merge flags=0 dn=" + SALES + " -> success", lastReceived());
    assertArrayEquals(new String[] {TOP}, replicasOn(SERVER1));
    // Merging restores the count seen before the split: 5 plus 4 back to 9.
    assertEquals(9, entryCount(TOP));
    // The top partition has no parent to merge into, so the server refuses it.
    assertRefused(new MergePartitions(connection, TOP));
  }


  @Test
  public void addReplicaPutsTheReplicaOnTheServer() throws Exception {
    AddReplica add = new AddReplica(connection, SERVER2, TOP);
    add.setReplicaType(ReplicaType.RT_READONLY);
    add.execute();
    assertArrayEquals(new String[] {TOP}, replicasOn(SERVER2));
    assertEquals(ReplicaType.RT_READONLY, info(SERVER2, TOP).getReplicaType());
    // Re-running the same bean tries to add a replica that now exists and is refused.
    assertRefused(add);
  }


  @Test
  public void addReplicaSendsAnOutOfRangeTypeAsSecondary() throws Exception {
    AddReplica add = new AddReplica(connection, SERVER2, TOP);
    // 6 is outside the known types; the bean sends it as RT_SECONDARY, so the read-back type is
    // secondary.
    add.setReplicaType(6);
    add.execute();
    assertEquals(ReplicaType.RT_SECONDARY, info(SERVER2, TOP).getReplicaType());
  }


  @Test
  public void removeReplicaTakesTheReplicaOffTheServer() throws Exception {
    new AddReplica(connection, SERVER2, TOP).execute();
    RemoveReplica remove = new RemoveReplica(connection, SERVER2, TOP);
    remove.execute();
    // The log shows RemoveReplica sending flags=1 ahead of server and partition.
    assertEquals("removeReplica flags=1 server=" + SERVER2 + " dn=" + TOP + " -> success",
        lastReceived());
    assertEquals(0, replicasOn(SERVER2).length);
    // The replica is already gone, so a second run is refused.
    assertRefused(remove);
  }


  @Test
  public void changeReplicaTypeChangesTheTypeAndIsNotReadyWithoutOne() throws Exception {
    ChangeReplicaType change = new ChangeReplicaType(connection, SERVER1, TOP);
    // Without a replica type the bean reports not ready.
    assertFalse(change.isReady());
    change.setReplicaType(ReplicaType.RT_SECONDARY);
    change.execute();
    assertEquals(ReplicaType.RT_SECONDARY, info(SERVER1, TOP).getReplicaType());
    // A negative type makes execute throw NotReadyException instead of sending it.
    change.setReplicaType(-2);
    try {
      change.execute();
      fail("a negative type was sent");
    }
    catch (NotReadyException expected) {
    }
  }


  @Test
  public void listReplicasNamesThePartitionsOfTheServer() throws Exception {
    assertArrayEquals(new String[] {TOP}, replicasOn(SERVER1));
    // A server DN with no entry is refused, not answered with an empty list.
    assertRefused(new ListReplicas(connection, "cn=SERVER9,ou=servers,o=example"));
  }


  @Test
  public void getReplicaInfoReadsEveryField() throws Exception {
    // Truncated to whole seconds, e.g. 1700000123456 becomes 1700000123000, because the replica's
    // modification time has only second precision. The replica was stamped when the handler was
    // built, before this line, so its time is at most this value and within the last minute.
    long before = System.currentTimeMillis() / 1000 * 1000;
    ReplicaInfo info = info(SERVER1, TOP);
    assertEquals(TOP, info.getPartitionDN());
    assertEquals(1, info.getRootID());
    assertEquals(1, info.getLocalReplicaID());
    assertEquals(ReplicaState.RS_ON, info.getReplicaState());
    assertEquals(ReplicaType.RT_MASTER, info.getReplicaType());
    assertFalse(info.isBusy());
    assertTrue(info.getModificationTime().getTime() <= before);
    assertTrue(info.getModificationTime().getTime() > before - 60000);
    assertRefused(new GetReplicaInfo(connection, SERVER2, TOP));
  }


  @Test
  public void partitionEntryCountLeavesOutThePartitionsBelow() throws Exception {
    // Before the split TOP holds all 9 entries; afterwards the 4 under SALES count only for SALES.
    assertEquals(9, entryCount(TOP));
    new CreatePartition(connection, SALES).execute();
    assertEquals(5, entryCount(TOP));
    assertEquals(4, entryCount(SALES));
  }


  @Test
  public void getReplicationFilterGivesTheResetFilterWhenNoneIsSet() throws Exception {
    GetReplicationFilter get = new GetReplicationFilter(connection, SERVER1);
    get.execute();
    // With no filter stored, the reply is an empty sequence, which the bean reads as the reset
    // filter "$".
    assertEquals("$", get.getFilter().toString());
    // The admin DN is not under ou=servers, so the server refuses it as a server.
    assertRefused(new GetReplicationFilter(connection, "cn=admin,o=example"));
  }


  @Test
  public void setReplicationFilterTakesAStringOrAFilter() throws Exception {
    // String form: class, its attributes, each ended by $, a second $ closing the class, and a
    // final $ closing the list; this one holds user and group.
    new SetReplicationFilter(connection, SERVER1, "user$cn$sn$$group$member$$$").execute();
    GetReplicationFilter get = new GetReplicationFilter(connection, SERVER1);
    get.execute();
    assertArrayEquals(new String[] {"cn", "sn"}, get.getFilter().getAttributes("user"));
    assertArrayEquals(new String[] {"member"}, get.getFilter().getAttributes("group"));
    assertEquals(2, get.getFilter().getClasses().length);

    ReplicationFilter filter = new ReplicationFilter();
    filter.setClass("device");
    new SetReplicationFilter(connection, SERVER2, filter).execute();
    // A class set with no attributes is sent with the single attribute "*".
    assertEquals("setReplicationFilter server=" + SERVER2 + " filter=device:[*] -> success",
        lastReceived());
    // The same bean is reused for another server by changing its server DN.
    get.setServerDN(SERVER2);
    get.execute();
    assertEquals("device$*$$$", get.getFilter().toString());
  }


  @Test
  public void syncPartitionSendsANegativeDelayAsZero() throws Exception {
    SyncPartition sync = new SyncPartition(connection, SERVER2, TOP);
    // A negative delay goes out as 0.
    sync.setDelay(-5);
    sync.execute();
    assertEquals("partitionSync server=" + SERVER2 + " dn=" + TOP + " delay=0 -> success",
        lastReceived());
  }


  @Test
  public void sendAllUpdatesNamesTheOrigin() throws Exception {
    SendAllUpdates send = new SendAllUpdates(connection, TOP);
    send.setOriginServerDN(SERVER1);
    send.execute();
    assertEquals("sendAllUpdates dn=" + TOP + " origin=" + SERVER1 + " -> success",
        lastReceived());
  }


  @Test
  public void receiveAllUpdatesNamesBothServers() throws Exception {
    ReceiveAllUpdates receive = new ReceiveAllUpdates(connection, TOP, SERVER2);
    receive.execute();
    // With no from server set, the bean sends an empty string, which the server accepts.
    assertEquals("receiveAllUpdates dn=" + TOP + " to=" + SERVER2 + " from= -> success",
        lastReceived());
    receive.setFromServerDN("cn=SERVER9,ou=servers,o=example");
    assertRefused(receive);
  }


  @Test
  public void abortPartitionOperationNamesThePartition() throws Exception {
    new AbortPartitionOperation(connection, TOP).execute();
    assertEquals("abortPartitionOperation flags=0 dn=" + TOP + " -> success", lastReceived());
    // SALES is not a partition in this test, so aborting its operation is refused.
    assertRefused(new AbortPartitionOperation(connection, SALES));
  }


  @Test
  public void triggerBackProcessSendsEachProcessItsOwnOperation() throws Exception {
    String[] names = {"Backlinker", "Janitor", "Limber", "PartitionPurge", "SchemaSync",
                      "Skulker"};
    // Indexing names by id - 1 relies on the process constants running from 1 to 6 in this order.
    for (int id = Process.BACKLINKER; id <= Process.SKULKER; id++) {
      new TriggerBackProcess(connection, id).execute();
      assertEquals("trigger" + names[id - 1] + " -> success", lastReceived());
    }
    TriggerBackProcess unknown = new TriggerBackProcess(connection, 7);
    // The bean does not check the process ID range, so ID 7 still counts as ready.
    assertTrue(unknown.isReady());
    try {
      unknown.execute();
      fail("process 7 was triggered");
    }
    catch (LdapException expected) {
      // The cause is the request's NamingException for an unknown process ID.
      assertTrue(expected.getCause() instanceof NamingException);
    }
    // Only the six triggers reached the server, so ID 7 failed before anything was sent.
    assertEquals(6, operations.received.size());
  }


  @Test
  public void beanTakesOnlyAnLdapConnectionAndNeedsIt() throws Exception {
    ListReplicas list = new ListReplicas();
    list.setServerDN(SERVER1);
    assertFalse(list.isAuthenticated());
    try {
      list.execute();
      fail("executed with no connection");
    }
    catch (NotReadyException expected) {
      // The not-ready message comes from the bundle's NOT_READY key, so both must change together.
      String message = ResourceBundle.getBundle(
          "com.novell.ecb.partitionreplica.util.PartitionReplica").getString("NOT_READY");
      assertEquals(message, expected.getMessage());
    }
    list.setConnection(connection);
    // The getter returns the very connection object that was set.
    assertTrue(list.getConnection() == connection);
    assertTrue(list.isAuthenticated());
    list.execute();
    try {
      // Any Connection other than an LdapConnection is refused with IllegalArgumentException.
      list.setConnection(new Connection() {});
      fail("another kind of connection was taken");
    }
    catch (IllegalArgumentException expected) {
    }
    try {
      // A wrong password fails during the bind inside the constructor.
      new LdapConnection(url(), "cn=admin,o=example", "wrong");
      fail("bound with a wrong password");
    }
    catch (LdapException expected) {
    }
  }
}
