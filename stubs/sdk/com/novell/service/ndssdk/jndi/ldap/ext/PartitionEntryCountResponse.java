/*
 * Stand-in for the directory SDK's PartitionEntryCountResponse, which cannot be had here.
 * Reply value: INTEGER count.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import java.io.IOException;

public class PartitionEntryCountResponse extends BerResponse
{
    PartitionEntryCountResponse(String id, byte[] berValue, int offset, int length)
    {
        super(id, berValue, offset, length);
    }

    public int getEntryCount() throws IOException
    {
        return getBerValue().parseInt();
    }
}
