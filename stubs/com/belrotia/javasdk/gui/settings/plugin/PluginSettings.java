// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.settings.plugin;

import java.util.Locale;

public final class PluginSettings {

    public static final PluginSettings NULL = new PluginSettings(Locale.ENGLISH, false);

    private final Locale guiLanguage;
    private final boolean embedCheckingStatus;

    public PluginSettings(Locale guiLanguage, boolean embedCheckingStatus) {
        this.guiLanguage = guiLanguage;
        this.embedCheckingStatus = embedCheckingStatus;
    }

    public Locale getGuiLanguage() {
        return guiLanguage;
    }

    public boolean isEmbedCheckingStatus() {
        return embedCheckingStatus;
    }
}
