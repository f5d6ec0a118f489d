/*
 * Stand-in for the directory SDK's extended responses, which cannot be had here: keeps the
 * reply's OID and value.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import com.sun.jndi.ldap.BerDecoder;

import javax.naming.ldap.ExtendedResponse;

class BerResponse implements ExtendedResponse
{
    private String id;
    private byte[] berValue;
    private int offset;
    private int length;

    BerResponse(String id, byte[] berValue, int offset, int length)
    {
        this.id = id;
        this.berValue = berValue;
        this.offset = offset;
        this.length = length;
    }

    BerDecoder getBerValue()
    {
        return new BerDecoder(berValue, offset, length);
    }

    public String getID()
    {
        return id;
    }

    public byte[] getEncodedValue()
    {
        return berValue;
    }
}
