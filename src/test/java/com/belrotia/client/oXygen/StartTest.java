/*
 * Starts the host with the sample and checks, on the EDT, where the Belrotia menu sits, its
 * mnemonic, its Ctrl+Shift accelerators and the toolbar built from its commands. The second test
 * builds a ToolBarAdapter directly and expects a command with sub-commands and a null image
 * argument to become a split button whose menu holds the sub-command.
 */
package com.belrotia.client.oXygen;

import static com.belrotia.client.oXygen.HostFixture.item;
import static com.belrotia.client.oXygen.HostFixture.menu;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.belrotia.client.oXygen.sdkextensions.ToolBarAdapter;
import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;
import com.belrotia.javasdk.gui.dialogs.contextmenu.CommandType;
import com.belrotia.javasdk.gui.dialogs.handler.ClickHandler;
import com.jidesoft.swing.JideSplitButton;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.standalone.ui.ToolbarButton;

/** The host loads the plug-in, which adds its menu and its toolbar. */
public class StartTest {

    /**
     * Both modifier masks are combined, so every accelerator expected here is Ctrl+Shift plus a
     * function key.
     */
    private static final int CTRL_SHIFT = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;

    @Test
    public void startAddsMenuBeforeLastTwoAndToolbar() throws Exception {
        StandalonePluginWorkspace workspace = HostFixture.start(HostFixture.SAMPLE);
        HostFixture.onEdt(() -> assertMenuAndToolbar(workspace));
    }

    private static void assertMenuAndToolbar(StandalonePluginWorkspace workspace) {
        JMenuBar menuBar = ((JFrame) workspace.getParentFrame()).getJMenuBar();
        JMenu belrotia = menu(workspace, "Belrotia");
        // The menu must be third from the end: with five menus its index is 5 - 3 = 2, leaving two
        // menus after it.
        assertEquals(menuBar.getMenuCount() - 3, indexOf(menuBar, belrotia));
        assertEquals('X', belrotia.getMnemonic());
        assertAccelerator(KeyEvent.VK_F7, item(belrotia, "Check"));
        assertAccelerator(KeyEvent.VK_F3, item(belrotia, "Next"));
        assertAccelerator(KeyEvent.VK_F1, item(belrotia, "Report"));
        assertAccelerator(KeyEvent.VK_F5, item(belrotia, "Options"));

        List<ToolbarButton> buttons = HostFixture.find(((JFrame) workspace.getParentFrame()).getContentPane(),
                ToolbarButton.class);
        List<JideSplitButton> splitButtons = HostFixture.find(((JFrame) workspace.getParentFrame()).getContentPane(),
                JideSplitButton.class);
        // Help and About share one split button and are not counted among the ToolbarButton
        // instances.
        assertEquals(1, splitButtons.size());
        assertEquals("Help", ((JMenuItem) splitButtons.get(0).getMenuComponent(0)).getText());
        assertEquals("About", ((JMenuItem) splitButtons.get(0).getMenuComponent(1)).getText());
        // The message lists the five plain toolbar buttons expected.
        assertEquals("Check, Previous, Next, Report, Options", 5, buttons.size());
    }

    @Test
    public void toolbarTakesSubCommandWithoutImage() throws Exception {
        ToolBarAdapter toolBar = new ToolBarAdapter();
        // A no-op click handler, since nothing is clicked here.
        ClickHandler none = () -> { };
        Command about = new Command(CommandType.About, "About", null, none, Collections.<Command>emptyList());
        HostFixture.onEdt(() -> toolBar.addCommand(new Command(CommandType.Help, "Help", null, none, asList(about))));
        // The Help command becomes the first button, and its sub-command becomes that split
        // button's first menu item.
        assertEquals("About", HostFixture.call(() -> ((JMenuItem) ((JideSplitButton) toolBar.getButtons().get(0))
                .getMenuComponent(0)).getText()));
    }

    /**
     * The lookup compares by identity and returns -1 when the menu is absent, which makes the
     * index assertion fail instead of throwing.
     */
    private static int indexOf(JMenuBar menuBar, JMenu menu) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            if (menuBar.getMenu(i) == menu) {
                return i;
            }
        }
        return -1;
    }

    private static void assertAccelerator(int keyCode, JMenuItem item) {
        // KeyStroke equality compares the key code and the modifiers, so the item needs exactly
        // Ctrl+Shift and the key.
        assertEquals(KeyStroke.getKeyStroke(keyCode, CTRL_SHIFT), item.getAccelerator());
    }
}
