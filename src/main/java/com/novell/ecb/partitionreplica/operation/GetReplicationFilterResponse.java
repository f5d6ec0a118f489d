/*
 * Turns the BER value of the replication-filter reply into a single string whose pieces are joined
 * by "$". getFilter walks the outer sequence tag by tag. It copies each octet string's bytes as
 * UTF-8 text and adds separators based on the previous tag and on whether a new segment has begun.
 * Like the other responses, it reads the shared decoder without rewinding it.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerDecoder;

import java.io.IOException;

import javax.naming.NamingException;

public final class GetReplicationFilterResponse extends LDAPExtendedResponse
{
    /**
     * These are compared with the tags parseSeq returns: 4 is the universal OCTET STRING tag and
     * 0x30 is a constructed SEQUENCE.
     */
    private static int OCTET_STRING = 4;
    private static int CLASS_TAG = 0x30;
    private static String SEPARATOR = "$";
    private static int CONSTRUCTED_ENCODING = 0x20;

    public static final String OID = "2.16.840.1.113719.1.27.100.38";
    private StringBuffer filter;

    public GetReplicationFilterResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        super(id, berValue, offset, length);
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

    public String getFilter() throws IOException
    {
        int[] seqsize = new int[1];
        // True when the next octet string starts a segment. It turns off after a string that
        // directly follows a sequence tag, and back on after any other string.
        boolean newSegment = true;
        int lastTag = 0;
        BerDecoder berVal = getBerValue();
        filter = new StringBuffer();
        try {
            // 0x20 is the constructed bit. If the first byte lacks it, nothing is parsed and the
            // result is an empty string.
            if ((berVal.peekByte() & CONSTRUCTED_ENCODING) == CONSTRUCTED_ENCODING) {
                berVal.parseSeq(seqsize);
                while (berVal.bytesLeft() > 0) {
                    // parseSeq consumes only a tag and its length, so for a sequence the loop
                    // steps into its contents. For an octet string, seqsize[0] is the byte count
                    // read next.
                    int tag = berVal.parseSeq(seqsize);
                    // Worked example: outer sequence holding a sequence with string a, then a
                    // nested sequence with string b. The steps append a$, then b$, then $ when the
                    // input ends, then $ after the loop, giving a$b$$$.
                    if (tag == OCTET_STRING &&
                            lastTag == CLASS_TAG &&
                            newSegment) {
                        byte[] value = decodeOctetString(berVal, seqsize);
                        newSegment = false;
                        filter.append(new String(value, 0, seqsize[0], "UTF8"));
                        filter.append(SEPARATOR);
                    } else if (tag == OCTET_STRING) {
                        byte[] value = decodeOctetString(berVal, seqsize);
                        newSegment = true;
                        filter.append(new String(value, 0, seqsize[0], "UTF8"));
                        filter.append(SEPARATOR);
                    } else if (tag == CLASS_TAG && lastTag != 0 && newSegment) {
                        filter.append(SEPARATOR);
                    }
                    if (berVal.bytesLeft() == 0) {
                        filter.append(SEPARATOR);
                    }
                    lastTag = tag;
                }
                filter.append(SEPARATOR);
            }
        } catch (IOException e) {
            throw new IOException(ResourceLoader.getMessage("BER_DEC_ERROR") + " "
                    + e.toString());
        }
        return filter.toString();
    }
}
