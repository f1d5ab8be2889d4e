// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.localization;

import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;

import java.util.Locale;

public class LocalizersFactory {

    /** The client's bundle, e.g. "localization/OxygenPlugin", in English. */
    public Localizer create(String baseName) {
        return new LocalizerImpl(baseName, Locale.ENGLISH);
    }

    /** The SDK's own bundle in the settings' GUI language. */
    public Localizer create(PluginSettings pluginSettings) {
        return new LocalizerImpl(Identifier.BUNDLE, pluginSettings.getGuiLanguage());
    }
}
