// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.editor.page;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;

import ro.sync.exml.view.graphics.Point;

/** A page of an editor, shown in a text area; caret and selection are the area's. */
public abstract class WSEditorPage {

    private final JTextArea area;
    private final JScrollPane scrollPane;

    protected WSEditorPage(JTextArea area) {
        this.area = area;
        this.scrollPane = new JScrollPane(area);
    }

    /** Host side: the component that shows the page. */
    public JComponent getComponent() {
        return scrollPane;
    }

    protected JTextArea getArea() {
        return area;
    }

    public boolean hasSelection() {
        return area.getSelectionStart() != area.getSelectionEnd();
    }

    public int getSelectionStart() {
        return area.getSelectionStart();
    }

    public int getSelectionEnd() {
        return area.getSelectionEnd();
    }

    public int getCaretOffset() {
        return area.getCaretPosition();
    }

    public void setCaretPosition(int offset) {
        area.setCaretPosition(offset);
    }

    /** Screen coordinates of a point given relative to the visible area of the page. */
    public Point getLocationOnScreenAsPoint(int x, int y) {
        java.awt.Point visibleArea = getViewport().getLocationOnScreen();
        return new Point(visibleArea.x + x, visibleArea.y + y);
    }

    /** The area's rectangle of the offset, in the area's own coordinates. */
    protected java.awt.Rectangle areaRectangle(int offset) {
        try {
            return area.modelToView(offset);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException("No offset " + offset + " in the page", e);
        }
    }

    /** The part of the area that is shown. */
    protected JViewport getViewport() {
        return scrollPane.getViewport();
    }
}
