/*
 * Stand-in for the directory SDK's TriggerBackgroundProcessRequest, which cannot be had here.
 * Each background process has an operation of its own, with no request value.
 */
package com.novell.service.ndssdk.jndi.ldap.ext;

import javax.naming.NamingException;

public class TriggerBackgroundProcessRequest extends BerRequest
{
    /**
     * Operation N of each process ID: backlinker 1, janitor 2, limber 3, partition purge 4,
     * schema sync 5, skulker 6.
     */
    private static final int[] OPERATIONS = {43, 47, 49, 55, 53, 51};

    public TriggerBackgroundProcessRequest(int processID) throws NamingException
    {
        super(operation(processID), null);
    }

    private static int operation(int processID) throws NamingException
    {
        if (processID < 1 || processID > OPERATIONS.length) {
            throw new NamingException("No background process has the ID " + processID);
        }
        return OPERATIONS[processID - 1];
    }
}
