// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.storage;

public interface ApplicationStore {

    /** Null when the property is not set. */
    String loadProperty(String name);

    void storeProperty(String name, String value);
}
