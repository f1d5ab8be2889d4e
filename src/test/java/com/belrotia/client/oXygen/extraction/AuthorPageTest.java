/*
 * Tests the Author page. With a started host, Check marks the sample's doubled words and a check
 * over a selection narrows the markings. A right click offers Copy outside a marking and the
 * suggestion inside one, and choosing the suggestion replaces the text. The other tests build a
 * page from a controller loaded with the sample, outside any host. With it they check the ranges
 * that CheckRangeFactory gives for each scope and how AuthorDocumentHighlighter recolours and
 * removes its own highlights. marks prints each highlight as start-end offsets and its covered
 * text.
 */
package com.belrotia.client.oXygen.extraction;

import static com.belrotia.client.oXygen.HostFixture.call;
import static com.belrotia.client.oXygen.HostFixture.click;
import static com.belrotia.client.oXygen.HostFixture.onEdt;
import static com.belrotia.client.oXygen.extraction.TextPageMarkingTest.rightClick;
import static com.belrotia.javasdk.gui.swing.util.Colors.CURRENT_MARKING;
import static com.belrotia.javasdk.gui.swing.util.Colors.NORMAL_MARKING;
import static org.junit.Assert.assertEquals;

import com.belrotia.client.oXygen.HostFixture;
import com.belrotia.client.oXygen.extraction.author.AuthorDocumentHighlighter;
import com.belrotia.client.oXygen.extraction.author.AuthorPainterFactory;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.sessions.impl.ExtractionScope;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.text.Segment;

import org.junit.Test;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.highlights.ColorHighlightPainter;
import ro.sync.ecss.extensions.api.highlights.Highlight;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** The Author page: check the document or a selection, replace through the context menu. */
public class AuthorPageTest {

    @Test
    public void checkSelectionAndReplaceInAuthorPage() throws Exception {
        StandalonePluginWorkspace workspace = HostFixture.start(HostFixture.SAMPLE);
        final WSEditor editor = HostFixture.editor(workspace);
        onEdt(() -> editor.changePage("Author"));
        WSAuthorEditorPage page = (WSAuthorEditorPage) editor.getCurrentPage();
        final JTextArea area = area(page);

        click(workspace, "Check");
        // Ends are inclusive: 15-21 covers 21 - 15 + 1 = 7 characters, "are are", and 38-42 covers
        // the five of "is is".
        assertEquals("[15-21:are are, 38-42:is is]", marks(page));
        // Checking with 46-49 selected uses the range 33-51 (see the range test), which holds
        // 38-42 but not 15-21.
        onEdt(() -> area.select(46, 49));
        click(workspace, "Check");
        assertEquals("[38-42:is is]", marks(page));

        onEdt(() -> area.select(0, 0));
        // Offset 4 lies outside every marking, so the first menu item is the ordinary Copy.
        JMenuItem copy = first(rightClick(area, call(() -> area.modelToView(4))));
        assertEquals("Copy", call(copy::getText));
        // The open popup is closed before the second right click.
        onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        // Offset 40 lies inside 38-42, so the first item is the suggestion "is".
        JMenuItem is = first(rightClick(area, call(() -> area.modelToView(40))));
        assertEquals("is", call(is::getText));
        HostFixture.doClick(is);
        assertEquals("[]", marks(page));
        // After the replacement no marking is left; 14 characters from offset 34 show the changed
        // sentence.
        assertEquals("It  is   fine.", call(() -> text(page, 34, 14)));
    }

    @Test
    public void checkRangeScopes() throws Exception {
        onEdt(AuthorPageTest::assertRangeScopes);
    }

    private static void assertRangeScopes() throws Exception {
        WSAuthorEditorPage page = page();
        // With no selection the range is the whole document, 0-64, with scope NONE.
        assertEquals("0-64 NONE", range(page, ExtractionScope.SELECTION));
        area(page).select(46, 49);
        // The selection 46-49 gives the wider range 33-51 with scope PART.
        assertEquals("33-51 PART", range(page, ExtractionScope.SELECTION));
        assertEquals("0-64 NONE", range(page, ExtractionScope.WHOLE));
        area(page).select(0, 64);
        // A selection of exactly 0-64 gives scope WHOLE.
        assertEquals("0-64 WHOLE", range(page, ExtractionScope.SELECTION));
        area(page).select(0, 65);
        // A selection ending past 64 gives the same result as no selection.
        assertEquals("0-64 NONE", range(page, ExtractionScope.SELECTION));
    }

    @Test
    public void highlighterRecoloursAndRemovesOnlyItsOwnMatch() throws Exception {
        onEdt(AuthorPageTest::recolourAndRemove);
    }

    private static void recolourAndRemove() throws Exception {
        AuthorHighlighter oxygen = page().getHighlighter();
        AuthorDocumentHighlighter highlighter = new AuthorDocumentHighlighter(oxygen, AuthorPainterFactory.INSTANCE);
        Key are = new Key();
        Key is = new Key();
        // The host reports an end of 21 for the requested end of 22, so the host's end is one less
        // than the end passed here.
        highlighter.addHighlight(15, 22, NORMAL_MARKING, are);
        highlighter.addHighlight(38, 43, NORMAL_MARKING, is);
        // A foreign highlight added straight to the host, which AuthorDocumentHighlighter must
        // leave alone.
        oxygen.addHighlight(3, 5, new ColorHighlightPainter(), "other");
        assertEquals(21, oxygen.getHighlights()[0].getEndOffset());

        // Matching needs the key as well as the offsets: recolouring 15-22 with key is changes
        // nothing, and the same call with are does.
        highlighter.setNewColor(new OxygenHighlight(15, 22, is, NORMAL_MARKING), CURRENT_MARKING);
        highlighter.setNewColor(new OxygenHighlight(15, 22, are, NORMAL_MARKING), CURRENT_MARKING);
        // End 42 does not match the stored 43, so this removal changes nothing.
        highlighter.removeHighlight(new OxygenHighlight(38, 42, is, NORMAL_MARKING));
        assertEquals(ImmutableSet.of(new OxygenHighlight(15, 22, are, CURRENT_MARKING),
                new OxygenHighlight(38, 43, is, NORMAL_MARKING)), highlighter.getHighlights());
        highlighter.removeHighlight(new OxygenHighlight(38, 43, is, NORMAL_MARKING));
        assertEquals(ImmutableSet.of(new OxygenHighlight(15, 22, are, CURRENT_MARKING)), highlighter.getHighlights());
        // The host still holds the are mark and the foreign "other" highlight, which the wrapper
        // neither lists nor removes.
        assertEquals(2, oxygen.getHighlights().length);
    }

    private static WSAuthorEditorPage page() throws Exception {
        // A controller with a null argument, loaded with the sample, backs a page with no host
        // around it.
        AuthorDocumentController controller = new AuthorDocumentController(null);
        controller.load(HostFixture.SAMPLE);
        return new WSAuthorEditorPage(controller);
    }

    private static JTextArea area(WSAuthorEditorPage page) {
        return (JTextArea) ((JScrollPane) page.getComponent()).getViewport().getView();
    }

    private static String range(WSAuthorEditorPage page, ExtractionScope scope) {
        CheckRange range = CheckRangeFactory.INSTANCE.create(page, scope);
        return range.getBegin() + "-" + range.getEnd() + " " + range.getSelectionScope();
    }

    private static String marks(WSAuthorEditorPage page) throws Exception {
        return call(() -> marksOnEdt(page));
    }

    private static String marksOnEdt(WSAuthorEditorPage page) throws Exception {
        List<String> marks = new ArrayList<String>();
        for (Highlight mark : page.getHighlighter().getHighlights()) {
            // One is added to the length because the end offset is inclusive.
            marks.add(mark.getStartOffset() + "-" + mark.getEndOffset() + ":"
                    + text(page, mark.getStartOffset(), mark.getEndOffset() - mark.getStartOffset() + 1));
        }
        return marks.toString();
    }

    private static String text(WSAuthorEditorPage page, int offset, int length) throws Exception {
        Segment chars = new Segment();
        page.getDocumentController().getChars(offset, length, chars);
        return chars.toString();
    }

    private static JMenuItem first(JPopupMenu popup) {
        // The context menu's first entry, which shows what the click offered.
        return (JMenuItem) popup.getComponent(0);
    }
}
