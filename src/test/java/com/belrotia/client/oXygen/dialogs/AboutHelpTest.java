/*
 * Starts one host for the whole class, so both tests use the same workspace. The About test opens
 * the dialog from the Help submenu of the Belrotia menu and gathers the title, labels and button
 * texts in component order. It checks the text that the first button copies to the system
 * clipboard and that the second button disposes the dialog. The Help test expects a new frame
 * titled with the help page's URL and an editor pane showing that page.
 */
package com.belrotia.client.oXygen.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrotia.client.oXygen.HostFixture;
import com.belrotia.javasdk.gui.GuiController;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** About and Help, from the Belrotia menu's Help submenu. */
public class AboutHelpTest {

    /**
     * Set once by startHost before any test runs; the tests never restart the host.
     */
    private static StandalonePluginWorkspace workspace;

    @BeforeClass
    public static void startHost() throws Exception {
        workspace = HostFixture.start(HostFixture.SAMPLE);
    }

    @Test
    public void aboutShowsVersionsCopiesAndCloses() throws Exception {
        // The click is queued so that this thread can wait for the dialog it opens.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                HostFixture.item(helpMenu(), "About").doClick();
            }
        });
        final AboutDialogView dialog = HostFixture.waitFor(workspace, AboutDialogView.class);
        final List<String> texts = new ArrayList<String>();
        final List<JButton> buttons = new ArrayList<JButton>();
        HostFixture.onEdt(() -> {
            texts.add(dialog.getTitle());
            for (JLabel label : HostFixture.find(dialog.getContentPane(), JLabel.class)) {
                texts.add(label.getText());
            }
            buttons.addAll(HostFixture.find(dialog.getContentPane(), JButton.class));
            for (JButton button : buttons) {
                texts.add(button.getText());
            }
        });
        // The empty entry after the title is a label with no text; button texts come last, so
        // "Copy to clipboard" is the first button and OK the second.
        assertEquals("[About Belrotia, , Belrotia oXygen Plug-in, Version:, 1.0, Build:, 1, SDK version:, "
                + GuiController.SDK_VERSION + ", SDK build:, " + GuiController.SDK_BUILD + ", Copy to clipboard, OK]",
                texts.toString());

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The clipboard is first set to another string, so only a fresh copy can pass the prefix
        // check.
        clipboard.setContents(new StringSelection("before"), null);
        HostFixture.doClick(buttons.get(0));
        String copied = (String) clipboard.getData(DataFlavor.stringFlavor);
        // Only a prefix is compared; the check stops at the java version label because its value
        // depends on the running JVM.
        assertTrue(copied, copied.startsWith("-----------------------------\n-  Belrotia oXygen Plug-in  -\n"
                + "-----------------------------\nversion      : 1.0\nbuild        : 1\nsdk version  : "
                + GuiController.SDK_VERSION + "\nsdk build    : " + GuiController.SDK_BUILD + "\njava version : "));

        HostFixture.doClick(buttons.get(1));
        // Pressing OK must dispose the dialog, not only hide it.
        assertFalse(HostFixture.call(dialog::isDisplayable));
        assertFalse(HostFixture.call(dialog::isShowing));
    }

    @Test
    public void helpOpensTheHelpPageInAWindow() throws Exception {
        HostFixture.onEdt(() -> HostFixture.item(helpMenu(), "Help").doClick());
        JFrame window = HostFixture.waitFor(workspace, JFrame.class);
        // The help page is looked up relative to GuiController's package.
        URL page = GuiController.class.getResource("commands/help/help.html");
        assertEquals(page.toExternalForm(), HostFixture.call(window::getTitle));
        assertEquals(page, HostFixture.call(() -> HostFixture.find(window.getContentPane(), JEditorPane.class).get(0)
                .getPage()));
    }

    private static JMenu helpMenu() {
        // The Help entry is itself a submenu, hence the cast to JMenu.
        return (JMenu) HostFixture.item(HostFixture.menu(workspace, "Belrotia"), "Help");
    }
}
