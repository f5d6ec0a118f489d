/*
 * Example: lists the replicas held on a server and prints the replica info of each.
 * Run against the directory server stand-in as the README shows.
 */
import com.novell.ecb.CommandException;
import com.novell.ecb.ldap.LdapConnection;
import com.novell.ecb.partitionreplica.GetReplicaInfo;
import com.novell.ecb.partitionreplica.ListReplicas;
import com.novell.ecb.partitionreplica.ReplicaInfo;

/**
 * Binds as a fixed admin DN, lists the partition roots that have a replica on one server, then
 * runs one GetReplicaInfo per root over the same connection and prints a line for each. Any bind,
 * list or info failure leaves main as a CommandException, so one unreadable replica ends the
 * report.
 */
public class ReplicaReport {

  public static void main(String[] args) throws CommandException {
    // Both arguments are optional; with none, it uses a server on the local port 10389 and
    // SERVER1.
    String url = args.length > 0 ? args[0] : "ldap://localhost:10389";
    String server = args.length > 1 ? args[1] : "cn=SERVER1,ou=servers,o=example";
    // An unreachable server or a refused bind throws an LdapException here, before any bean runs.
    LdapConnection connection = new LdapConnection(url, "cn=admin,o=example", "secret");

    ListReplicas list = new ListReplicas(connection, server);
    list.execute();
    String[] replicas = list.getReplicas();
    System.out.println(replicas.length + " replica(s) on " + server);

    for (int i = 0; i < replicas.length; i++) {
      // A fresh bean for each root keeps one replica's result from carrying over to the next.
      GetReplicaInfo get = new GetReplicaInfo(connection, server, replicas[i]);
      get.execute();
      ReplicaInfo info = get.getInfo();
      System.out.println("  " + info.getPartitionDN() + ": type " + info.getReplicaType()
          + ", state " + info.getReplicaState() + ", replica ID " + info.getLocalReplicaID()
          + ", changed " + info.getModificationTime() + (info.isBusy() ? ", busy" : ""));
    }
  }
}
