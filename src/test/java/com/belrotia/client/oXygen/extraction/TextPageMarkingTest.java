/*
 * Exercises checking in the Text page end to end: a host workspace opens a sample document,
 * toolbar buttons are clicked through HostFixture, and the caret and highlights are read back as
 * compact strings. The first test walks Check, Next and Previous, takes a suggestion from a
 * right-click popup, and expects the checking status processing instruction to follow the document
 * text directly. The second test drives TextOffsetEditorView on a page built from a string, and
 * the third pins the exact status instruction format and its regex. Swing state is read or changed
 * only inside onEdt or call, which is why marks wraps marksOnEdt.
 */
package com.belrotia.client.oXygen.extraction;

import static com.belrotia.client.oXygen.HostFixture.SAMPLE;
import static com.belrotia.client.oXygen.HostFixture.call;
import static com.belrotia.client.oXygen.HostFixture.click;
import static com.belrotia.client.oXygen.HostFixture.onEdt;
import static com.belrotia.client.oXygen.extraction.OxygenOffsetEditorViewHelper.createStatusPI;
import static com.belrotia.client.oXygen.extraction.OxygenOffsetEditorViewHelper.getStatusPIRegexPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrotia.client.oXygen.HostFixture;
import com.belrotia.client.oXygen.extraction.text.HighlightPainterWithKey;
import com.belrotia.client.oXygen.extraction.text.TextOffsetEditorView;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.checking.status.CheckingStatus;
import com.belrotia.javasdk.gui.checking.status.CheckingStatusKey.Keys;
import com.belrotia.javasdk.gui.swing.util.Colors;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.text.Highlighter.Highlight;

import org.junit.Test;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** The Text page: Next / Previous, a suggestion from the context menu, the checking status. */
public class TextPageMarkingTest {

    @Test
    public void navigateReplaceAndEmbedStatus() throws Exception {
        final StandalonePluginWorkspace workspace = HostFixture.start();
        workspace.getOptionsStorage().setOption("belrotia.plugin.embedCheckingStatus", "true");
        workspace.getOptionsStorage().setOption("belrotia.connection.userName", "ann");
        // The count is kept in an array so the anonymous listener can increment it while it is
        // captured as an effectively final local.
        final int[] ownReleases = {0};
        // When the editor opens, a mouse listener is added to its text area to count the releases
        // that reach it. The test expects the right-click on a marking to leave the count at 0 and
        // the right-click on plain text to raise it to 1.
        workspace.addEditorChangeListener(new WSEditorChangeListener() {
            @Override
            public void editorOpened(URL location) {
                HostFixture.textArea(workspace).addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseReleased(MouseEvent e) {
                        ownReleases[0]++;
                    }
                });
            }
        }, PluginWorkspace.MAIN_EDITING_AREA);
        final File file = File.createTempFile("doc", ".xml");
        Files.write(file.toPath(), SAMPLE.getBytes(StandardCharsets.UTF_8));
        onEdt(() -> workspace.open(StandalonePluginWorkspace.toUrl(file)));
        JTextArea area = HostFixture.textArea(workspace);

        // After Check, the caret stays at 0, and both repeated words are marked at offsets 24 and
        // 53 with neither shown as current.
        click(workspace, "Check");
        assertEquals("0 [24:are are, 53:is is]", marks(area));
        // The flag count in the status (2) equals the number of markings just made.
        assertTrue(call(area::getText).matches(status(SAMPLE, 2)));
        // Next moves the caret to the start of the following marking and paints that marking in
        // the current colour, shown as "*".
        click(workspace, "Next");
        assertEquals("24 [24:are are*, 53:is is]", marks(area));
        click(workspace, "Next");
        assertEquals("53 [24:are are, 53:is is*]", marks(area));
        click(workspace, "Previous");
        assertEquals("24 [24:are are*, 53:is is]", marks(area));

        // The rectangle for offset 26 lies inside "are are" (24 to 31), so the popup opens for
        // that marking, and its first item is the suggestion.
        JMenuItem are = (JMenuItem) rightClick(area, call(() -> area.modelToView(26))).getComponent(0);
        assertEquals("are", call(are::getText));
        HostFixture.doClick(are);
        // The selected path is cleared so that the later rightClick, which reads
        // MenuSelectionManager's selected path, does not see this popup again.
        onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
        // Replacing the 7 chars of "are are" with the 3 of "are" moves the caret to 24+3=27 and
        // shifts the other marking by 4, from 53 to 49.
        assertEquals("27 [49:is is]", marks(area));
        assertEquals(0, ownReleases[0]);
        // Offset 20 is before any marking, so no popup is shown and rightClick returns null.
        assertNull(rightClick(area, call(() -> area.modelToView(20))));
        assertEquals(1, ownReleases[0]);

        click(workspace, "Check");
        // After a second Check, the status again follows the whole text, now with the shorter
        // sentence and one flag.
        assertTrue(call(area::getText).matches(status(SAMPLE.replace("are are", "are"), 1)));
    }

    @Test
    public void replacementEscapedAndEntityPartsReadOnly() throws Exception {
        onEdt(TextPageMarkingTest::replaceInPage);
    }

    private static void replaceInPage() {
        // In "<p>Tom &amp; Jerry; camp</p>", "&amp;" spans 7 to 12, "Jerry" 13 to 18, the ";"
        // after it 18 to 19, and "amp" inside "camp" 21 to 24.
        WSTextEditorPage page = new WSTextEditorPage(null, "<p>Tom &amp; Jerry; camp</p>", null);
        TextOffsetEditorView view = new TextOffsetEditorView(page);
        // Ranges inside the entity are read-only, even a single char of it. Plain text stays
        // editable even where it looks like entity parts, such as a lone ";" or "amp" inside a
        // word.
        assertEquals("true true true false false false", readOnly(view, 7, 8) + " " + readOnly(view, 9, 11) + " "
                + readOnly(view, 11, 12) + " "
                + readOnly(view, 13, 18) + " " + readOnly(view, 18, 19) + " " + readOnly(view, 21, 24));
        // The replacement is escaped before insertion: <, >, & and " become &lt;, &gt;, &amp; and
        // &quot;.
        view.replace(new RangeImpl(13, 18), "<Tom> & \"x\"");
        assertEquals("<p>Tom &amp; &lt;Tom&gt; &amp; &quot;x&quot;; camp</p>",
                ((JTextArea) page.getTextComponent()).getText());
    }

    @Test
    public void statusInstructionFormatAndPattern() throws Exception {
        CheckingStatus status = new CheckingStatus().with(Keys.FLAGS, 2).with(Keys.USER, "ann")
                .with(Keys.DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 17:08:09"));
        // The date is written as MM/dd/yy and the time as HH:mm:ss, followed by flags and user in
        // that order.
        assertEquals("<?acro_status Date=03/05/24 Time=17:08:09 flags=2 user=ann ?>", createStatusPI(status));
        // Keys that are not set are left out entirely, while a flag count of 0 is still written.
        assertEquals("<?acro_status flags=0 ?>", createStatusPI(new CheckingStatus().with(Keys.FLAGS, 0)));
        // Each instruction is matched on its own, so two adjacent ones give two replacements, and
        // "</doc>" is untouched.
        assertEquals("</doc>##", "</doc><?acro_status a=1 ?><?acro_status b=2 ?>"
                .replaceAll(getStatusPIRegexPattern(), "#"));
    }

    private static boolean readOnly(TextOffsetEditorView view, int begin, int end) {
        return view.isReadOnly(Collections.singleton(new RangeImpl(begin, end)));
    }

    private static String status(String text, int flags) {
        // The whole text is quoted literally, and the date and time are matched only by digit
        // shape because they come from the time of the check. Because String.matches needs the
        // full string, the instruction must end the text.
        return Pattern.quote(text) + "<\\?acro_status Date=\\d\\d/\\d\\d/\\d\\d Time=\\d\\d:\\d\\d:\\d\\d flags=" + flags
                + " user=ann \\?>";
    }

    /** The caret, then each marking as offset:text, * for the current one. */
    private static String marks(JTextArea area) throws Exception {
        return call(() -> marksOnEdt(area));
    }

    private static String marksOnEdt(JTextArea area) {
        // A TreeSet orders the entries as strings, not numbers; with the offsets used here ("24"
        // before "53"), the two orders agree.
        Set<String> marks = new TreeSet<String>();
        for (Highlight mark : area.getHighlighter().getHighlights()) {
            // Only highlights painted by HighlightPainterWithKey are markings, so selection or
            // other highlights are skipped.
            if (mark.getPainter() instanceof HighlightPainterWithKey) {
                // The current marking is told apart only by its painter colour being
                // CURRENT_MARKING.
                boolean current = ((HighlightPainterWithKey) mark.getPainter()).getColor()
                        .equals(Colors.toAwtColor(Colors.CURRENT_MARKING));
                marks.add(mark.getStartOffset() + ":" + area.getText().substring(mark.getStartOffset(),
                        mark.getEndOffset()) + (current ? "*" : ""));
            }
        }
        // The result looks like "24 [24:are are*, 53:is is]": the caret, then the set as printed
        // by its toString.
        return area.getCaretPosition() + " " + marks;
    }

    /**
     * Waits for the focus, which a popup needs and which arrives late under Xvfb, then presses (popup trigger, as
     * on Linux) and releases the right button; returns the menu shown, or null.
     */
    static JPopupMenu rightClick(final Component area, final Rectangle at) throws Exception {
        KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // This waits at most 100 times 100 ms, that is 10 s, and only while there is neither a
        // focus owner nor an active window.
        for (int i = 0; i < 100 && call(() -> focus.getFocusOwner() == null && focus.getActiveWindow() == null); i++) {
            Thread.sleep(100);
        }
        onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                // The event lands 1 pixel inside the char's rectangle, at half its height. Only
                // the press has popupTrigger set to true.
                area.dispatchEvent(new MouseEvent(area, id, 0L, MouseEvent.BUTTON3_DOWN_MASK, at.x + 1,
                        at.y + at.height / 2, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
            }
        });
        MenuElement[] path = call(MenuSelectionManager.defaultManager()::getSelectedPath);
        // A shown popup is the first element of the selected menu path, and an empty path means no
        // menu.
        return path.length == 0 ? null : (JPopupMenu) path[0];
    }
}
