/*
 * An XmlReaderContentHandler that builds the SimpleOxygenDOMNode chain tree from the events
 * SimpleXMLEventReader delivers. Like SimpleSAXContentHandler, it keeps a stack of parent chains
 * above the start chain and an appendingChain for the pending sibling. Unlike it, attributes are
 * keyed by local name, an href attribute produces a node carrying a link range, and processing
 * instructions add a "pi" node. Text is not added directly: characters hands it, together with
 * this handler, to a TextNodeHandler, while the protected addTextPartNode and addEmptyNode add
 * text and empty nodes to the tree.
 */
package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.client.oXygen.extraction.text.SimpleOxygenDOMNode.Factory;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.extraction.AbstractSimpleDOMNode.Chain;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.stream.Location;
import javax.xml.stream.events.Attribute;

class SimpleXMLReaderContentHandler implements XmlReaderContentHandler {
    public static XmlReaderContentHandler create(final Factory nodeFactory,
            final Chain<RangeInOxygenDocument> startChain, final String plainText,
            final Map<String, String> documentEntities) {
        // Wraps the plain text and the document entities in a new TextNodeHandler for the created
        // handler.
        return new SimpleXMLReaderContentHandler(nodeFactory, startChain, new TextNodeHandler(plainText,
                documentEntities));
    }

    private final Factory nodeFactory;
    private final Stack<Chain<RangeInOxygenDocument>> stackOfChains = new Stack<Chain<RangeInOxygenDocument>>();
    private Chain<RangeInOxygenDocument> appendingChain = null;
    private final TextNodeHandler textNodeHandler;

    SimpleXMLReaderContentHandler(final Factory nodeFactory,
            final Chain<RangeInOxygenDocument> startChain, final TextNodeHandler textNodeHandler) {
        Preconditions.checkNotNull(nodeFactory, "nodeFactory should not be null");
        Preconditions.checkNotNull(startChain, "startChain should not be null");
        Preconditions.checkNotNull(textNodeHandler, "textNodeHandler should not be null");
        this.nodeFactory = nodeFactory;
        this.stackOfChains.push(startChain);
        this.textNodeHandler = textNodeHandler;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Iterator<Attribute> atts,
                             final Location location) {
        addElementNode(localName, atts);
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName, final Location location) {
        // Pops the current parent so that the next node follows it as a sibling; endElement calls
        // must match earlier startElement calls.
        this.appendingChain = this.stackOfChains.pop();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.belrotia.client.oXygen.extraction.text.XmlReaderContentHandler#characters(java.lang.String, javax.xml.stream.Location)
     */
    @Override
    public void characters(final String currentNodeText, final Location location) {
        // The location's character offset is passed on as the text's start offset.
        this.textNodeHandler.processAndAddTextNode(currentNodeText, location.getCharacterOffset(), this);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belrotia.client.oXygen.extraction.text.XmlReaderContentHandler#startDocument()
     */
    @Override
    public void startDocument() {
        // for now nothing

    }

    /*
     * (non-Javadoc)
     *
     * @see com.belrotia.client.oXygen.extraction.text.XmlReaderContentHandler#endDocument()
     */
    @Override
    public void endDocument() {
        // for now nothing
    }

    @Override
    public void processingInstruction(final int startOffset) {
        // Adds the pi node through the same placement used for a start element.
        addToChain(this.nodeFactory.emptyElementNode());
    }

    private void addElementNode(final String name, final Iterator<Attribute> atts) {
        // An iterator can be read only once, so it is copied into a list that serves both the map
        // and the href search.
        final List<Attribute> attributeList = Lists.newArrayList(atts);

        final Map<String, String> attributes = getAttributeMap(attributeList);
        final Attribute linkAttribute = getLinkAttribute(attributeList);

        final Chain<RangeInOxygenDocument> newChain;
        // With an href, the node also records the attribute's value and its character offset as a
        // link range.
        if (linkAttribute != null) {
            newChain = this.nodeFactory.elementWithLinkAttribute(name, attributes,
                    linkAttribute.getValue(), linkAttribute.getLocation().getCharacterOffset());
        } else {
            newChain = this.nodeFactory.element(name, attributes);
        }
        addToChain(newChain);
    }

    /**
     * Keys are local names, so a:href and b:href share one key and the later one wins. An empty
     * list gives an immutable empty map, which never reaches elementWithLinkAttribute because an
     * href implies a non-empty list.
     */
    private static Map<String, String> getAttributeMap(final List<Attribute> atts) {
        if (atts.isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<String, String> result = Maps.newHashMap();
        for (final Attribute attribute : atts) {
            result.put(attribute.getName().getLocalPart(), attribute.getValue());
        }
        return result;
    }

    /**
     * Returns the first attribute whose local name equals "href" ignoring case, such as HREF or
     * xlink:href, or null if there is none.
     */
    private static Attribute getLinkAttribute(final List<Attribute> atts) {
        for (final Attribute attribute : atts) {
            if (attribute.getName().getLocalPart().equalsIgnoreCase("href")) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * With no pending sibling, the chain is added under the stack top and pushed as the new
     * parent. Otherwise it follows the pending sibling, that sibling is pushed instead, and the
     * pending slot is cleared.
     */
    private void addToChain(final Chain<RangeInOxygenDocument> newChain) {
        if (this.appendingChain == null) {
            final Chain<RangeInOxygenDocument> topChain = this.stackOfChains.peek();
            topChain.withSubTree(newChain);
            this.stackOfChains.push(newChain);
        } else {
            this.appendingChain.followedBy(newChain);
            this.stackOfChains.push(this.appendingChain);
            this.appendingChain = null;
        }
    }

    /**
     * Precondition: appendingChain is non-null, as it is after a text part or an endElement.
     * Returns whatever followedBy returns.
     */
    protected Chain<RangeInOxygenDocument> addEmptyNode() {
        return this.appendingChain.followedBy(this.nodeFactory.emptyElementNode());
    }

    /**
     * Builds a text node from startOffset to endOffset. When nothing is pending, the first part
     * starts appendingChain and joins the stack top as a sibling if that chain ends in text, and
     * as its subtree otherwise. Further parts follow appendingChain.
     */
    protected void addTextPartNode(final String text, final int startOffset, final int endOffset) {
        final Chain<RangeInOxygenDocument> newChain = this.nodeFactory.text(text, startOffset, endOffset);
        if (this.appendingChain != null) {
            this.appendingChain.followedBy(newChain);
        } else {
            this.appendingChain = newChain;
            final Chain<RangeInOxygenDocument> topChain = this.stackOfChains.peek();
            if (topChain.endsWithTextNode()) {
                topChain.followedBy(newChain);
            } else {
                topChain.withSubTree(newChain);
            }
        }

    }

}
