/*
 * Reads the value of the replica-information reply into a map. getInfo pulls five integers, one
 * octet string and two more integers from the decoder in a fixed order, storing each under a fixed
 * key. Two of those integers are seconds and are stored as Date values. The decoder is the one
 * held by LDAPExtendedResponse and is never rewound, so a second call to getInfo continues from
 * where the first one stopped.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import javax.naming.NamingException;

/*
 * This class parses the extended response and fills in the replica information
 */
public final class GetReplicaInfoResponse extends LDAPExtendedResponse
{
    public static final String OID = "2.16.840.1.113719.1.27.100.18";
    /**
     * Filled by getInfo and returned as is. A capacity of 10 with load factor 1 holds its eight
     * keys without rehashing.
     */
    private HashMap info;

    public GetReplicaInfoResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        super(id, berValue, offset, length);
        info = new HashMap(10, 1);
    }

    public HashMap getInfo() throws IOException
    {
        int[] seqsize = new int[1];
        BerDecoder berVal = getBerValue();
        int value;
        try {
            // root ID
            value = berVal.parseInt();
            info.put("RootID", new Integer(value));
            // replica state
            value = berVal.parseInt();
            info.put("ReplicaState", new Integer(value));

            // modification timestamp
            value = berVal.parseInt();
            // The value is in seconds. Widening to long before multiplying avoids int overflow:
            // for example, 1000000000 seconds becomes 1000000000000 ms.
            Date time = new Date((long)value * 1000);
            info.put("ModificationTime", time);

            // purge timestamp
            value = berVal.parseInt();
            time = new Date((long)value * 1000);
            info.put("PurgeTime", time);

            // local partition ID
            value = berVal.parseInt();
            info.put("LocalReplicaID", new Integer(value));

            // Partition DN name
            berVal.parseSeq(seqsize);
            // parseSeq consumed the tag and length, leaving the string's byte count in seqsize[0].
            // The bytes are then copied one at a time and decoded as UTF-8.
            byte[] dnName = new byte[seqsize[0]];
            for(int i = 0; i < seqsize[0]; i++) {
                dnName[i] = (byte)berVal.parseByte();
            }
            info.put("PartitionDN", new String(dnName, 0, seqsize[0], "UTF8"));

            // Replica Type
            value = berVal.parseInt();
            info.put("ReplicaType", new Integer(value));

            // Partition Flags
            value = berVal.parseInt();
            info.put("Flags", new Integer(value));
        } catch (IOException e) {
            // Any decode failure is rethrown with the BER_DEC_ERROR text prefixed. The map may
            // already hold the fields read before the failure.
            throw new IOException(ResourceLoader.getMessage("BER_DEC_ERROR") + " "
                    + e.toString());
        }
        return info;
    }
}
