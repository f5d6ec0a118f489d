/*
 * Holds the set-filter reply's OID and raw value, and adds no parsing beyond what
 * LDAPExtendedResponse provides.
 */
package com.novell.ecb.partitionreplica.operation;

import javax.naming.NamingException;

public final class SetReplicationFilterResponse extends LDAPExtendedResponse
{
    public static final String OID = "2.16.840.1.113719.1.27.100.36";

    public SetReplicationFilterResponse(String id, byte[] berValue, int offset, int length)
            throws NamingException
    {
        super(id, berValue, offset, length);
    }
}
