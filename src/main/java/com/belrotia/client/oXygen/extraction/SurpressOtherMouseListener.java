package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.google.common.base.Strings;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTextArea;

/**
 * Forwards mouse events to the wrapped listeners, except popup clicks on a marking, which open the
 * session's context menu instead.
 */
final class SurpressOtherMouseListener extends MouseListenerCollection {

    private final JTextArea textArea;
    private final DocumentSession documentSession;

    /**
     * Carries a popup decision made on press over to the following release.
     */
    private final AtomicBoolean isPopupTrigger = new AtomicBoolean(false);

    SurpressOtherMouseListener(JTextArea textArea, DocumentSession documentSession, MouseListener[] listeners) {
        super(listeners);
        this.textArea = textArea;
        this.documentSession = documentSession;
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     *
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            //on Mac OS X, we get PopupTrigger on mousePressed instead of mouseReleased
            setCaretToPosition(e);
            // The press is swallowed and the flag defers the menu to mouseReleased, so it opens on
            // release on every platform.
            if (documentSession.isCaretOnMarking()) {
                isPopupTrigger.set(true);
                return;
             }
        }

        super.mousePressed(e);
    }
    
    /**
     * Invoked when a mouse button has been released on a component.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        //on Windows and Linux we get PopupTrigger on mouseReleased, on Mac OS X on mousePressed, see above
        if (isPopupTrigger.getAndSet(false) || e.isPopupTrigger()) {
            setCaretToPosition(e);
            if (documentSession.isCaretOnMarking()) {
                // Returning keeps this release away from the wrapped listeners.
                documentSession.popupContextMenuOnCaret();
                return;
             }
        }

        super.mouseReleased(e); //correctly handle rightcklick on selection
    }

    /**
     * Moves the caret to the clicked point only when nothing is selected, so a right-click keeps
     * an existing selection. The marking check then uses wherever the caret is.
     */
    private void setCaretToPosition(MouseEvent e) {
        if (Strings.isNullOrEmpty(textArea.getSelectedText())) {
            final Point pt = new Point(e.getX(), e.getY());
            final int position = textArea.viewToModel(pt);
            textArea.setCaretPosition(position);
        }
    }

}
