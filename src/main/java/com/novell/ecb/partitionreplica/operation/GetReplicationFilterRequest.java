/*
 * Builds an extended request whose value is one server DN as a BER octet string, and maps the
 * matching reply to GetReplicationFilterResponse. createExtendedResponse raises a NamingException
 * for any other reply OID.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public final class GetReplicationFilterRequest implements ExtendedRequest
{
    public static final String OID = "2.16.840.1.113719.1.27.100.37";

    private String serverDN;

    public GetReplicationFilterRequest()
    {
    }

    public GetReplicationFilterRequest(String serverDN)
    {
        setServerDN(serverDN);
    }

    public void setServerDN(String serverDN)
    {
        this.serverDN = serverDN;
    }

    public String getServerDN()
    {
        return serverDN;
    }

    public String getID()
    {
        return OID;
    }

    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        if (!id.equals(GetReplicationFilterResponse.OID)) {
            throw new NamingException(ResourceLoader.getMessage("ID_MISMATCH"));
        }
        return new GetReplicationFilterResponse(id, berValue, offset, length);
    }


    public byte[] getEncodedValue()
    {
        BerEncoder ber = new BerEncoder();
        try {
            // Only the server DN is sent. The field stays null until the constructor or
            // setServerDN sets it.
            ber.encodeString(serverDN, true);
        } catch (IOException e) {
            // Rethrown unchecked, since getEncodedValue declares no checked exception, with the
            // bundle's BER_ENC_ERROR text in front of the cause.
            throw new IllegalStateException(ResourceLoader.getMessage("BER_ENC_ERROR")
                    + " " + e.toString());
        }
        return ber.getTrimmedBuf();
    }
}
