// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.settings.connection;

public final class ConnectionSettings {

    private final User user;

    public ConnectionSettings(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
