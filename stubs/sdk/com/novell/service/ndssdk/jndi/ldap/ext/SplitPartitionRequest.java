/*
 * Stand-in for the directory SDK's SplitPartitionRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class SplitPartitionRequest extends BerRequest
{
    public SplitPartitionRequest(String partitionDN, int flags)
    {
        super(3, new Object[] {new Integer(flags), partitionDN});
    }
}
