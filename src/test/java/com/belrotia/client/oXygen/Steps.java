/*
 * Static helpers for the host tests: opening a dialog from the Belrotia menu, pressing a dialog
 * button by its label, counting the plug-in's markings in a Text page and reading private fields
 * by reflection. The session provider is read this way from the activator's instance.
 */
package com.belrotia.client.oXygen;

import static com.belrotia.client.oXygen.HostFixture.*;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.client.oXygen.extraction.text.HighlightPainterWithKey;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ro.sync.exml.workspace.api.PluginWorkspace;

/** Steps shared by the options, report and sessions tests. */
final class Steps {

    private Steps() {
    }

    /** Clicks Belrotia > item later and returns the modal dialog it opens. */
    static JDialog open(PluginWorkspace workspace, String item) throws Exception {
        // The click is queued with invokeLater because a modal dialog blocks the call that shows
        // it; this thread then waits for the dialog through waitFor.
        SwingUtilities.invokeLater(() -> item(menu(workspace, "Belrotia"), item).doClick());
        return waitFor(workspace, JDialog.class);
    }

    static void press(JDialog dialog, String text) throws Exception {
        // get() throws NoSuchElementException when no button has that label.
        onEdt(() -> find(dialog, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick());
    }

    /** The number of Belrotia markings in a Text page. */
    static long marks(JTextArea area) throws Exception {
        // Only highlights drawn by HighlightPainterWithKey count, so the selection and other
        // highlights are left out.
        return call(() -> Arrays.stream(area.getHighlighter().getHighlights())
                .filter(h -> h.getPainter() instanceof HighlightPainterWithKey).count());
    }

    static OxygenDocumentSessionProvider sessions() throws Exception {
        // The field is private, so it is read through field() from the activator's shared
        // instance.
        return (OxygenDocumentSessionProvider) field(OxygenPluginActivator.class, "documentSessionProvider")
                .get(OxygenPluginActivator.getInstance());
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
