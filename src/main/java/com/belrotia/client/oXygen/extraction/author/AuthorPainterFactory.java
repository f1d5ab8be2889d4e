/*
 * Creates the colour painters that the Author highlighter draws with and recognises highlights
 * made by them. Adding and finding highlights therefore rely on the same painter type and on the
 * Key stored as additional data.
 */
package com.belrotia.client.oXygen.extraction.author;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.swing.util.Colors;

import ro.sync.ecss.extensions.api.highlights.ColorHighlightPainter;
import ro.sync.ecss.extensions.api.highlights.Highlight;
import ro.sync.ecss.extensions.api.highlights.HighlightPainter;

/**
 * Stateless singleton, reached through INSTANCE. Author highlights carry their Key as additional data.
 */
public class AuthorPainterFactory {

    /**
     * Private, so INSTANCE is the only instance.
     */
    private AuthorPainterFactory() {
    }

    public static final AuthorPainterFactory INSTANCE = new AuthorPainterFactory();

    public HighlightPainter createPainterForColor(MarkingColor color) {
        checkNotNull(color, "color should not be null");

        final ColorHighlightPainter painter = new ColorHighlightPainter();
        // Every call returns a new painter, its colour converted from the MarkingColor into an AWT
        // colour.
        painter.setColor(Colors.toAwtColor(color));
        return painter;
    }

    /**
     * Matches only the very same Key object, so an equal but distinct key does not match; any
     * colour painter is accepted, whatever its colour.
     */
    public boolean isHighlight(Key key, Highlight highlight) {
        checkNotNull(key, "key should not be null");
        checkNotNull(highlight, "highlight should not be null");

        // Compares keys by reference, as the text page does.
        return highlight.getAdditionalData() == key && highlight.getPainter() instanceof ColorHighlightPainter;
    }
}
