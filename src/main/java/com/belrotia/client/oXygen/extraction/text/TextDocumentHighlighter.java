/*
 * Stores check markings as Swing highlights on a text area, using painters that carry a key so
 * that each marking can be found again. Adding goes through the painter factory. Listing reads
 * back every highlight whose painter carries a key. Removing and recolouring search the
 * highlighter for the same key instance at identical start and end offsets. Recolouring removes
 * the match and adds a new highlight with the same offsets and key.
 */
package com.belrotia.client.oXygen.extraction.text;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.client.oXygen.extraction.OxygenHighlight;
import com.belrotia.client.oXygen.extraction.OxygenHighlighter;
import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.swing.util.Colors;
import com.google.common.collect.Sets;

import java.awt.Color;
import java.util.Set;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.Highlighter.Highlight;
import javax.swing.text.Highlighter.HighlightPainter;

import org.apache.commons.logging.Log;

public class TextDocumentHighlighter implements OxygenHighlighter {

    /**
     * Taken from the text area once, in the constructor. If the area later gets a different
     * highlighter, this object still works on the old one.
     */
    private final Highlighter highlighter;
    private final Log log = BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(TextDocumentHighlighter.class);
    private final TextHighlightPainterFactory highlightPainterFactory;

    public TextDocumentHighlighter(JTextArea textArea, TextHighlightPainterFactory highlightPainterFactory) {
        checkNotNull(textArea, "textArea should not be null");
        checkNotNull(textArea.getHighlighter(), "textArea.getHighlighter() should not be null");
        checkNotNull(highlightPainterFactory, "highlightPainterFactory should not be null");

        this.highlighter = textArea.getHighlighter();
        this.highlightPainterFactory = highlightPainterFactory;
    }

    /**
     * Highlights whose painters carry no key, such as ones added by other code, are skipped. The
     * painter's AWT color is converted back into a marking color.
     */
    @Override
    public Set<OxygenHighlight> getHighlights() {

        Set<OxygenHighlight> result = Sets.newHashSet();

        for (Highlight highlight : highlighter.getHighlights()) {

            if (HighlightPainterWithKey.class.isInstance(highlight.getPainter())) {

                HighlightPainterWithKey highlightPainterWithKey = (HighlightPainterWithKey) highlight.getPainter();
                Color color = highlightPainterWithKey.getColor();
                result.add(new OxygenHighlight(highlight.getStartOffset(), highlight.getEndOffset(), highlightPainterWithKey.getKey(), Colors.toMarkingColor(color)));
            }
        }

        return result;
    }

    @Override
    public void addHighlight(int startOffset, int endOffset, MarkingColor color, Key key) {
        checkNotNull(key, "key should not be null");
        checkNotNull(color, "color should not be null");

        HighlightPainter highlightPainter = highlightPainterFactory.createPainterForColor(color, key);

        // Offsets outside the document make the highlighter throw BadLocationException. The
        // marking is then dropped, leaving only a debug log entry.
        try {
            highlighter.addHighlight(startOffset, endOffset, highlightPainter);
        } catch (BadLocationException e) {
            log.debug(String.format("failed to create highlight: [%d, %d] ", startOffset, endOffset), e);
        }
    }

    @Override
    public void removeHighlight(OxygenHighlight oxygenHighlight) {

        checkNotNull(oxygenHighlight, "oxygenHighlight should not be null");
        checkNotNull(oxygenHighlight.getKey(), "oxygenHighlight.getKey() should not be null");

        // A missing match is logged and ignored, so removing an unknown marking has no effect.
        Highlight highlight = getHighlightForOxygenHighlight(oxygenHighlight);
        if (highlight == null) {
            log.debug("Remove: Highlight not found: " + oxygenHighlight);
            return;
        }

        highlighter.removeHighlight(highlight);
    }

    /**
     * A match needs the very same key object and exact offsets, and the first such highlight is
     * returned. Swing highlights move with edits, so a marking whose bounds have shifted since the
     * OxygenHighlight was taken is not found.
     */
    private Highlight getHighlightForOxygenHighlight(OxygenHighlight oxygenHighlight) {
        for (Highlight highlight : highlighter.getHighlights()) {

            if (highlightPainterFactory.isHighlight(oxygenHighlight.getKey(), highlight)) {

                if (oxygenHighlight.getStartOffset() == highlight.getStartOffset() && oxygenHighlight.getEndOffset() == highlight.getEndOffset()) {

                    return highlight;
                }
            }
        }

        return null;
    }

    @Override
    public void setNewColor(OxygenHighlight oxygenHighlight, MarkingColor newMarkingColor) {

        checkNotNull(newMarkingColor, "newMarkingColor should not be null");

        // The lookup comes first so that a missing highlight changes nothing. removeHighlight then
        // searches again, and the new highlight reuses the offsets of the match, which equal those
        // of the argument.
        Highlight highlight = getHighlightForOxygenHighlight(oxygenHighlight);
        if (highlight == null) {
            log.debug("NewColor: Highlight not found: " + oxygenHighlight);
            return;
        }

        removeHighlight(oxygenHighlight);

        addHighlight(highlight.getStartOffset(), highlight.getEndOffset(), newMarkingColor, oxygenHighlight.getKey());
    }
}
