/*
 * Stand-in for the directory SDK's RemoveReplicaRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class RemoveReplicaRequest extends BerRequest
{
    public RemoveReplicaRequest(String partitionDN, String serverDN, int flags)
    {
        super(11, new Object[] {new Integer(flags), serverDN, partitionDN});
    }
}
