// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.settings.client;

import com.belrotia.javasdk.gui.settings.connection.ConnectionSettings;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;

public final class ClientSettings {

    private final PluginSettings pluginSettings;
    private final ConnectionSettings connectionSettings;
    private final ExtensionSettings extensionSettings;

    public ClientSettings(PluginSettings pluginSettings, ConnectionSettings connectionSettings,
            ExtensionSettings extensionSettings) {
        this.pluginSettings = pluginSettings;
        this.connectionSettings = connectionSettings;
        this.extensionSettings = extensionSettings;
    }

    public PluginSettings getPluginSettings() {
        return pluginSettings;
    }

    public ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public ExtensionSettings getExtensionSettings() {
        return extensionSettings;
    }
}
