/*
 * Stand-in for the directory SDK's ReceiveAllUpdatesRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class ReceiveAllUpdatesRequest extends BerRequest
{
    public ReceiveAllUpdatesRequest(String partitionDN, String toServerDN, String fromServerDN)
    {
        super(21, new Object[] {partitionDN, toServerDN, fromServerDN});
    }
}
