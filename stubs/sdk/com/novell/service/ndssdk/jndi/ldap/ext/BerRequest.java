/*
 * Stand-in for the directory SDK's partition and replica request classes, which cannot be had
 * here: the shared part of every request. OIDs are 2.16.840.1.113719.1.27.100.N, and the reply
 * to operation N carries N + 1.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

abstract class BerRequest implements ExtendedRequest
{
    static final String PREFIX = "2.16.840.1.113719.1.27.100.";

    private int operation;
    private Object[] fields;

    /**
     * @param fields The request value, in order: an Integer is sent as INTEGER, a String (null
     *               for an empty one) as OCTET STRING, with no enclosing sequence; null sends
     *               no value.
     */
    BerRequest(int operation, Object[] fields)
    {
        this.operation = operation;
        this.fields = fields;
    }

    public String getID()
    {
        return PREFIX + operation;
    }

    public byte[] getEncodedValue()
    {
        if (fields == null) {
            return null;
        }
        BerEncoder ber = new BerEncoder();
        try {
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] instanceof Integer) {
                    ber.encodeInt(((Integer) fields[i]).intValue());
                } else {
                    ber.encodeString((String) fields[i], true);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("BER encoding failed: " + e);
        }
        return ber.getTrimmedBuf();
    }

    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        if (!(PREFIX + (operation + 1)).equals(id)) {
            throw new NamingException("Reply " + id + " does not answer request " + getID());
        }
        return response(id, berValue, offset, length);
    }

    BerResponse response(String id, byte[] berValue, int offset, int length)
    {
        return new BerResponse(id, berValue, offset, length);
    }
}
