/*
 * Builds the value of an LDAP extended request that names a server and a partition by DN, and
 * turns the matching reply into a GetReplicaInfoResponse. Both DNs are set through the constructor
 * or the setters before getEncodedValue runs. The value is their two BER octet strings, one after
 * the other, with no enclosing sequence.
 */
package com.novell.ecb.partitionreplica.operation;

import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public final class GetReplicaInfoRequest implements ExtendedRequest
{
    public static final String OID = "2.16.840.1.113719.1.27.100.17";

    private String serverDN;
    private String partitionDN;

    public GetReplicaInfoRequest()
    {
    }

    public GetReplicaInfoRequest(String serverDN, String partitionDN)
    {
        setServerDN(serverDN);
        setPartitionDN(partitionDN);
    }

    public void setServerDN(String serverDN)
    {
        this.serverDN = serverDN;
    }

    public void setPartitionDN(String partitionDN)
    {
        this.partitionDN = partitionDN;
    }

    public String getServerDN()
    {
        return serverDN;
    }

    public String getPartitionDN()
    {
        return partitionDN;
    }

    public String getID()
    {
        return OID;
    }

    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        // The provider passes the reply's OID. Any OID other than GetReplicaInfoResponse.OID is
        // rejected with a NamingException whose text comes from the resource bundle.
        if (!id.equals(GetReplicaInfoResponse.OID)) {
            throw new NamingException(ResourceLoader.getMessage("ID_MISMATCH"));
        }
        return new GetReplicaInfoResponse(id, berValue, offset, length);
    }

    public byte[] getEncodedValue()
    {
        BerEncoder ber = new BerEncoder();
        try {
            // The server DN is encoded before the partition DN, so swapping these two calls
            // changes the bytes sent. Passing true writes each string as UTF-8.
            ber.encodeString(serverDN, true);
            ber.encodeString(partitionDN, true);
        } catch (IOException e) {
            // The IOException is rethrown unchecked because getEncodedValue declares no checked
            // exception, with the bundle's BER_ENC_ERROR text in front of the cause.
            throw new IllegalStateException(ResourceLoader.getMessage("BER_ENC_ERROR")
                    + " " + e.toString());
        }
        return ber.getTrimmedBuf();
    }
}
