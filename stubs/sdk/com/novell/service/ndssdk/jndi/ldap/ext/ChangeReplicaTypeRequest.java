/*
 * Stand-in for the directory SDK's ChangeReplicaTypeRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class ChangeReplicaTypeRequest extends BerRequest
{
    public ChangeReplicaTypeRequest(String serverDN, String partitionDN, int replicaType, int flags)
    {
        super(15, new Object[] {new Integer(flags), new Integer(replicaType), serverDN, partitionDN});
    }
}
