/*
 * Supplies message texts for the package's exceptions from a property bundle. The bundle is loaded
 * lazily for the default locale on the first getMessage call and then kept in a static field.
 */
package com.novell.ecb.partitionreplica.operation;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

final class ResourceLoader
{
    static PropertyResourceBundle messageHandle;
    static String messageStore = "com.novell.ecb.partitionreplica.util." +
            "PartitionReplica";

    ResourceLoader()
    {
        loadResourceBundle();
    }

    private static void loadResourceBundle() throws MissingResourceException
    {
        Locale locale = Locale.getDefault();

        if (locale == null)
            locale = Locale.ENGLISH;

        try {
            messageHandle = (PropertyResourceBundle) PropertyResourceBundle
                    .getBundle(messageStore, locale);
        } catch (MissingResourceException ex) {
            // A missing bundle is rethrown with the bundle name in the text. The exception is
            // unchecked, so it surfaces from whichever request or response asked for a message.
            throw new MissingResourceException("Unable to find Resource '"
                    + messageStore + ".properties'", messageStore, null);
        }
    }
    static String getMessage(String messageID)
    {
        if (messageHandle == null)
            loadResourceBundle();
        // getString throws MissingResourceException for a key that the bundle lacks.
        return messageHandle.getString(messageID);
    }
}
