// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions;

import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;

/**
 * A part of the extension settings with a page (a Swing component, its view) in the options dialog.
 */
public interface ClientExtension<S, V> {

    String getTitle();

    S fromExtensionSettings(ExtensionSettings extensionSettings);

    V createView(S settings);

    /** {@code extensionSettings} with this extension's part replaced by what the view shows. */
    ExtensionSettings readView(V view, ExtensionSettings extensionSettings);
}
