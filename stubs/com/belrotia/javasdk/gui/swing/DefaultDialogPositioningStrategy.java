// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing;

import com.belrotia.javasdk.api.client.Area;
import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;

import java.awt.Container;
import java.awt.Point;

/**
 * Centres every dialog on the parent.
 */
public final class DefaultDialogPositioningStrategy implements DialogPositioningStrategy {

    private final Container parent;

    private DefaultDialogPositioningStrategy(Container parent) {
        this.parent = parent;
    }

    public static DialogPositioningStrategy create(Container parent) {
        return new DefaultDialogPositioningStrategy(parent);
    }

    @Override
    public Area position(String dialogId, Area dialogArea) {
        Point origin = parent.isShowing() ? parent.getLocationOnScreen() : parent.getLocation();
        int width = dialogArea.getWidth();
        int height = dialogArea.getHeight();
        return new Area(origin.x + (parent.getWidth() - width) / 2, origin.y + (parent.getHeight() - height) / 2,
                width, height);
    }
}
