// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;
import com.belrotia.javasdk.gui.swing.dialogs.PositionWindowAdapter;
import com.belrotia.javasdk.gui.threading.TaskManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows the SDK's Swing dialogs in the family of the given font, placed by the positioning strategy.
 */
public class ViewFactory {

    private final Font font;
    private final TaskManager taskManager = new TaskManager();
    private DialogPositioningStrategy positioningStrategy;

    public ViewFactory(Font font) {
        this.font = font;
    }

    public void setDialogPositioningStrategy(DialogPositioningStrategy dialogPositioningStrategy) {
        this.positioningStrategy = dialogPositioningStrategy;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    /** Shows the modal dialog until it closes. */
    public void show(JDialog dialog) {
        applyFont(dialog.getContentPane());
        dialog.pack();
        dialog.addWindowListener(new PositionWindowAdapter(dialog.getClass().getName(), positioningStrategy, dialog));
        dialog.setModal(true);
        dialog.setVisible(true);
        dialog.dispose();
    }

    public void showMessage(String title, Object message, int messageType) {
        show(new JOptionPane(message, messageType).createDialog(title));
    }

    /** Sets the family on the component and all inside it; each keeps its style and size. */
    private void applyFont(Component component) {
        Font current = component.getFont();
        component.setFont(current == null ? font : new Font(font.getName(), current.getStyle(), current.getSize()));
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                applyFont(child);
            }
        }
    }
}
