/*
 * Stand-in for the directory SDK's AbortPartitionOperationRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class AbortPartitionOperationRequest extends BerRequest
{
    public AbortPartitionOperationRequest(String partitionDN, int flags)
    {
        super(29, new Object[] {new Integer(flags), partitionDN});
    }
}
