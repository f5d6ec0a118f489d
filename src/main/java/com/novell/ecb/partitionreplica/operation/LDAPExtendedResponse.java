/*
 * Base for the response classes. It stores the reply OID and the raw value, and wraps the slice of
 * that value from offset for length bytes in one BerDecoder. getBerValue hands out that same
 * decoder on every call, so subclasses share its parsing position.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerDecoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

class LDAPExtendedResponse implements ExtendedResponse
{
    private byte[] responseBer;
    private String responseOID;
    private BerDecoder ber;
    private String attrName;

    LDAPExtendedResponse(String id, byte[] berValue,
            int offset, int length)
            throws NamingException
    {
        responseOID = id;
        responseBer = berValue;
        // getEncodedValue returns the whole array, including any bytes outside the slice the
        // decoder reads.
        ber = new BerDecoder(berValue, offset, length);
    }

    LDAPExtendedResponse(String id, 
                        byte[] berValue,
                        int offset, 
                        int length, String attrName)
            throws NamingException
    {
        responseOID = id;
        responseBer = berValue;
        ber = new BerDecoder(berValue, offset, length);
        this.attrName=attrName;
    }
    String getAttrName(){
        return attrName;
    }
    BerDecoder getBerValue()
    {
        return ber;
    }

    public byte[] getEncodedValue()
    {
        return responseBer;
    }

    public String getID()
    {
        return responseOID;
    }
}
