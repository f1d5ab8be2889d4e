// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.storage;

import com.belrotia.javasdk.api.storage.ApplicationStore;

public class ConnectionSettingsStoresFactory {

    public ConnectionSettingsStore createApplicationConnectionSettingsStore(ApplicationStore applicationStore) {
        return new ConnectionSettingsStore(applicationStore);
    }
}
