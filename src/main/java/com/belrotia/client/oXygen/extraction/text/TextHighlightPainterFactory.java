/*
 * Creates Swing highlight painters that carry a color and a check key, and tells whether an
 * existing highlight was painted for a given key. A single shared instance is exposed, and the
 * class has no fields apart from that instance.
 */
package com.belrotia.client.oXygen.extraction.text;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.gui.checking.inline.Key;

import javax.swing.text.Highlighter.Highlight;
import javax.swing.text.Highlighter.HighlightPainter;

public class TextHighlightPainterFactory {

    private TextHighlightPainterFactory() {
    }

    public static final TextHighlightPainterFactory INSTANCE = new TextHighlightPainterFactory();

    /**
     * Both arguments are checked with checkNotNull, and each call returns a new painter.
     */
    public HighlightPainter createPainterForColor(MarkingColor color, Key key) {
        checkNotNull(key, "key should not be null");
        checkNotNull(color, "color should not be null");

        return new HighlightPainterWithKey(color, key);
    }

    /**
     * Only key-carrying painters can match, and their key must be the very same object as the one
     * given. A separate Key instance does not match, even if it would compare equal.
     */
    public boolean isHighlight(Key key, Highlight highlight) {

        checkNotNull(key, "key should not be null");
        checkNotNull(highlight, "highlight should not be null");

        HighlightPainter painter = highlight.getPainter();

        if (!HighlightPainterWithKey.class.isInstance(painter))
            return false;

        HighlightPainterWithKey highlightPainterWithKey = (HighlightPainterWithKey) painter;

        return highlightPainterWithKey.getKey() == key;
    }
}
