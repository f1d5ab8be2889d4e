// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.adapter;

import com.belrotia.javasdk.gui.dialogs.handler.ButtonHandler;
import com.belrotia.javasdk.gui.dialogs.handler.ClickHandler;

import javax.swing.AbstractButton;

public class ButtonHandlerSwingButtonAdapter implements ButtonHandler {

    private final AbstractButton button;

    public ButtonHandlerSwingButtonAdapter(AbstractButton button) {
        this.button = button;
    }

    @Override
    public void addClickHandler(ClickHandler clickHandler) {
        button.addActionListener(e -> clickHandler.onClick());
    }
}
