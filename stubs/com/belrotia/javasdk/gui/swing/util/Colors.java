// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.util;

import com.belrotia.javasdk.api.client.MarkingColor;

import java.awt.Color;

public final class Colors {

    public static final MarkingColor NORMAL_MARKING = new MarkingColor(255, 228, 140);
    public static final MarkingColor CURRENT_MARKING = new MarkingColor(255, 165, 70);

    private Colors() {
    }

    public static Color toAwtColor(MarkingColor color) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue());
    }

    public static MarkingColor toMarkingColor(Color color) {
        return new MarkingColor(color.getRed(), color.getGreen(), color.getBlue());
    }
}
