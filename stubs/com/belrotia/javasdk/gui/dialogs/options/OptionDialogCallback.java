// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.options;

import com.belrotia.javasdk.gui.settings.client.ClientSettings;

public interface OptionDialogCallback {

    void onCancel();

    /** The options dialog was closed with OK; the settings are stored already. */
    void dialogClosed(ClientSettings clientSettings);

    /** An extraction with these settings is about to start. */
    void performExtractionCheck(ClientSettings clientSettings);
}
