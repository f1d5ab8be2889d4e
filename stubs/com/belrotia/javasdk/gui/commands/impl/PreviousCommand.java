// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.commands.impl;

import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;
import com.belrotia.javasdk.gui.dialogs.contextmenu.CommandType;
import com.belrotia.javasdk.gui.dialogs.handler.ClickHandler;

import java.net.URL;
import java.util.Collections;

public class PreviousCommand extends Command {

    public PreviousCommand(String text, URL imageUrl, ClickHandler clickHandler) {
        super(CommandType.Previous, text, imageUrl, clickHandler, Collections.<Command>emptyList());
    }
}
