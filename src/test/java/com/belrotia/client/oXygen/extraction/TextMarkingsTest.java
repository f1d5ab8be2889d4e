/*
 * Before each test, builds on the EDT a JTextArea holding "are are friends" with a
 * TextDocumentHighlighter and a marking list. Key a marks 0-3 and 4-7 and key b marks 8-9, in red,
 * and a foreign highlight with Swing's default painter covers 10-12. The tests check the list
 * index's lookups by offset and by key, and a marking store that hides and restores the list
 * before recolouring and removal. marks reads the area's highlights back as sorted strings.
 */
package com.belrotia.client.oXygen.extraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belrotia.client.oXygen.HostFixture;
import com.belrotia.client.oXygen.extraction.text.HighlightPainterWithKey;
import com.belrotia.client.oXygen.extraction.text.TextDocumentHighlighter;
import com.belrotia.client.oXygen.extraction.text.TextHighlightPainterFactory;
import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.gui.MarkingType;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRangeImpl;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingIndex;

import java.util.TreeSet;

import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter.Highlight;

import org.junit.Before;
import org.junit.Test;

/** Marking list, index and store on the Text page's Swing highlights. */
public class TextMarkingsTest {

    private JTextArea area;
    private TextDocumentHighlighter highlighter;
    private OxygenDocumentOffsetMarkingList list;
    /**
     * Keys are told apart by identity; marks prints a or b by comparing with a.
     */
    private final Key a = new Key();
    private final Key b = new Key();

    @Before
    public void mark() throws Exception {
        HostFixture.onEdt(this::markOnEdt);
    }

    private void markOnEdt() throws Exception {
        area = new JTextArea("are are friends");
        highlighter = new TextDocumentHighlighter(area, TextHighlightPainterFactory.INSTANCE);
        list = new OxygenDocumentOffsetMarkingList(highlighter, MarkingIndexFactory.INSTANCE);
        MarkingColor red = new MarkingColor(255, 0, 0);
        list.add(a, new AbsoluteRangeImpl(0, 3), red, MarkingType.Normal);
        list.add(a, new AbsoluteRangeImpl(4, 7), red, MarkingType.Normal);
        list.add(b, new AbsoluteRangeImpl(8, 9), red, MarkingType.Normal);
        // A highlight outside the list, which every operation must leave in place.
        area.getHighlighter().addHighlight(10, 12, DefaultHighlighter.DefaultPainter);
    }

    @Test
    public void indexFindsKeyByOffsetWithExclusiveEndAndRangesByKey() throws Exception {
        HostFixture.onEdt(this::findByOffsetAndKey);
    }

    private void findByOffsetAndKey() {
        OffsetMarkingIndex index = list.getIndex();
        assertSame(a, index.getKeyByOffset(0));
        // Range ends are exclusive: offset 3 ends 0-3 and offset 9 ends 8-9, so both give
        // Key.NULL, while 6 lies inside 4-7.
        assertSame(Key.NULL, index.getKeyByOffset(3));
        assertSame(a, index.getKeyByOffset(6));
        assertSame(b, index.getKeyByOffset(8));
        assertSame(Key.NULL, index.getKeyByOffset(9));
        // Offset 11 is covered only by the foreign highlight, which the index does not know, so it
        // gives Key.NULL.
        assertSame(Key.NULL, index.getKeyByOffset(11));
        // A TreeSet sorts the ranges, so the result does not depend on the index's iteration
        // order.
        TreeSet<String> ranges = new TreeSet<String>();
        for (Range range : index.getRanges(a)) {
            ranges.add(range.getBegin() + "-" + range.getEnd());
        }
        assertEquals("[0-3, 4-7]", ranges.toString());
    }

    @Test
    public void storeHidesAndRestoresListRecoloursAndRemoves() throws Exception {
        HostFixture.onEdt(this::hideRestoreRecolourRemove);
    }

    private void hideRestoreRecolourRemove() {
        OxygenDocumentMarkingStore store = new OxygenDocumentMarkingStore(highlighter);
        store.hideAndStoreMarkings();
        // Hiding takes away only the list's markings; the foreign highlight stays.
        assertEquals("[10-12]", marks());
        store.restoreMarkings();
        store.restoreMarkings();
        // The strings sort lexically, so "10-12" comes between "0-3" and "4-7"; the suffix is the
        // key letter and the red value.
        assertEquals("[0-3a255, 10-12, 4-7a255, 8-9b255]", marks());
        // Recolouring key a to blue turns the red value of both a markings to 0, while b keeps
        // 255.
        list.reColor(a, new MarkingColor(0, 0, 255), MarkingType.Current);
        assertEquals("[0-3a0, 10-12, 4-7a0, 8-9b255]", marks());
        list.remove(a);
        // Removing key a drops both of its markings and nothing else.
        assertEquals("[10-12, 8-9b255]", marks());
    }

    private String marks() {
        TreeSet<String> marks = new TreeSet<String>();
        for (Highlight highlight : area.getHighlighter().getHighlights()) {
            String mark = highlight.getStartOffset() + "-" + highlight.getEndOffset();
            if (highlight.getPainter() instanceof HighlightPainterWithKey) {
                HighlightPainterWithKey painter = (HighlightPainterWithKey) highlight.getPainter();
                // Adds the key letter and the painter's red value, for example "0-3a255" for a red
                // marking of a; any key other than a prints as b.
                mark += (painter.getKey() == a ? "a" : "b") + painter.getColor().getRed();
            }
            marks.add(mark);
        }
        return marks.toString();
    }
}
