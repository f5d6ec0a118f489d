/*
 * Stand-in for the directory SDK's MergePartitionsRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class MergePartitionsRequest extends BerRequest
{
    public MergePartitionsRequest(String partitionDN, int flags)
    {
        super(5, new Object[] {new Integer(flags), partitionDN});
    }
}
