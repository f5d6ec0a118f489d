/*
 * Stand-in for the directory server's partition and replica extended operations: it decodes
 * each request, answers it from a small in-memory model of partitions and their replicas over
 * the entries of the in-memory directory, and prints one line for each request. At start the
 * only partition is o=example, with its master replica on SERVER1.
 */
package standin;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.asn1.ASN1StreamReader;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.ExtendedRequest;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.ReadOnlyEntry;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchScope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PartitionOperations extends InMemoryExtendedOperationHandler {

  static final String PREFIX = "2.16.840.1.113719.1.27.100.";

  static final int[] OPERATIONS = {3, 5, 7, 11, 13, 15, 17, 19, 21, 23, 25, 29, 35, 37,
                                   43, 47, 49, 51, 53, 55};

  static final String[] NAMES = {"split", "merge", "addReplica", "removeReplica", "entryCount",
                                 "changeReplicaType", "getReplicaInfo", "listReplicas",
                                 "receiveAllUpdates", "sendAllUpdates", "partitionSync",
                                 "abortPartitionOperation", "setReplicationFilter",
                                 "getReplicationFilter", "triggerBacklinker", "triggerJanitor",
                                 "triggerLimber", "triggerSkulker", "triggerSchemaSync",
                                 "triggerPartitionPurge"};

  static final DN SERVERS = new DN(new RDN("ou", "servers"), new RDN("o", "example"));

  /**
   * The lines printed so far, one for each request, with the fields it decoded.
   */
  public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

  private final Map<DN, Partition> partitions = new LinkedHashMap<DN, Partition>();

  /**
   * Replication filter SEQUENCE of each server, as it was set.
   */
  private final Map<DN, ASN1Element> filters = new LinkedHashMap<DN, ASN1Element>();

  private int lastPartitionID;

  private InMemoryRequestHandler directory;

  private ASN1StreamReader in;

  private StringBuilder line;

  static class Partition {
    DN root;
    int id;
    int lastReplicaID;
    Map<DN, Replica> replicas = new LinkedHashMap<DN, Replica>();
  }

  static class Replica {
    int id;
    int type;
    long created = System.currentTimeMillis() / 1000;
    long changed = created;
  }

  public PartitionOperations() {
    addReplica(newPartition(SERVERS.getParent()), new DN(new RDN("cn", "SERVER1"), SERVERS), 0);
  }


  public String getExtendedOperationHandlerName() {
    return "Partition and replica operations";
  }


  public List<String> getSupportedExtendedRequestOIDs() {
    List<String> oids = new ArrayList<String>();
    for (int i = 0; i < OPERATIONS.length; i++) {
      oids.add(PREFIX + OPERATIONS[i]);
    }
    return oids;
  }


  public synchronized ExtendedResult processExtendedOperation(InMemoryRequestHandler handler,
      int messageID, ExtendedRequest request) {
    int operation = Integer.parseInt(request.getOID().substring(PREFIX.length()));
    String replyOID = PREFIX + (operation + 1);
    directory = handler;
    byte[] value = request.hasValue() ? request.getValue().getValue() : new byte[0];
    in = new ASN1StreamReader(new ByteArrayInputStream(value));
    line = new StringBuilder();
    for (int i = 0; i < OPERATIONS.length; i++) {
      if (OPERATIONS[i] == operation) {
        line.append(NAMES[i]);
      }
    }
    ExtendedResult result;
    try {
      byte[] reply = perform(operation);
      result = new ExtendedResult(messageID, ResultCode.SUCCESS, null, null, null, replyOID,
          reply == null ? null : new ASN1OctetString(reply), null);
    }
    catch (LDAPException e) {
      result = new ExtendedResult(messageID, e.getResultCode(), e.getMessage(), null, null,
          replyOID, null, null);
    }
    catch (Exception e) {
      result = new ExtendedResult(messageID, ResultCode.DECODING_ERROR, e.toString(), null, null,
          replyOID, null, null);
    }
    line.append(" -> ").append(result.getResultCode().getName());
    System.out.println(line);
    received.add(line.toString());
    return result;
  }


  private byte[] perform(int operation) throws Exception {
    Partition partition;
    DN server;
    switch (operation) {
      case 3: // split: the new partition gets a replica wherever the enclosing one has one
        readInt("flags");
        DN root = new DN(readString("dn"));
        if (directory.getEntry(root) == null) {
          throw new LDAPException(ResultCode.NO_SUCH_OBJECT, "No entry " + root);
        }
        if (partitions.containsKey(root)) {
          throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, root + " is a partition");
        }
        Partition parent = partitionOf(root);
        partition = newPartition(root);
        for (Map.Entry<DN, Replica> r : parent.replicas.entrySet()) {
          addReplica(partition, r.getKey(), r.getValue().type);
        }
        return null;
      case 5: // merge: the entries fall back into the parent partition
        readInt("flags");
        partition = partition();
        if (partitionOf(partition.root.getParent()) == null) {
          throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, "The top partition has no parent");
        }
        partitions.remove(partition.root);
        return null;
      case 7:
        readInt("flags");
        int type = readInt("type");
        server = server(readString("server"));
        partition = partition();
        if (partition.replicas.containsKey(server)) {
          throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, "The replica is already there");
        }
        addReplica(partition, server, type);
        return null;
      case 11:
        readInt("flags");
        server = server(readString("server"));
        partition = partition();
        replica(partition, server);
        partition.replicas.remove(server);
        return null;
      case 13:
        return new ASN1Integer(entryCount(partition())).encode();
      case 15:
        readInt("flags");
        type = readInt("type");
        server = server(readString("server"));
        Replica replica = replica(partition(), server);
        replica.type = type;
        replica.changed = System.currentTimeMillis() / 1000;
        return null;
      case 17:
        server = server(readString("server"));
        partition = partition();
        replica = replica(partition, server);
        return concat(new ASN1Element[] {new ASN1Integer(partition.id), new ASN1Integer(0),
            new ASN1Integer((int) replica.changed), new ASN1Integer((int) replica.created),
            new ASN1Integer(replica.id), new ASN1OctetString(partition.root.toString()),
            new ASN1Integer(replica.type), new ASN1Integer(0)});
      case 19:
        server = server(readString("server"));
        List<ASN1Element> roots = new ArrayList<ASN1Element>();
        for (Partition p : partitions.values()) {
          if (p.replicas.containsKey(server)) {
            roots.add(new ASN1OctetString(p.root.toString()));
          }
        }
        return new ASN1Sequence(roots).encode();
      case 21:
        partition();
        server(readString("to"));
        optionalServer(readString("from"));
        return null;
      case 23:
        partition();
        optionalServer(readString("origin"));
        return null;
      case 25:
        server(readString("server"));
        partition();
        readInt("delay");
        return null;
      case 29:
        readInt("flags");
        partition();
        return null;
      case 35:
        server = server(readString("server"));
        ASN1Sequence filter = ASN1Sequence.decodeAsSequence(in.readElement());
        line.append(" filter=");
        ASN1Element[] classes = filter.elements();
        for (int i = 0; i < classes.length; i++) {
          ASN1Element[] entry = ASN1Sequence.decodeAsSequence(classes[i]).elements();
          line.append(i == 0 ? "" : " ")
              .append(ASN1OctetString.decodeAsOctetString(entry[0]).stringValue()).append(":[");
          ASN1Element[] attributes = ASN1Sequence.decodeAsSequence(entry[1]).elements();
          for (int j = 0; j < attributes.length; j++) {
            line.append(j == 0 ? "" : ",")
                .append(ASN1OctetString.decodeAsOctetString(attributes[j]).stringValue());
          }
          line.append(']');
        }
        filters.put(server, filter);
        return null;
      case 37:
        server = server(readString("server"));
        ASN1Element set = filters.get(server);
        return (set == null ? new ASN1Sequence() : set).encode();
      default: // the background processes: nothing to name, nothing to check
        return null;
    }
  }


  private String readString(String field) throws IOException, LDAPException {
    String value = in.readString();
    if (value == null) {
      throw new LDAPException(ResultCode.DECODING_ERROR, "No " + field);
    }
    line.append(' ').append(field).append('=').append(value);
    return value;
  }


  private int readInt(String field) throws Exception {
    Integer value = in.readInteger();
    if (value == null) {
      throw new LDAPException(ResultCode.DECODING_ERROR, "No " + field);
    }
    line.append(' ').append(field).append('=').append(value);
    return value.intValue();
  }


  private Partition newPartition(DN root) {
    Partition partition = new Partition();
    partition.root = root;
    partition.id = ++lastPartitionID;
    partitions.put(root, partition);
    return partition;
  }


  private void addReplica(Partition partition, DN server, int type) {
    Replica replica = new Replica();
    replica.id = ++partition.lastReplicaID;
    replica.type = type;
    partition.replicas.put(server, replica);
  }


  /**
   * The partition whose root is the next DN of the request.
   */
  private Partition partition() throws IOException, LDAPException {
    DN root = new DN(readString("dn"));
    Partition partition = partitions.get(root);
    if (partition == null) {
      throw new LDAPException(ResultCode.NO_SUCH_OBJECT, "No partition " + root);
    }
    return partition;
  }


  /**
   * The partition that holds the entry: the one with the nearest root at or above it.
   */
  private Partition partitionOf(DN entry) {
    for (DN dn = entry; dn != null && !dn.isNullDN(); dn = dn.getParent()) {
      if (partitions.containsKey(dn)) {
        return partitions.get(dn);
      }
    }
    return null;
  }


  private DN server(String name) throws LDAPException {
    DN server = new DN(name);
    if (!SERVERS.equals(server.getParent()) || directory.getEntry(server) == null) {
      throw new LDAPException(ResultCode.NO_SUCH_OBJECT, "No server " + name);
    }
    return server;
  }


  private void optionalServer(String name) throws LDAPException {
    if (name.length() > 0) {
      server(name);
    }
  }


  private Replica replica(Partition partition, DN server) throws LDAPException {
    Replica replica = partition.replicas.get(server);
    if (replica == null) {
      throw new LDAPException(ResultCode.NO_SUCH_OBJECT,
          "No replica of " + partition.root + " on " + server);
    }
    return replica;
  }


  private int entryCount(Partition partition) throws LDAPException {
    int count = 0;
    List<ReadOnlyEntry> entries = directory.search(partition.root.toString(), SearchScope.SUB,
        Filter.createPresenceFilter("objectClass"));
    for (ReadOnlyEntry entry : entries) {
      if (partitionOf(entry.getParsedDN()) == partition) {
        count++;
      }
    }
    return count;
  }


  private static byte[] concat(ASN1Element[] elements) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int i = 0; i < elements.length; i++) {
      out.writeBytes(elements[i].encode());
    }
    return out.toByteArray();
  }
}
