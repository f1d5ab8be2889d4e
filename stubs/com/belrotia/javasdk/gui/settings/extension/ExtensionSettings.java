// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.settings.extension;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** Settings of the client extensions; the extensions decide the keys. */
public final class ExtensionSettings {

    private final Map<String, String> values;

    public ExtensionSettings(Map<String, String> values) {
        this.values = ImmutableMap.copyOf(values);
    }

    public Map<String, String> asMap() {
        return values;
    }
}
