/*
 * Drives a started host through HostFixture and Steps to test the plug-in's Options dialog. The
 * first test ticks the p tag under Filter, types a user name and presses OK, so the next Check
 * finds nothing. A second start must read both settings back, and after edits and Cancel the saved
 * options file must be unchanged. view opens the dialog, reads one tab's type label and tag boxes,
 * and cancels. The language test stores a language option in one started host and then reads the
 * plug-in localizer's locale in the next one, before and after Cancel and OK.
 */
package com.belrotia.client.oXygen;

import static com.belrotia.client.oXygen.HostFixture.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.belrotia.client.oXygen.localization.Identifiers;
import com.belrotia.javasdk.localization.Localizer;

import java.awt.Container;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** Options shows the active document's tags and type; OK stores the settings and applies the language. */
public class OptionsTest {

    @Test
    public void excludedTagIsStoredAndSurvivesRestart() throws Exception {
        StandalonePluginWorkspace workspace = start(SAMPLE);
        click(workspace, "Check");
        JTextArea area = HostFixture.textArea(workspace);
        // The sample gives two markings, the doubled words that the report test lists.
        assertEquals(2, Steps.marks(area));
        JDialog options = Steps.open(workspace, "Options");
        // After this tag is excluded and OK is pressed, the next check must mark nothing, so both
        // sample findings come from p content.
        doClick(box(options, "Filter", "p"));
        onEdt(() -> find(options, JTextField.class).get(0).setText("Ann"));
        Steps.press(options, "OK");
        click(workspace, "Check");
        assertEquals(0, Steps.marks(area));
        // This snapshot is taken right after OK, so the final comparison proves that the later
        // Cancel wrote nothing to the file.
        Properties stored = optionsFile();

        // A second start of the host has to load the saved options from the file.
        StandalonePluginWorkspace restarted = start(SAMPLE);
        JDialog again = Steps.open(restarted, "Options");
        JCheckBox p = box(again, "Filter", "p");
        JTextField user = HostFixture.call(() -> find(again, JTextField.class).get(0));
        assertTrue(HostFixture.call(p::isSelected));
        assertEquals("Ann", HostFixture.call(user::getText));
        // Unticking the box and changing the name, then cancelling, must leave p excluded, as the
        // check after Cancel still finds nothing.
        doClick(p);
        onEdt(() -> user.setText("Bob"));
        Steps.press(again, "Cancel");
        click(restarted, "Check");
        assertEquals(0, Steps.marks(HostFixture.textArea(restarted)));
        assertEquals(stored, optionsFile());
    }

    @Test
    public void viewsShowTagsAndTypeOfActiveDocument() throws Exception {
        // Two documents are opened, and the Filter view shows doc, so the last one opened is
        // active.
        StandalonePluginWorkspace workspace = start("<!DOCTYPE art PUBLIC \"-//B//DTD Art//EN\" \"art.dtd\">\n"
                + "<art><title>T</title><para>x</para></art>", "<doc><p>a</p></doc>");
        assertEquals(asList("Document type: doc", "doc", "p"), view(workspace, "Filter"));
        // Selecting the first editor tab makes the art document active.
        onEdt(() -> find(((JFrame) workspace.getParentFrame()).getContentPane(), JTabbedPane.class).get(0)
                .setSelectedIndex(0));
        // The type label carries the DOCTYPE's public and system ids, and the schema id repeats
        // the system id; the tag boxes follow the label.
        assertEquals(asList("Document type: art {PUBLIC_ID=-//B//DTD Art//EN, SYSTEM_ID=art.dtd, SCHEMA_ID=art.dtd}",
                "art", "para", "title"), view(workspace, "Segmentation"));
        onEdt(() -> editor(workspace).changePage("Author"));
        // The Author page gives the same tags; subList(1, 4) skips the type label at index 0.
        assertEquals(asList("art", "para", "title"), view(workspace, "Filter").subList(1, 4));
    }

    @Test
    public void okAppliesLanguageToPluginCancelDoesNot() throws Exception {
        // The first started host only stores "de" as the GUI language; the second start is the one
        // checked.
        start(SAMPLE).getOptionsStorage().setOption("belrotia.plugin.guiLanguage", "de");
        StandalonePluginWorkspace workspace = start(SAMPLE);
        // The message holds that no German bundle exists, so after startup the locale stays
        // English; only OK applies the stored language.
        assertEquals("the plug-in has no German bundle", Locale.ENGLISH, pluginLocale());
        Steps.press(Steps.open(workspace, "Options"), "Cancel");
        assertEquals(Locale.ENGLISH, pluginLocale());
        Steps.press(Steps.open(workspace, "Options"), "OK");
        assertEquals(Locale.GERMAN, pluginLocale());
    }

    private static Locale pluginLocale() throws Exception {
        // get(null) reads a static field; Steps.field makes the private localizer readable.
        return ((Localizer) Steps.field(Identifiers.class, "localizer").get(null)).getLocale();
    }

    /** The document type and the tags that a tab shows; the dialog is then cancelled. */
    private static List<String> view(StandalonePluginWorkspace workspace, String tab) throws Exception {
        JDialog options = Steps.open(workspace, "Options");
        List<String> view = HostFixture.call(() -> find(page(options, tab), JCheckBox.class).stream()
                .map(JCheckBox::getText).collect(Collectors.toList()));
        // The tab's first label is inserted in front, so every view list starts with the "Document
        // type: ..." text.
        view.add(0, HostFixture.call(() -> find(page(options, tab), JLabel.class).get(0).getText()));
        Steps.press(options, "Cancel");
        return view;
    }

    private static Container page(JDialog options, String tab) {
        JTabbedPane tabs = find(options, JTabbedPane.class).get(0);
        // indexOfTab returns -1 for an unknown title, and getComponentAt then throws
        // IndexOutOfBoundsException.
        return (Container) tabs.getComponentAt(tabs.indexOfTab(tab));
    }

    private static JCheckBox box(JDialog options, String tab, String tag) throws Exception {
        // get() throws NoSuchElementException when no box on the tab has the tag as its text.
        return HostFixture.call(() -> find(page(options, tab), JCheckBox.class).stream()
                .filter(box -> tag.equals(box.getText())).findFirst().get());
    }

    private static Properties optionsFile() throws Exception {
        Properties properties = new Properties();
        // The file path comes from the system property that the workspace names; loading it into
        // Properties makes the comparison independent of line order.
        try (FileReader reader = new FileReader(System.getProperty(StandalonePluginWorkspace.OPTIONS_FILE_PROPERTY))) {
            properties.load(reader);
        }
        return properties;
    }
}
