// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.storage;

import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;

public final class PluginSettingsStore {

    private static final String GUI_LANGUAGE = "belrotia.plugin.guiLanguage";
    private static final String EMBED_CHECKING_STATUS = "belrotia.plugin.embedCheckingStatus";
    /** All extension settings in one property, in properties-file form. */
    private static final String EXTENSION_SETTINGS = "belrotia.extensionSettings";

    private final ApplicationStore store;

    PluginSettingsStore(ApplicationStore store) {
        this.store = store;
    }

    /** The defaults of {@link PluginSettings#NULL} where nothing is stored; IOException for unreadable values. */
    public PluginSettings load() throws IOException {
        String language = store.loadProperty(GUI_LANGUAGE);
        Locale guiLanguage = language == null ? PluginSettings.NULL.getGuiLanguage() : Locale.forLanguageTag(language);
        String embed = store.loadProperty(EMBED_CHECKING_STATUS);
        if (guiLanguage.getLanguage().isEmpty() || !(embed == null || embed.matches("true|false"))) {
            throw new IOException("unreadable plugin settings: " + language + ", " + embed);
        }
        return new PluginSettings(guiLanguage, Boolean.parseBoolean(embed));
    }

    public void store(PluginSettings pluginSettings) {
        store.storeProperty(GUI_LANGUAGE, pluginSettings.getGuiLanguage().toLanguageTag());
        store.storeProperty(EMBED_CHECKING_STATUS, String.valueOf(pluginSettings.isEmbedCheckingStatus()));
    }

    public ExtensionSettings loadExtensionSettings() {
        Properties properties = new Properties();
        String stored = store.loadProperty(EXTENSION_SETTINGS);
        try {
            properties.load(new StringReader(stored == null ? "" : stored));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new ExtensionSettings(Maps.fromProperties(properties));
    }

    public void storeExtensionSettings(ExtensionSettings extensionSettings) {
        Properties properties = new Properties();
        properties.putAll(extensionSettings.asMap());
        StringWriter writer = new StringWriter();
        try {
            properties.store(writer, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.storeProperty(EXTENSION_SETTINGS, writer.toString());
    }
}
