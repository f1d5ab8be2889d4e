// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.dialogs;

import com.belrotia.javasdk.api.client.Area;
import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Places the window through the positioning strategy when it opens.
 */
public class PositionWindowAdapter extends WindowAdapter {

    private final String dialogId;
    private final DialogPositioningStrategy positioningStrategy;
    private final Window window;

    public PositionWindowAdapter(String dialogId, DialogPositioningStrategy positioningStrategy, Window window) {
        this.dialogId = dialogId;
        this.positioningStrategy = positioningStrategy;
        this.window = window;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        Area area = positioningStrategy.position(dialogId,
                new Area(window.getX(), window.getY(), window.getWidth(), window.getHeight()));
        window.setBounds(area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }
}
