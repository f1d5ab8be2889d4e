// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.commands.handler;

import java.net.URL;

public interface HelpCommandCallback {

    void showHelp(URL helpPage);
}
