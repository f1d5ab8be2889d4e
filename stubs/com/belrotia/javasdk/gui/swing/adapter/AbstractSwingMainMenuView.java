// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.adapter;

import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;

import java.util.List;
import java.util.Map.Entry;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

/**
 * A Swing menu or toolbar for the SDK's commands. Sets text, mnemonic and image on the buttons that
 * createAndAddButtons returns and wires the command's own button; sub-command buttons are wired by the subclass.
 */
public abstract class AbstractSwingMainMenuView {

    public void addCommand(Command command) {
        for (Entry<Command, AbstractButton> entry : createAndAddButtons(command)) {
            AbstractButton button = entry.getValue();
            String text = entry.getKey().getText();
            button.setText(MnemonicCharUtil.removeMnemonicChar(text));
            button.setMnemonic(MnemonicCharUtil.getMnemonicChar(text));
            setImage(entry.getKey(), button);
            if (entry.getKey() == command) {
                new ButtonHandlerSwingButtonAdapter(button).addClickHandler(command.getClickHandler());
            }
        }
    }

    public abstract void updateMenu(String title);

    public abstract void addSeparator();

    /** @return each created button with its command, sub-commands included */
    protected abstract List<Entry<Command, AbstractButton>> createAndAddButtons(Command command);

    protected void setImage(Command command, AbstractButton button) {
        button.setIcon(new ImageIcon(command.getImageUrl()));
    }
}
