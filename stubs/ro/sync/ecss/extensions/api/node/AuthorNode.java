// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.ecss.extensions.api.node;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * A node of the Author model. It occupies one character of the content at its start offset and one at its
 * end offset; what lies between is its content. The offsets are Swing positions, so they follow edits.
 */
public class AuthorNode {

    public static final int NODE_TYPE_ELEMENT = 0;
    public static final int NODE_TYPE_PI = 2;
    public static final int NODE_TYPE_COMMENT = 3;
    public static final int NODE_TYPE_DOCUMENT = 4;

    private final int type;
    private final String name;
    private final AuthorParentNode parent;
    private Document content;
    private Position start;
    private Position end;

    /** Host side: a node that is placed in the content with {@link #setOffsets}. */
    public AuthorNode(int type, String name, AuthorParentNode parent) {
        this.type = type;
        this.name = name;
        this.parent = parent;
    }

    /** Host side: places the node at the given offsets of the content. */
    public void setOffsets(Document content, int startOffset, int endOffset) throws BadLocationException {
        this.content = content;
        this.start = content.createPosition(startOffset);
        this.end = content.createPosition(endOffset);
    }

    public int getType() {
        return type;
    }

    /** The element name, or the target of a processing instruction. */
    public String getName() {
        return name;
    }

    public AuthorParentNode getParent() {
        return parent;
    }

    public int getStartOffset() {
        return start.getOffset();
    }

    public int getEndOffset() {
        return end.getOffset();
    }

    /** The text between the start and end offset: the data of a processing instruction or comment. */
    public String getTextContent() throws BadLocationException {
        return content.getText(getStartOffset() + 1, getEndOffset() - getStartOffset() - 1);
    }

    /** The content that holds the node. */
    protected Document getContent() {
        return content;
    }
}
