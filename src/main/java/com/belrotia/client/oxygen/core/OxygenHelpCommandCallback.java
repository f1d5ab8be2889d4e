package com.belrotia.client.oxygen.core;

import com.belrotia.client.oXygen.OxygenPluginActivator;
import com.belrotia.javasdk.gui.commands.handler.HelpCommandCallback;

import java.net.URL;

/**
 * Opens the help page that the SDK hands over through the oXygen workspace of the running plugin.
 */
public class OxygenHelpCommandCallback implements HelpCommandCallback {

    @Override
    public void showHelp(URL helpPage) {
        OxygenPluginActivator.getInstance().getPluginWorkspace().openInExternalApplication(helpPage, true);
    }
}
