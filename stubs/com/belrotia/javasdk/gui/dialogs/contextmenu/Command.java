// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.contextmenu;

import com.belrotia.javasdk.gui.dialogs.handler.ClickHandler;

import java.net.URL;
import java.util.List;

/** A menu or toolbar command; "&amp;" in its text marks the mnemonic. */
public class Command {

    private final CommandType type;
    private final String text;
    private final URL imageUrl;
    private final ClickHandler clickHandler;
    private final List<Command> commands;

    public Command(CommandType type, String text, URL imageUrl, ClickHandler clickHandler, List<Command> commands) {
        this.type = type;
        this.text = text;
        this.imageUrl = imageUrl;
        this.clickHandler = clickHandler;
        this.commands = commands;
    }

    public CommandType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public URL getImageUrl() {
        return imageUrl;
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    /** The sub-commands, empty for a plain command. */
    public List<Command> getCommands() {
        return commands;
    }
}
