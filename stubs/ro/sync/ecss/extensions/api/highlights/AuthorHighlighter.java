// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.ecss.extensions.api.highlights;

import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Highlights of the Author page, painted by the Swing highlighter of the area that shows the page. The
 * area's text has the offsets of the Author content, so a highlight follows edits as the content does.
 */
public class AuthorHighlighter {

    private final JTextComponent area;
    private final List<Highlight> highlights = Lists.newArrayList();

    /** Host side: the highlighter of the given page area. */
    public AuthorHighlighter(JTextComponent area) {
        this.area = area;
    }

    /** Highlights startOffset..endOffset, both included; returns the new {@link Highlight}. */
    public Object addHighlight(int startOffset, int endOffset, final HighlightPainter painter, Object additionalData)
            throws BadLocationException {
        Highlighter.HighlightPainter swingPainter = new DefaultHighlighter.DefaultHighlightPainter(null) {
            @Override
            public Color getColor() {
                return painter instanceof ColorHighlightPainter ? ((ColorHighlightPainter) painter).getColor() : null;
            }
        };
        Object tag = area.getHighlighter().addHighlight(startOffset, endOffset + 1, swingPainter);
        Highlight highlight = new AuthorHighlight((Highlighter.Highlight) tag, painter, additionalData);
        highlights.add(highlight);
        return highlight;
    }

    public void removeHighlight(Highlight highlight) {
        if (highlights.remove(highlight)) {
            area.getHighlighter().removeHighlight(((AuthorHighlight) highlight).swingHighlight);
        }
    }

    public Highlight[] getHighlights() {
        return highlights.toArray(new Highlight[highlights.size()]);
    }

    private static final class AuthorHighlight implements Highlight {

        private final Highlighter.Highlight swingHighlight;
        private final HighlightPainter painter;
        private final Object additionalData;

        AuthorHighlight(Highlighter.Highlight swingHighlight, HighlightPainter painter, Object additionalData) {
            this.swingHighlight = swingHighlight;
            this.painter = painter;
            this.additionalData = additionalData;
        }

        @Override
        public int getStartOffset() {
            return swingHighlight.getStartOffset();
        }

        @Override
        public int getEndOffset() {
            return swingHighlight.getEndOffset() - 1;
        }

        @Override
        public HighlightPainter getPainter() {
            return painter;
        }

        @Override
        public Object getAdditionalData() {
            return additionalData;
        }
    }
}
