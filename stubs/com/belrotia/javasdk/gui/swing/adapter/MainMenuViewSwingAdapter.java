// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.adapter;

import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;
import com.google.common.collect.Lists;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map.Entry;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** A menu item per command; a sub-menu for a command with sub-commands. */
public class MainMenuViewSwingAdapter extends AbstractSwingMainMenuView {

    private final JMenu menu;

    public MainMenuViewSwingAdapter(JMenu menu) {
        this.menu = menu;
    }

    @Override
    public void updateMenu(String title) {
        menu.setText(title);
    }

    @Override
    public void addSeparator() {
        menu.addSeparator();
    }

    @Override
    protected List<Entry<Command, AbstractButton>> createAndAddButtons(Command command) {
        List<Entry<Command, AbstractButton>> added = Lists.newArrayList();
        JMenuItem item = command.getCommands().isEmpty() ? new JMenuItem() : new JMenu();
        for (Command subCommand : command.getCommands()) {
            JMenuItem subItem = new JMenuItem();
            new ButtonHandlerSwingButtonAdapter(subItem).addClickHandler(subCommand.getClickHandler());
            item.add(subItem);
            added.add(new SimpleEntry<Command, AbstractButton>(subCommand, subItem));
        }
        menu.add(item);
        added.add(new SimpleEntry<Command, AbstractButton>(command, item));
        return added;
    }
}
