/*
 * Builds an extended request whose value is a single server DN as a BER octet string. A reply
 * whose OID matches ListReplicasResponse.OID becomes that response; any other OID raises a
 * NamingException.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public class ListReplicasRequest implements ExtendedRequest
{
    public static final String OID = "2.16.840.1.113719.1.27.100.19";

    private String serverDN;

    public ListReplicasRequest()
    {
    }

    public ListReplicasRequest(String serverDN)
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
        if (!id.equals(ListReplicasResponse.OID)) {
            throw new NamingException(ResourceLoader.getMessage("ID_MISMATCH"));
        }
        return new ListReplicasResponse(id, berValue, offset, length);
    }

    public byte[] getEncodedValue()
    {
        BerEncoder ber = new BerEncoder();
        try {
            // The DN is null until the constructor or setServerDN sets it.
            ber.encodeString(serverDN, true);
        } catch (IOException e) {
            // Encoding errors become an unchecked exception, since getEncodedValue declares none,
            // with the bundle's BER_ENC_ERROR text in front of the cause.
            throw new IllegalStateException(ResourceLoader.getMessage("BER_ENC_ERROR")
                    + " " + e.toString());
        }
        return ber.getTrimmedBuf();
    }
}
