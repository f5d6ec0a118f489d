/*
 * Stand-in for the directory SDK's SendAllUpdatesRequest, which cannot be had here.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

public class SendAllUpdatesRequest extends BerRequest
{
    public SendAllUpdatesRequest(String partitionDN, String originServerDN)
    {
        super(23, new Object[] {partitionDN, originServerDN});
    }
}
