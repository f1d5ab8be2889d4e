/*
 * Connects the plugin's highlight model with oXygen's Author highlighter. It reads highlights back
 * as OxygenHighlight values, adds new ones with a colour painter from AuthorPainterFactory, and
 * removes or recolours them after finding the matching oXygen highlight. Every offset that crosses
 * between the two models has its end shifted by one. Recolouring removes the oXygen highlight and
 * adds a new one, so the highlight object inside oXygen is replaced.
 */
package com.belrotia.client.oXygen.extraction.author;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.client.oXygen.extraction.OxygenHighlight;
import com.belrotia.client.oXygen.extraction.OxygenHighlighter;
import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.swing.util.Colors;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.swing.text.BadLocationException;

import org.apache.commons.logging.Log;

import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.highlights.ColorHighlightPainter;
import ro.sync.ecss.extensions.api.highlights.Highlight;

/**
 * Works on oXygen's Author highlighter and only considers highlights whose additional data is a Key. oXygen's end
 * offsets are inclusive, those of OxygenHighlight exclusive, so the end is shifted by one in each direction.
 */
public class AuthorDocumentHighlighter implements OxygenHighlighter {

    private final AuthorHighlighter highlighter;
    private final Log log = BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(AuthorDocumentHighlighter.class);
    private final AuthorPainterFactory painterFactory;

    public AuthorDocumentHighlighter(AuthorHighlighter highlighter, AuthorPainterFactory painterFactory) {
        checkNotNull(highlighter, "highlighter should not be null");
        checkNotNull(painterFactory, "painterFactory should not be null");
        this.highlighter = highlighter;
        this.painterFactory = painterFactory;
    }

    @Override
    public Set<OxygenHighlight> getHighlights() {
        Set<OxygenHighlight> result = Sets.newHashSet();
        for (Highlight highlight : highlighter.getHighlights()) {
            // Highlights from other sources, without a Key as data or without a colour painter,
            // are left out; equal values collapse in the set.
            if (highlight.getAdditionalData() instanceof Key && highlight.getPainter() instanceof ColorHighlightPainter) {
                ColorHighlightPainter painter = (ColorHighlightPainter) highlight.getPainter();
                // An oXygen highlight on [5, 9] becomes an OxygenHighlight on [5, 10).
                result.add(new OxygenHighlight(highlight.getStartOffset(), highlight.getEndOffset() + 1,
                        (Key) highlight.getAdditionalData(), Colors.toMarkingColor(painter.getColor())));
            }
        }
        return result;
    }

    @Override
    public void addHighlight(int begin, int end, MarkingColor color, Key key) {
        checkNotNull(key, "key should not be null");
        checkNotNull(color, "color should not be null");
        try {
            // The shift runs the other way: [5, 10) is handed to oXygen as [5, 9].
            highlighter.addHighlight(begin, end - 1, painterFactory.createPainterForColor(color), key);
        } catch (BadLocationException e) {
            // Offsets the highlighter rejects only produce a debug message; the caller gets no
            // error and no highlight is added.
            log.debug(String.format("failed to create highlight: [%d, %d] ", begin, end), e);
        }
    }

    @Override
    public void removeHighlight(OxygenHighlight oxygenHighlight) {
        checkNotNull(oxygenHighlight, "oxygenHighlight should not be null");
        // A highlight that is no longer present, for example one already removed, is skipped with
        // a debug message.
        Highlight highlight = getHighlightForOxygenHighlight(oxygenHighlight);
        if (highlight == null) {
            log.debug("Remove: Highlight not found: " + oxygenHighlight);
            return;
        }
        highlighter.removeHighlight(highlight);
    }

    private Highlight getHighlightForOxygenHighlight(OxygenHighlight oxygenHighlight) {
        for (Highlight highlight : highlighter.getHighlights()) {
            // A match needs the very same Key object, a colour painter, the same start and the
            // shifted end; the colour is not compared, and the first match wins.
            if (painterFactory.isHighlight(oxygenHighlight.getKey(), highlight)
                    && oxygenHighlight.getStartOffset() == highlight.getStartOffset()
                    && oxygenHighlight.getEndOffset() == highlight.getEndOffset() + 1) {
                return highlight;
            }
        }
        return null;
    }

    @Override
    public void setNewColor(OxygenHighlight oxygenHighlight, MarkingColor markingColor) {
        checkNotNull(markingColor, "markingColor should not be null");
        // Nothing happens when the highlight is absent, so recolouring never creates a highlight
        // that was not there.
        if (getHighlightForOxygenHighlight(oxygenHighlight) == null) {
            log.debug("NewColor: Highlight not found: " + oxygenHighlight);
            return;
        }
        // The key and offsets stay the same; only the painter's colour changes.
        removeHighlight(oxygenHighlight);
        addHighlight(oxygenHighlight.getStartOffset(), oxygenHighlight.getEndOffset(), markingColor,
                oxygenHighlight.getKey());
    }
}
