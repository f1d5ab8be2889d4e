/*
 * Tests checking in the Text page and the extraction beneath it. One host workspace holding the
 * sample and one client extension provider are built once for the class and shared by every test.
 * Helper pages are WSTextEditorPage instances built from a string; their schema manager throws
 * while the static failing flag is set. The tests click Check and read markings, run a
 * DocumentSession directly to see markings come back after a failed check, list extracted blocks
 * with their source offsets, read the detected document type, and compute check ranges for a
 * selection.
 */
package com.belrotia.client.oXygen.extraction.text;

import static com.belrotia.client.oXygen.HostFixture.SAMPLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrotia.client.oXygen.HostFixture;
import com.belrotia.client.oXygen.OxygenFactory;
import com.belrotia.client.oXygen.OxygenFactoryInstantiator;
import com.belrotia.client.oXygen.extraction.CheckRange;
import com.belrotia.client.oXygen.extraction.CheckRangeFactory;
import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionFactory;
import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.javasdk.api.extraction.documents.block.Block;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.GuiFactoryInstantiator;
import com.belrotia.javasdk.gui.checking.CheckCapabilities;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.sessions.impl.ExtractionScope;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.belrotia.javasdk.gui.settings.connection.ConnectionSettings;
import com.belrotia.javasdk.gui.settings.connection.User;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;
import com.belrotia.javasdk.gui.threading.TaskManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JTextArea;
import javax.swing.text.Highlighter.Highlight;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.sync.contentcompletion.xml.CIElement;
import ro.sync.contentcompletion.xml.NameValue;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextXMLSchemaManager;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** Check in the Text page, the extraction rules it rests on, markings restored when it fails. */
public class TextCheckTest {

    private static final GuiFactory GUI = GuiFactoryInstantiator.get();
    /**
     * These settings are passed only to the direct session.check and extract calls; the clicked
     * checks use the workspace's options instead.
     */
    private static final ClientSettings SETTINGS = new ClientSettings(PluginSettings.NULL,
            new ConnectionSettings(new User("t2")), new ExtensionSettings(Collections.<String, String>emptyMap()));
    private static StandalonePluginWorkspace workspace;
    private static OxygenClientExtensionProvider provider;
    /**
     * The flag is set on the test thread and read in getXMLSchemaManager while a check runs
     * through onEdt, so it is volatile.
     */
    private static volatile boolean failing;

    @BeforeClass
    public static void startHost() throws Exception {
        workspace = HostFixture.start(SAMPLE);
        OxygenFactory oxygen = OxygenFactoryInstantiator.get();
        // The providers are nested: the document session provider feeds the segmentation tags
        // provider, which feeds the client extension provider.
        provider = oxygen.createClientExtensionProvider(GUI.extensions(),
                GUI.threadSyncAndLocalizers().create(GUI.localizers().create("localization/OxygenPlugin"), new TaskManager()),
                oxygen.createSegmentationTagsProvider(oxygen.createDocumentSessionProvider(workspace, GUI)));
    }

    @Test
    public void checkHighlightsRepeatedWordsOfDocumentOrSelection() throws Exception {
        JTextArea area = (JTextArea) ((WSTextEditorPage) HostFixture.editor(workspace).getCurrentPage()).getTextComponent();
        HostFixture.click(workspace, "Check");
        // With no selection, Check covers the whole document and marks both repeated words.
        assertEquals("[24:are are, 53:is is]", marks(area));

        // The selection 46 to 70 contains only "is is" at 53. The second Check leaves just that
        // marking, so earlier markings are replaced rather than kept.
        HostFixture.onEdt(() -> area.select(46, 70));
        HostFixture.click(workspace, "Check");
        assertEquals("[53:is is]", marks(area));
    }

    @Test
    public void checkMarksAfterEntitiesDeclaredInTheDtd() throws Exception {
        // This workspace has its own document, which declares the entity w internally and uses co
        // from an external DTD.
        StandalonePluginWorkspace dtdWorkspace = HostFixture.start("<!DOCTYPE doc SYSTEM \"doc.dtd\" "
                + "[<!ENTITY w \"word\">]><doc><p>Say &w; word here.</p><p>&co; made made it.</p></doc>");
        File document = new File(HostFixture.editor(dtdWorkspace).getEditorLocation().toURI());
        // The DTD file is written next to the document only after the workspace opened it, and it
        // declares co as "Acme Co".
        Files.write(new File(document.getParentFile(), "doc.dtd").toPath(),
                "<!ELEMENT p (#PCDATA)><!ENTITY co \"Acme Co\">".getBytes(StandardCharsets.UTF_8));
        JTextArea area = HostFixture.textArea(dtdWorkspace);
        HostFixture.click(dtdWorkspace, "Check");
        String text = HostFixture.call(area::getText);
        // "&w; word" is marked because w expands to "word"; the marking starts at the reference in
        // the source text, as found by indexOf.
        assertEquals("[" + text.indexOf("&w;") + ":&w; word, " + text.indexOf("made made") + ":made made]", marks(area));
    }

    @Test
    public void failedExtractionRestoresHiddenMarkings() throws Exception {
        // A fresh page with the sample is used so the session works apart from the page shown in
        // the workspace.
        WSTextEditorPage page = HostFixture.call(() -> page(SAMPLE));
        DocumentSession session = HostFixture.call(() -> OxygenDocumentSessionFactory.INSTANCE
                .createTextDocumentSession(page, HostFixture.editor(workspace), workspace, provider, GUI));
        // The first check succeeds and leaves the two markings on the page.
        HostFixture.onEdt(() -> session.check(GUI, GUI.createClient(null, null), SETTINGS));
        // While the flag is set, getXMLSchemaManager throws IllegalStateException during the
        // second check, and the exception reaches the test.
        failing = true;
        try {
            HostFixture.onEdt(() -> session.check(GUI, GUI.createClient(null, null), SETTINGS));
            fail();
        } catch (IllegalStateException expected) {
            // After the failure, the page shows the same markings the first check made.
            assertEquals("[24:are are, 53:is is]", marks((JTextArea) page.getTextComponent()));
        } finally {
            // The flag is reset in finally because it is static and would make every later page
            // throw.
            failing = false;
        }
    }

    @Test
    public void textPartsKeepSourceOffsetsOverEntitiesWhitespaceRunsAndCrLf() throws Exception {
        // "&lt;" (5 to 9) becomes "<", and a lone CRLF (11 to 13) stays as is. The two spaces at
        // 14 to 16 become one space, as does the run " \r\n\r\n" (17 to 22); each block keeps the
        // full source span.
        assertEquals("x 3-5|<5-9| y9-11|\r\n11-13|z13-14| 14-16|w16-17| 17-22|v22-23|",
                parts("<a>x &lt; y\r\nz  w \r\n\r\nv</a>"));
        // The decimal and the hex char references each become "é" while their blocks keep the
        // 6-char source spans (6 to 12 and 13 to 19).
        assertEquals("Caf3-6|é6-12| 12-13|é13-19|!19-20|", parts("<a>Caf&#233; &#xE9;!</a>"));
        // CDATA content is taken literally, so "&" stays "&". Its range 13 to 20 excludes the
        // 9-char opening marker and the 3-char closing one, so " z" starts at 23.
        assertEquals("13-4|x & y y13-20| z23-25|", parts("<a>1<![CDATA[x & y y]]> z</a>"));
        // Two spaces and a lone CR (4 to 7) collapse to one space, and "b are" stays one block.
        assertEquals("a3-4| 4-7|b are7-12|", parts("<a>a  \rb are</a>"));
    }

    private static String parts(String text) throws Exception {
        return HostFixture.call(() -> {
            StringBuilder parts = new StringBuilder();
            // Blocks are listed from a whole-document extraction, each as its text followed by
            // "begin-end|".
            for (Block<RangeInOxygenDocument> block : extractor(page(text)).extract(GUI, ExtractionScope.WHOLE,
                    SETTINGS, new CheckCapabilities(false)).getDocument().getBlocks()) {
                RangeInOxygenDocument range = block.getPositionInDocument();
                parts.append(block.getText()).append(range.getBegin()).append('-').append(range.getEnd()).append('|');
            }
            return parts.toString();
        });
    }

    @Test
    public void documentTypeFromDoctypeOutsideCommentsRootOrSchemas() throws Exception {
        // The root name is taken from the doctype, and the public and system ids from its PUBLIC
        // form.
        assertEquals("topic {PUBLIC_ID=-//X//DTD T//EN, SYSTEM_ID=t.dtd}",
                type("<!DOCTYPE topic PUBLIC \"-//X//DTD T//EN\" \"t.dtd\"><topic/>"));
        // A doctype inside a comment is ignored, and the later real one is used.
        assertEquals("book {SYSTEM_ID=b.dtd}",
                type("<!-- <!DOCTYPE x PUBLIC \"p\" \"q\"> --><!DOCTYPE book SYSTEM \"b.dtd\"><book/>"));
        // Without a doctype, the root element's local name is used, so the prefix "n:" is dropped.
        assertEquals("doc", type("<!-- <!DOCTYPE x PUBLIC \"p\" \"q\"> --><n:doc xmlns:n=\"urn:n\"/>"));
        assertEquals("book", type("<!-- a --><!-- <!DOCTYPE x PUBLIC \"p\" \"q\"> --><book/>"));
        // A comment holding "<!DOCTYPE" with no space before "--" is still skipped as a comment.
        assertEquals("book", type("<!--<!DOCTYPE--><!-- <!DOCTYPE x PUBLIC \"p\" \"q\"> --><book/>"));
        // A system id with a URN scheme is kept as written, not resolved against the page
        // location.
        assertEquals("topic {PUBLIC_ID=-//X//DTD T//EN, SYSTEM_ID=urn:x:t.dtd}", HostFixture.call(() -> extractor(
                new WSTextEditorPage(new URL("file:/d/t.xml"), "<!DOCTYPE topic PUBLIC \"-//X//DTD T//EN\" \"urn:x:t.dtd\">"
                        + "<topic/>", null)).getDocumentType().toString()));
        // Grammar URLs from the schema manager become SCHEMA_ID: last path segments joined by ";".
        // The result lists a.rng before b.xsd, though the URLs were given in the other order.
        assertEquals("doc {SCHEMA_ID=a.rng;b.xsd}", type("<doc/>", new URL("file:/s/b.xsd"), new URL("file:/t/a.rng")));
    }

    @Test
    public void checkRangeScopesOfTextPage() throws Exception {
        HostFixture.onEdt(TextCheckTest::assertRangeScopes);
    }

    private static void assertRangeScopes() {
        // The sample page is 92 chars long, so every range that covers the whole text ends at 92.
        WSTextEditorPage page = page(SAMPLE);
        JTextArea area = (JTextArea) page.getTextComponent();
        // With the SELECTION scope and nothing selected, the range covers the whole text, and its
        // selection scope is NONE.
        assertEquals("NONE 0-92", range(page, ExtractionScope.SELECTION));
        area.select(46, 70);
        assertEquals("PART 46-70", range(page, ExtractionScope.SELECTION));
        area.select(0, 10);
        // A selection that starts at offset 0 but does not reach the end is still PART.
        assertEquals("PART 0-10", range(page, ExtractionScope.SELECTION));
        // The WHOLE scope ignores the selection 0 to 10 that is still active and gives NONE over
        // the whole text.
        assertEquals("NONE 0-92", range(page, ExtractionScope.WHOLE));
        area.selectAll();
        // Selecting all turns the SELECTION scope into WHOLE.
        assertEquals("WHOLE 0-92", range(page, ExtractionScope.SELECTION));
    }

    private static String marks(JTextArea area) throws Exception {
        // This helper gives only "offset:text" for each marking, without the caret or a current
        // mark.
        return HostFixture.call(() -> {
            TreeSet<String> marks = new TreeSet<String>();
            for (Highlight highlight : area.getHighlighter().getHighlights()) {
                if (highlight.getPainter() instanceof HighlightPainterWithKey) {
                    marks.add(highlight.getStartOffset() + ":" + area.getText().substring(highlight.getStartOffset(),
                            highlight.getEndOffset()));
                }
            }
            return marks.toString();
        });
    }

    private static WSTextEditorPage page(String text, final URL... grammars) {
        // Pages are built with no location. Their schema manager throws while failing is set, is
        // null when no grammar URLs are given, and otherwise reports no global elements or
        // entities and the given URLs.
        return new WSTextEditorPage(null, text, null) {
            @Override
            public WSTextXMLSchemaManager getXMLSchemaManager() {
                if (failing) {
                    throw new IllegalStateException("no schema");
                }
                return grammars.length == 0 ? null : new WSTextXMLSchemaManager() {
                    public List<CIElement> getGlobalElements() {
                        return Collections.emptyList();
                    }

                    public List<NameValue> getEntities() {
                        return Collections.emptyList();
                    }

                    public URL[] getGrammarURLs() {
                        return grammars;
                    }
                };
            }
        };
    }

    private static TextDocumentExtractor extractor(WSTextEditorPage page) {
        // Every extractor uses the shared workspace's current editor and provider, whatever page
        // it is given.
        return TextDocumentExtractor.create(page, HostFixture.editor(workspace), CheckRangeFactory.INSTANCE, provider,
                workspace, GUI);
    }

    private static String type(String text, URL... grammars) throws Exception {
        return HostFixture.call(() -> extractor(page(text, grammars)).getDocumentType().toString());
    }

    private static String range(WSTextEditorPage page, ExtractionScope scope) {
        CheckRange range = CheckRangeFactory.INSTANCE.create(page, scope);
        // The result is the selection scope followed by begin-end, for example "PART 46-70".
        return range.getSelectionScope() + " " + range.getBegin() + "-" + range.getEnd();
    }
}
