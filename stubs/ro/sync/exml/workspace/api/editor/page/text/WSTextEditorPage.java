// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.editor.page.text;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.text.Document;

import ro.sync.exml.view.graphics.Rectangle;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;

/** The Text page: the file's text, as it is (CR LF kept), in an editable text area. */
public class WSTextEditorPage extends WSEditorPage {

    /** Host side: a page over the text. */
    public WSTextEditorPage(String text) {
        super(new JTextArea(text));
        getArea().setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        getArea().setCaretPosition(0);
    }

    /** The javax.swing.JTextArea of the page. */
    public Object getTextComponent() {
        return getArea();
    }

    public Document getDocument() {
        return getArea().getDocument();
    }

    /** The stand-in host has no schema support. */
    public WSTextXMLSchemaManager getXMLSchemaManager() {
        return null;
    }

    /** The rectangle of the offset in the coordinates of the text component. */
    public Rectangle modelToViewRectangle(int offset) {
        java.awt.Rectangle rectangle = areaRectangle(offset);
        return new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }
}
