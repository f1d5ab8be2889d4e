// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.storage;

import com.belrotia.javasdk.api.storage.ApplicationStore;

public class PluginSettingsStoresFactory {

    public PluginSettingsStore createApplicationPluginSettingsStore(ApplicationStore applicationStore) {
        return new PluginSettingsStore(applicationStore);
    }
}
