/*
 * Stand-in for the directory server, which cannot be had here: an in-memory LDAP server on
 * loopback, seeded from stubs/directory.ldif, that answers the partition and replica extended
 * operations through PartitionOperations. Started by: mvn -q test-compile exec:java -Dport=N
 */
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.LDAPException;

import java.net.InetAddress;

public class DirectoryServerStandIn {

  /**
   * Starts the stand-in on the loopback port given (0 for a free one).
   */
  public static InMemoryDirectoryServer start(int port, PartitionOperations operations)
      throws LDAPException {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=example");
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
        InetAddress.getLoopbackAddress(), port, null));
    config.addExtendedOperationHandler(operations);
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    server.importFromLDIF(true, "stubs/directory.ldif");
    server.startListening();
    return server;
  }


  public static void main(String[] args) throws Exception {
    InMemoryDirectoryServer server = start(Integer.parseInt(args[0]), new PartitionOperations());
    System.out.println("Directory server stand-in listening on localhost port "
        + server.getListenPort());
    Thread.currentThread().join();
  }
}
