/*
 * A SAX ContentHandler that turns parse callbacks into a tree of SimpleOxygenDOMNode chains below
 * a given start chain. A stack holds the chains that new children attach to. appendingChain holds
 * the last closed element or the current text chain, to which the next sibling is added with
 * followedBy. Element starts go through addElementNode, character runs go through addTextNode, and
 * each endElement pops the stack into appendingChain; the remaining callbacks do nothing. The
 * xmlText argument is only null-checked and is not stored.
 */
package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.client.oXygen.extraction.text.SimpleOxygenDOMNode.Factory;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.extraction.AbstractSimpleDOMNode.Chain;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

class SimpleSAXContentHandler implements ContentHandler {

    private final Factory nodeFactory;
    /**
     * The start chain sits at the bottom; each opened element pushes one entry and each endElement
     * pops one, so start and end calls must arrive balanced.
     */
    Stack<Chain<RangeInOxygenDocument>> stackOfChains = new Stack<Chain<RangeInOxygenDocument>>();
    /**
     * Null means the next node attaches under the stack top; non-null means the next node follows
     * this chain as a sibling.
     */
    Chain<RangeInOxygenDocument> appendingChain = null;

    SimpleSAXContentHandler(final Factory nodeFactory,
            final Chain<RangeInOxygenDocument> startChain, final String xmlText) {
        Preconditions.checkNotNull(nodeFactory, "nodeFactory should not be null");
        Preconditions.checkNotNull(startChain, "startChain should not be null");
        Preconditions.checkNotNull(xmlText, "xmlText should not be null");
        this.nodeFactory = nodeFactory;
        this.stackOfChains.push(startChain);
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes atts)
            throws SAXException {
        addElementNode(localName, atts);
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        // The popped chain becomes the one that the next sibling attaches to.
        this.appendingChain = this.stackOfChains.pop();
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        // Copies only the given slice of the shared SAX buffer.
        final String currentNodeText = new String(Arrays.copyOfRange(ch, start, start + length));

        // start is an index into the SAX buffer, not a document offset, yet it becomes the node's
        // begin; for example, start 3 and length 4 give a range from 3 to 7.
        addTextNode(currentNodeText, start);
    }

    @Override
    public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException {
        // ignore whitespace
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // for now no locator
    }

    @Override
    public void startDocument() throws SAXException {
        // for now nothing

    }

    @Override
    public void endDocument() throws SAXException {
        // for now nothing
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        // for now nothing
    }

    @Override
    public void endPrefixMapping(final String prefix) throws SAXException {
        // for now nothing
    }

    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
        // for now nothing
    }

    @Override
    public void skippedEntity(final String name) throws SAXException {
        // for now nothing
    }

    /**
     * Attributes are keyed by qualified name, and an element with none gets an immutable empty
     * map. If no sibling is pending, the new chain is added under the stack top and pushed.
     * Otherwise it follows appendingChain, which is pushed in its place and then cleared.
     */
    private void addElementNode(final String name, final Attributes attributes) {
        final Map<String, String> attributeMap;
        if (attributes.getLength() == 0) {
            attributeMap = Collections.emptyMap();
        } else {
            attributeMap = Maps.newHashMap();
            for (int i = 0; i < attributes.getLength(); i++) {
                attributeMap.put(attributes.getQName(i), attributes.getValue(i));
            }
        }
        final Chain<RangeInOxygenDocument> newChain = this.nodeFactory.element(name, attributeMap);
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
     * When nothing is pending, the first text run becomes appendingChain. It joins the stack top
     * as a sibling if that chain ends in a text node, and as its subtree otherwise. Later runs
     * follow appendingChain.
     */
    private void addTextNode(String currentNodeText, final int start) {
        final Chain<RangeInOxygenDocument> newChain = this.nodeFactory.text(currentNodeText, start, start
                + currentNodeText.length());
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
