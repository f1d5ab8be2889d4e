/*
 * A Swing highlight painter that paints in the AWT colour converted from a MarkingColor and
 * carries a non-null Key, so each highlight can be traced back to the key it was made for.
 */
package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.swing.util.Colors;

import javax.swing.text.DefaultHighlighter;

public class HighlightPainterWithKey extends DefaultHighlighter.DefaultHighlightPainter {

    private final Key key;

    public HighlightPainterWithKey(final MarkingColor color, final Key key) {
        super(Colors.toAwtColor(color));
        // The check runs after super(), because Java requires the superclass call to come first.
        Preconditions.checkNotNull(key, "key should not be null");
        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "HighlightPainterWithKey [key=" + key + ", getColor()=" + getColor() + "]";
    }
}
