/*
 * Stand-in for the directory SDK's AddReplicaRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class AddReplicaRequest extends BerRequest
{
    public AddReplicaRequest(String partitionDN, String serverDN, int replicaType, int flags)
    {
        super(7, new Object[] {new Integer(flags), new Integer(replicaType), serverDN, partitionDN});
    }
}
