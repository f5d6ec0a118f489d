/*
 * Stand-in for the directory SDK's PartitionEntryCountRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class PartitionEntryCountRequest extends BerRequest
{
    public PartitionEntryCountRequest(String partitionDN)
    {
        super(13, new Object[] {partitionDN});
    }

    BerResponse response(String id, byte[] berValue, int offset, int length)
    {
        return new PartitionEntryCountResponse(id, berValue, offset, length);
    }
}
