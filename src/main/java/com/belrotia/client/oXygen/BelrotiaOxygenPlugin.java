/*
 * Gives static access to the descriptor of the plugin instance that the host constructs, and
 * derives the version and build number from its version string. The constructor records itself in
 * a static field. Until that happens, getPluginDescriptor logs at debug level and falls back to a
 * descriptor whose name, version and description are set in the static block, so lookups made
 * before construction still get a descriptor.
 */
package com.belrotia.client.oXygen;

import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;

import org.apache.commons.logging.Log;

import ro.sync.exml.plugin.Plugin;
import ro.sync.exml.plugin.PluginContributedToolbar;
import ro.sync.exml.plugin.PluginDescriptor;

public class BelrotiaOxygenPlugin extends Plugin {

    /**
     * The toolbar is identified by its component ID, which the toolbar customizer in
     * BelrotiaOxygenPluginExtension matches to decide which toolbar receives the buttons.
     */
    public static final PluginContributedToolbar BELROTIA_TOOLBAR_ID = new PluginContributedToolbar("belrotia_toolbar",
            "1", "NORTH");
    private static PluginDescriptor NULL_DESCRIPTOR = new PluginDescriptor();

    static {
        NULL_DESCRIPTOR.setVersion("");
        NULL_DESCRIPTOR.setName("");
        NULL_DESCRIPTOR.setDescription("");
    }

    private static BelrotiaOxygenPlugin instance = null;

    /**
     * Each construction replaces the static instance, so the most recently constructed plugin
     * supplies the descriptor for every static getter below.
     */
    public BelrotiaOxygenPlugin(PluginDescriptor pluginDescriptor) {
        super(pluginDescriptor);
        instance = this;
    }

    private static Log getLogger() {
        return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(BelrotiaOxygenPlugin.class);
    }

    public static PluginDescriptor getPluginDescriptor() {
        if (instance == null) {
            getLogger().debug("getPluginDescriptor() instance is null returning NULL_DESCRIPTOR");
            return NULL_DESCRIPTOR;
        }
        return instance.getDescriptor();
    }

    /**
     * The version string must be exactly two space-separated tokens. For example, '5.1 872' gives
     * version '5.1' and build '872', while '5.1' or '5.1 b 872' gives two empty strings.
     */
    private static String[] getVersionParts() {
        final String[] versionParts = getPluginDescriptor().getVersion().split(" ");
        if (versionParts.length == 2) {
            return versionParts;
        } else {
            return new String[] { "", "" };
        }
    }

    public static String getVersion() {
        return getVersionParts()[0];
    }

    public static String getBuildnumber() {
        return getVersionParts()[1];
    }

    public static String getName() {
        return getPluginDescriptor().getName();
    }

}
