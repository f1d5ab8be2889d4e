// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.gui.sessions.DocumentSessionProvider;

public class GuiControllersFactory {

    public GuiControllerBuilder createGuiControllerBuilder(GuiCheckController checkController,
            DocumentSessionProvider documentSessionProvider) {
        return new GuiControllerBuilder(checkController, documentSessionProvider);
    }
}
