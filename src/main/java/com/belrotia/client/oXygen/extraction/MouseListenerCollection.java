/*
 * Composite mouse listener that forwards each mouse event to every listener from the array it was
 * built with, in array order. The array is copied into a list at construction, so later changes to
 * the array do not change who is notified. No event is filtered or altered along the way.
 */
package com.belrotia.client.oXygen.extraction;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.google.common.collect.Lists;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

class MouseListenerCollection implements MouseListener {

    private final List<MouseListener> collection;

    public MouseListenerCollection(MouseListener[] listeners) {
        checkNotNull(listeners, "listeners should not be null");
        this.collection = Lists.newArrayList(listeners);
    }


    /**
     * Listeners run one after another on the calling thread; an exception from one stops delivery
     * of that event to those after it.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        for (MouseListener listener : collection) {
            listener.mouseClicked(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        for (MouseListener listener : collection) {
            listener.mousePressed(e);
        }

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        for (MouseListener listener : collection) {
            listener.mouseReleased(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        for (MouseListener listener : collection) {
            listener.mouseEntered(e);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        for (MouseListener listener : collection) {
            listener.mouseExited(e);
        }
    }
}
