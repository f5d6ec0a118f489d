/*
 * Stand-in for the directory SDK's PartitionSyncRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class PartitionSyncRequest extends BerRequest
{
    public PartitionSyncRequest(String serverDN, String partitionDN, int delay)
    {
        super(25, new Object[] {serverDN, partitionDN, new Integer(delay)});
    }
}
