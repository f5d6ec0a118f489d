/*
 * Encodes a request that carries a server DN and a replication filter. ReplicationFilter parses
 * the filter text into classes, each with its attribute names, and the result is written as a
 * sequence of per-class sequences. Each of those holds the class name and a sequence of its
 * attributes. Because parsing happens only in getEncodedValue, a filter that ReplicationFilter
 * rejects surfaces there as IllegalArgumentException. Replies with SetReplicationFilterResponse's
 * OID become that response.
 */
package com.novell.ecb.partitionreplica.operation;

import com.novell.ecb.CommandException;
import com.novell.ecb.partitionreplica.ReplicationFilter;
import com.sun.jndi.ldap.BerEncoder;

import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

public final class SetReplicationFilterRequest implements ExtendedRequest
{
    public static final String OID = "2.16.840.1.113719.1.27.100.35";

    private String serverDN;
    private String filterStr;

    public SetReplicationFilterRequest()
    {
    }

    public SetReplicationFilterRequest(String serverDN, String filterStr)
    {
        setServerDN(serverDN);
        setFilter(filterStr);
    }

    public void setServerDN(String serverDN)
    {
        this.serverDN = serverDN;
    }

    public String getServerDN()
    {
        return serverDN;
    }

    public void setFilter(String filterStr)
    {
        this.filterStr = filterStr;
    }

    public String getFilter()
    {
        return filterStr;
    }

    public String getID()
    {
        return OID;
    }

    public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        if (!id.equals(SetReplicationFilterResponse.OID)) {
            throw new NamingException(ResourceLoader.getMessage("ID_MISMATCH"));
        }
        return new SetReplicationFilterResponse(id, berValue, offset, length);
    }

    public byte[] getEncodedValue()
    {
        BerEncoder ber = new BerEncoder();
        try {
            ber.encodeString(serverDN, true);
            ReplicationFilter filter = new ReplicationFilter(filterStr);
            // constructed SEQUENCE (0x30)
            ber.beginSeq(0x30);
            String[] classes = filter.getClasses();
            int len = classes.length;
            for (int i = 0; i < len; i++) {
                ber.beginSeq(0x30);
                //encode the Class
                ber.encodeString(classes[i], true);
                String[] attributes = filter.getAttributes(classes[i]);
                ber.beginSeq(0x30);
                // A class with no attributes still gets an empty attribute sequence.
                for (int j = 0; j < attributes.length; j++) {
                    //encode the attribute
                    ber.encodeString(attributes[j], true);
                }
                // These close the attribute sequence and then the class sequence. Each endSeq must
                // pair with an earlier beginSeq so the encoder can fill in the lengths.
                ber.endSeq();
                ber.endSeq();
            }
            ber.endSeq();
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        } catch (CommandException ce) {
            // Only ReplicationFilter's constructor or getters can throw CommandException here, so
            // this reports a filter that could not be used.
            throw new IllegalArgumentException(ce.toString());
        }
        return ber.getTrimmedBuf();
    }
}
