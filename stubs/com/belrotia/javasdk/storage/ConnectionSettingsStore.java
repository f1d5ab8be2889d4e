// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.storage;

import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.gui.settings.connection.ConnectionSettings;
import com.belrotia.javasdk.gui.settings.connection.User;

public final class ConnectionSettingsStore {

    private static final String USER_NAME = "belrotia.connection.userName";

    private final ApplicationStore store;

    ConnectionSettingsStore(ApplicationStore store) {
        this.store = store;
    }

    /** The user of the operating system until a user name is stored. */
    public ConnectionSettings load() {
        String userName = store.loadProperty(USER_NAME);
        return new ConnectionSettings(new User(userName != null ? userName : System.getProperty("user.name", "")));
    }

    public void store(ConnectionSettings connectionSettings) {
        store.storeProperty(USER_NAME, connectionSettings.getUser().getUsername());
    }
}
