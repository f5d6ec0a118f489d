/*
 * Extracts replica entries from the list-replicas reply as strings. getReplicas enters the outer
 * sequence, then reads tag after tag. Every octet string of non-zero length is decoded as UTF-8
 * and appended to the vector. For other tags only the header is consumed, so their contents are
 * visited in turn. The vector keeps its entries across calls, and the decoder is not rewound.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;
import java.util.Vector;

import javax.naming.NamingException;

public class ListReplicasResponse extends LDAPExtendedResponse
{
    private static int OCTET_STRING = 4;
    private static int CONSTRUCTED_ENCODING = 0x20;

    public static final String OID = "2.16.840.1.113719.1.27.100.20";
    private Vector replicas;

    public ListReplicasResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        super(id, berValue, offset, length);
        replicas = new Vector(1, 1);
    }

    private byte[] decodeOctetString(BerDecoder berVal, int[] seqsize)
            throws IOException
    {
        int i;
        byte[] value = new byte[seqsize[0]];
        for(i = 0; i < seqsize[0]; i++) {
            value[i] = (byte)berVal.parseByte();
        }
        return value;
    }

    public Vector getReplicas() throws IOException
    {
        int[] seqsize = new int[1];
        BerDecoder berVal = getBerValue();
        try {
            // If the first byte lacks the constructed bit, the empty vector is returned unchanged.
            if ((berVal.peekByte() & CONSTRUCTED_ENCODING) == CONSTRUCTED_ENCODING) {
                berVal.parseSeq(seqsize);
                while (berVal.bytesLeft() > 0) {
                    int tag = berVal.parseSeq(seqsize);
                    if (tag == OCTET_STRING) {
                        byte[] value = decodeOctetString(berVal, seqsize);
                        // Zero-length strings are read but skipped: for example, strings of
                        // lengths 5, 0 and 3 yield two entries.
                        if (seqsize[0] != 0) {
                            String result = new String(value, 0, seqsize[0], "UTF8");
                            replicas.addElement(result);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IOException(ResourceLoader.getMessage("BER_DEC_ERROR") + " "
                    + e.toString());
        }
        return replicas;
    }
}
