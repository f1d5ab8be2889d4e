// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ecss.extensions.api;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.xml.XmlEscapers;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;

/**
 * Reads XML into Author nodes: the content (a sentinel character at each node's start and end offset, the
 * decoded text between) and the offsets of each node in it. Whitespace outside the root element is dropped;
 * the prolog (everything before the root element) is kept as written.
 */
final class AuthorXmlReader {

    static final char SENTINEL = '\0';

    private static final String FRAGMENT_WRAPPER = "fragment";

    private final EntityResolver entityResolver;
    private final AuthorParentNode target;
    private final StringBuilder content = new StringBuilder();
    private final Map<AuthorNode, int[]> offsets = Maps.newLinkedHashMap();
    private final List<AuthorNode> targetChildren = Lists.newArrayList();
    private final Deque<AuthorParentNode> openNodes = new ArrayDeque<AuthorParentNode>();
    private String prolog;

    /** @param target the node that receives the nodes read */
    AuthorXmlReader(EntityResolver entityResolver, AuthorParentNode target) {
        this.entityResolver = entityResolver;
        this.target = target;
    }

    /** Reads a whole document into the target, a new document node, including the target's own sentinels. */
    void readDocument(String xml) throws XMLStreamException {
        begin(target);
        read(xml, false);
        finish(target);
    }

    /** Reads a fragment (any number of nodes and text) into the target. */
    void readFragment(String xml) throws XMLStreamException {
        read("<" + FRAGMENT_WRAPPER + ">" + xml + "</" + FRAGMENT_WRAPPER + ">", true);
    }

    String getContent() {
        return content.toString();
    }

    /** Start and end offset of each node read, relative to the content. */
    Map<AuthorNode, int[]> getOffsets() {
        return offsets;
    }

    /** The nodes read that are children of the target, in document order. */
    List<AuthorNode> getTargetChildren() {
        return targetChildren;
    }

    /** The text before the root element of a whole document. */
    String getProlog() {
        return prolog;
    }

    private void read(String xml, boolean fragment) throws XMLStreamException {
        XMLStreamReader reader = createFactory().createXMLStreamReader(new StringReader(xml));
        openNodes.push(target);
        int depth = 0;
        while (reader.hasNext()) {
            switch (reader.next()) {
            case XMLStreamConstants.START_ELEMENT:
                if (prolog == null && !fragment) {
                    prolog = xml.substring(0, reader.getLocation().getCharacterOffset());
                }
                if (depth++ > 0 || !fragment) {
                    AuthorElement element = new AuthorElement(reader.getLocalName(), openNodes.peek(), attributesXml(reader));
                    begin(element);
                    openNodes.push(element);
                }
                break;
            case XMLStreamConstants.END_ELEMENT:
                if (--depth > 0 || !fragment) {
                    finish(openNodes.pop());
                }
                break;
            case XMLStreamConstants.CHARACTERS:
            case XMLStreamConstants.CDATA:
            case XMLStreamConstants.SPACE:
                if (depth > 0) {
                    content.append(reader.getText());
                }
                break;
            case XMLStreamConstants.COMMENT:
                if (depth > 0 || prolog != null) {
                    leaf(new AuthorNode(AuthorNode.NODE_TYPE_COMMENT, null, openNodes.peek()), reader.getText());
                }
                break;
            case XMLStreamConstants.PROCESSING_INSTRUCTION:
                if (depth > 0 || prolog != null) {
                    leaf(new AuthorNode(AuthorNode.NODE_TYPE_PI, reader.getPITarget(), openNodes.peek()),
                            reader.getPIData() == null ? "" : reader.getPIData());
                }
                break;
            default:
                break;
            }
        }
        reader.close();
    }

    private XMLInputFactory createFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
        factory.setProperty(XMLInputFactory.IS_COALESCING, true);
        factory.setXMLResolver(new XMLResolver() {
            @Override
            public Object resolveEntity(String publicID, String systemID, String baseURI, String namespace)
                    throws XMLStreamException {
                try {
                    return entityResolver.resolveEntity(publicID, systemID).getByteStream();
                } catch (SAXException | IOException e) {
                    throw new XMLStreamException("Cannot resolve " + systemID, e);
                }
            }
        });
        return factory;
    }

    private static String attributesXml(XMLStreamReader reader) {
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            attributes.append(' ').append(reader.getAttributeLocalName(i)).append("=\"")
                    .append(XmlEscapers.xmlAttributeEscaper().escape(reader.getAttributeValue(i))).append('"');
        }
        return attributes.toString();
    }

    private void begin(AuthorNode node) {
        if (node.getParent() == target) {
            targetChildren.add(node);
        } else if (node.getParent() != null) {
            node.getParent().getContentNodes().add(node);
        }
        offsets.put(node, new int[] { content.length(), 0 });
        content.append(SENTINEL);
    }

    private void finish(AuthorNode node) {
        offsets.get(node)[1] = content.length();
        content.append(SENTINEL);
    }

    private void leaf(AuthorNode node, String text) {
        begin(node);
        content.append(text);
        finish(node);
    }
}
