// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.views;

import com.belrotia.javasdk.api.client.Area;

public interface DialogPositioningStrategy {

    /** The area on the screen for the dialog, given its current one. */
    Area position(String dialogId, Area dialogArea);
}
