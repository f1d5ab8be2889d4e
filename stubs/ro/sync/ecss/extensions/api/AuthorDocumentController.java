// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.ecss.extensions.api;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.xml.XmlEscapers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.EntityResolver;

import ro.sync.ecss.extensions.api.node.AuthorDocument;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;

/**
 * The Author model of one editor: a node tree over one Swing document that holds the content (one sentinel
 * character at each node's start and end offset, the decoded text between), and the edits on it.
 */
public class AuthorDocumentController {

    private final EntityResolver entityResolver;
    private final Document content = new PlainDocument();
    private final List<AuthorListener> listeners = Lists.newArrayList();
    private AuthorDocument document;
    private String prolog = "";

    /** Host side: an empty model; {@link #load} fills it. */
    public AuthorDocumentController(EntityResolver entityResolver) {
        this.entityResolver = entityResolver;
        try {
            content.insertString(0, "" + AuthorXmlReader.SENTINEL + AuthorXmlReader.SENTINEL, null);
            document = new AuthorDocument();
            document.setOffsets(content, 0, 1);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Host side: the Swing document that holds the content. */
    public Document getContent() {
        return content;
    }

    /** Host side: replaces the model by the one read from the XML; on a parse error the model stays as it was. */
    public void load(String xml) throws XMLStreamException {
        AuthorDocument newDocument = new AuthorDocument();
        AuthorXmlReader reader = new AuthorXmlReader(entityResolver, newDocument);
        reader.readDocument(xml);
        try {
            content.remove(0, content.getLength());
            place(reader, 0);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        newDocument.getContentNodes().addAll(reader.getTargetChildren());
        document = newDocument;
        prolog = reader.getProlog();
    }

    /** Host side: the model written as XML: the prolog as read, then the root element and the nodes after it. */
    public String serialize() {
        StringBuilder xml = new StringBuilder(prolog);
        try {
            for (AuthorNode node : document.getContentNodes()) {
                if (node != document.getContentNodes().get(0)) {
                    xml.append('\n');
                }
                write(node, xml);
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        return xml.append('\n').toString();
    }

    public AuthorDocument getAuthorDocumentNode() {
        return document;
    }

    /** The innermost node whose start offset is before the offset and whose end offset is at or after it. */
    public AuthorNode getNodeAtOffset(int offset) throws BadLocationException {
        if (offset < 0 || offset > document.getEndOffset()) {
            throw new BadLocationException("No node at offset " + offset, offset);
        }
        AuthorNode node = document;
        while (node instanceof AuthorParentNode) {
            AuthorNode inner = null;
            for (AuthorNode child : ((AuthorParentNode) node).getContentNodes()) {
                if (child.getStartOffset() < offset && offset <= child.getEndOffset()) {
                    inner = child;
                }
            }
            if (inner == null) {
                return node;
            }
            node = inner;
        }
        return node;
    }

    public void getChars(int offset, int length, Segment chars) throws BadLocationException {
        content.getText(offset, length, chars);
    }

    /**
     * Deletes startOffset..endOffset, both included, with the nodes inside. Refuses (returns false) when the
     * range holds only one of a node's two offsets, or an offset of the document node.
     */
    public boolean delete(int startOffset, int endOffset) {
        if (startOffset <= document.getStartOffset() || endOffset >= document.getEndOffset()
                || startOffset > endOffset || cutsANode(document, startOffset, endOffset)) {
            return false;
        }
        removeNodesInside(document, startOffset, endOffset);
        try {
            content.remove(startOffset, endOffset - startOffset + 1);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        for (AuthorListener listener : ImmutableList.copyOf(listeners)) {
            listener.contentDeleted(new DocumentContentDeletedEvent());
        }
        return true;
    }

    /** Inserts text at the offset; text at a node's start offset goes before the node, at its end offset into it. */
    public void insertText(int offset, String text) {
        if (offset <= document.getStartOffset() || offset > document.getEndOffset()) {
            throw new IllegalArgumentException("Cannot insert text at offset " + offset);
        }
        try {
            content.insertString(offset, text, null);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException(e);
        }
        fireContentInserted();
    }

    /** Inserts the nodes and text of the XML fragment at the offset, into the node that {@link #getNodeAtOffset} gives. */
    public void insertXMLFragment(String xmlFragment, int offset) throws AuthorOperationException {
        try {
            AuthorNode node = getNodeAtOffset(offset);
            if (offset == 0 || !(node instanceof AuthorParentNode)) {
                throw new AuthorOperationException("No XML can be inserted at offset " + offset, null);
            }
            AuthorParentNode parent = (AuthorParentNode) node;
            AuthorXmlReader reader = new AuthorXmlReader(entityResolver, parent);
            reader.readFragment(xmlFragment);
            int index = 0;
            while (index < parent.getContentNodes().size() && parent.getContentNodes().get(index).getStartOffset() < offset) {
                index++;
            }
            place(reader, offset);
            parent.getContentNodes().addAll(index, reader.getTargetChildren());
        } catch (BadLocationException | XMLStreamException e) {
            throw new AuthorOperationException("Cannot insert the XML fragment: " + e.getMessage(), e);
        }
        fireContentInserted();
    }

    public void addAuthorListener(AuthorListener listener) {
        listeners.add(listener);
    }

    private void place(AuthorXmlReader reader, int offset) throws BadLocationException {
        content.insertString(offset, reader.getContent(), null);
        for (Map.Entry<AuthorNode, int[]> node : reader.getOffsets().entrySet()) {
            node.getKey().setOffsets(content, offset + node.getValue()[0], offset + node.getValue()[1]);
        }
    }

    private void fireContentInserted() {
        for (AuthorListener listener : ImmutableList.copyOf(listeners)) {
            listener.contentInserted(new DocumentContentInsertedEvent());
        }
    }

    private static boolean cutsANode(AuthorParentNode parent, int startOffset, int endOffset) {
        for (AuthorNode child : parent.getContentNodes()) {
            boolean startInside = startOffset <= child.getStartOffset() && child.getStartOffset() <= endOffset;
            boolean endInside = startOffset <= child.getEndOffset() && child.getEndOffset() <= endOffset;
            if (startInside != endInside
                    || child instanceof AuthorParentNode && cutsANode((AuthorParentNode) child, startOffset, endOffset)) {
                return true;
            }
        }
        return false;
    }

    private static void removeNodesInside(AuthorParentNode parent, int startOffset, int endOffset) {
        Iterator<AuthorNode> children = parent.getContentNodes().iterator();
        while (children.hasNext()) {
            AuthorNode child = children.next();
            if (startOffset <= child.getStartOffset() && child.getEndOffset() <= endOffset) {
                children.remove();
            } else if (child instanceof AuthorParentNode) {
                removeNodesInside((AuthorParentNode) child, startOffset, endOffset);
            }
        }
    }

    private void write(AuthorNode node, StringBuilder xml) throws BadLocationException {
        if (node.getType() == AuthorNode.NODE_TYPE_COMMENT) {
            xml.append("<!--").append(node.getTextContent()).append("-->");
        } else if (node.getType() == AuthorNode.NODE_TYPE_PI) {
            String data = node.getTextContent();
            xml.append("<?").append(node.getName()).append(data.isEmpty() ? "" : " " + data).append("?>");
        } else if (node.getEndOffset() == node.getStartOffset() + 1) {
            xml.append('<').append(node.getName()).append(((AuthorElement) node).getAttributesXml()).append("/>");
        } else {
            xml.append('<').append(node.getName()).append(((AuthorElement) node).getAttributesXml()).append('>');
            int offset = node.getStartOffset() + 1;
            for (AuthorNode child : ((AuthorParentNode) node).getContentNodes()) {
                xml.append(escapedText(offset, child.getStartOffset()));
                write(child, xml);
                offset = child.getEndOffset() + 1;
            }
            xml.append(escapedText(offset, node.getEndOffset())).append("</").append(node.getName()).append('>');
        }
    }

    private String escapedText(int startOffset, int endOffset) throws BadLocationException {
        return XmlEscapers.xmlContentEscaper().escape(content.getText(startOffset, endOffset - startOffset));
    }
}
