/*
 * Builds the tree nodes used for text extraction from oXygen documents, each tied to
 * RangeInOxygenDocument positions. The nested Factory holds the global settings and documents
 * factory and passes them to the private static creators, each of which wraps one new node in a
 * Chain whose two ends are that same node. Text nodes get a Text range from begin to end. Element,
 * link and pi nodes get NULL as their node range, and only elements built with a link attribute
 * get a Link range. isLink and getLinkAttributeValue scan the attributes for values starting with
 * "http" whose keys do not contain "xmlns".
 */
package com.belrotia.client.oXygen.extraction.text;

import static com.belrotia.client.oXygen.extraction.RangeInOxygenDocument.NULL;
import static com.belrotia.client.oXygen.extraction.RangeInOxygenDocument.OxygenDocumentRangeType.Text;
import static com.google.common.base.Strings.isNullOrEmpty;

import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.javasdk.api.extraction.DocumentsFactory;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.extraction.AbstractSimpleDOMNode;
import com.belrotia.javasdk.core.extraction.DOMGlobalSettings;
import com.belrotia.javasdk.core.extraction.DOMNodeWrapper;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SimpleOxygenDOMNode extends AbstractSimpleDOMNode<RangeInOxygenDocument> {

    /**
     * Keeps the shared settings so that callers pass only per-node data; every method returns a
     * one-node Chain.
     */
    public static class Factory {
        private final DOMGlobalSettings globalSettings;
        private final DocumentsFactory documentsFactory;

        public Factory(final DOMGlobalSettings globalSettings, final DocumentsFactory documentsFactory) {
            Preconditions.checkNotNull(globalSettings, "globalSettings should not be null.");
            Preconditions.checkNotNull(documentsFactory, "documentsFactory should not be null");

            this.globalSettings = globalSettings;
            this.documentsFactory = documentsFactory;
        }

        /**
         * Builds a text node covering the character range begin to end; for example, begin 10 and
         * end 15 cover a five-character run.
         */
        public Chain<RangeInOxygenDocument> text(final String textContent, final int begin, final int end) {
            return SimpleOxygenDOMNode.createTextNode(textContent, this.globalSettings, begin, end, this.documentsFactory);
        }

        /**
         * Builds an element whose link range starts at offset and spans link.length() characters,
         * and adds an acrohref entry holding link to the passed map, so that map must be mutable.
         */
        public Chain<RangeInOxygenDocument> elementWithLinkAttribute(final String name,
                                                                        final Map<String, String> attributes, final String link,
                                                                        final int offset) {
            return SimpleOxygenDOMNode.createElementNodeWithLink(name, attributes, link, offset, this.globalSettings,
                    this.documentsFactory);
        }

        public Chain<RangeInOxygenDocument> element(String name, Map<String, String> attributes) {
            return SimpleOxygenDOMNode.createElementNode(name, attributes, this.globalSettings, this.documentsFactory);
        }

        public Chain<RangeInOxygenDocument> link(String name, String linkContent) {
            return SimpleOxygenDOMNode.createLinkNode(name, linkContent, this.globalSettings, this.documentsFactory);
        }

        /**
         * Builds a node named "pi" with empty text and NULL node and link ranges.
         */
        public Chain<RangeInOxygenDocument> emptyElementNode() {
            return SimpleOxygenDOMNode.createPiNode(this.globalSettings, this.documentsFactory);
        }
    }

    private static Chain<RangeInOxygenDocument> createTextNode(final String textContent, final DOMGlobalSettings globalSettings,
                                                                  final int begin, final int end, final DocumentsFactory documentsFactory) {
        // The node is named "#text" and its link range stays NULL.
        final SimpleOxygenDOMNode newTextNode = new SimpleOxygenDOMNode(globalSettings, "#text", textContent,
                new RangeInOxygenDocument(begin, end, Text), NULL, documentsFactory);
        return new Chain<RangeInOxygenDocument>(newTextNode, newTextNode);
    }

    private static Chain<RangeInOxygenDocument> createElementNode(final String name,
                                                                     final Map<String, String> attributes, final DOMGlobalSettings globalSettings,
                                                                     final DocumentsFactory documentsFactory) {
        final SimpleOxygenDOMNode newElementNode = new SimpleOxygenDOMNode(globalSettings, name, "",
                NULL, NULL, documentsFactory);
        newElementNode.setAttributes(attributes);
        return new Chain<RangeInOxygenDocument>(newElementNode, newElementNode);
    }

    private static Chain<RangeInOxygenDocument> createElementNodeWithLink(final String name,
                                                                             final Map<String, String> attributes, final String link, final int offset,
                                                                             final DOMGlobalSettings globalSettings, final DocumentsFactory documentsFactory) {
        final SimpleOxygenDOMNode newElementNode = new SimpleOxygenDOMNode(globalSettings, name, "",
                NULL,
                new RangeInOxygenDocument(offset, offset + link.length(), RangeInOxygenDocument.OxygenDocumentRangeType.Link),
                documentsFactory);
        // The entry is put before setAttributes so the stored attributes include acrohref; this
        // changes the caller's map.
        attributes.put("acrohref", link);
        newElementNode.setAttributes(attributes);
        return new Chain<RangeInOxygenDocument>(newElementNode, newElementNode);
    }

    private static Chain<RangeInOxygenDocument> createLinkNode(final String name, final String linkContent,
                                                                  final DOMGlobalSettings globalSettings, final DocumentsFactory documentsFactory) {
        final SimpleOxygenDOMNode newLinkNode = new SimpleOxygenDOMNode(globalSettings, name, "",
                NULL, NULL, documentsFactory);
        // A fresh map sized for the single acrohref entry, so no caller map is touched.
        final Map<String, String> attributes = Maps.newHashMapWithExpectedSize(1);
        attributes.put("acrohref", linkContent);
        newLinkNode.setAttributes(attributes);
        return new Chain<RangeInOxygenDocument>(newLinkNode, newLinkNode);
    }

    private static Chain<RangeInOxygenDocument> createPiNode(final DOMGlobalSettings globalSettings,
                                                                final DocumentsFactory documentsFactory) {
        final SimpleOxygenDOMNode newPiNode = new SimpleOxygenDOMNode(globalSettings, "pi", "", NULL, NULL, documentsFactory);
        return new Chain<RangeInOxygenDocument>(newPiNode, newPiNode);
    }

    /**
     * Starts as NULL, but the constructor always overwrites it with the passed range.
     */
    private RangeInOxygenDocument nodeRange = NULL;
    private final RangeInOxygenDocument linkRange;

    protected SimpleOxygenDOMNode(final DOMGlobalSettings globalSettings,
                                     final String name, final String textContent, final RangeInOxygenDocument nodeRange,
                                     final RangeInOxygenDocument linkRange, final DocumentsFactory documentsFactory) {
        super(globalSettings, name, textContent, documentsFactory);
        this.nodeRange = nodeRange;
        this.linkRange = linkRange;
    }

    @Override
    public RangeInOxygenDocument getTextPosition() {
        return this.nodeRange;
    }

    @Override
    public RangeInOxygenDocument getTextEndPosition() {
        // Returns a zero-width range at the node's end that keeps its type; for example, a Text
        // range from 10 to 15 yields 15 to 15.
        return new RangeInOxygenDocument(this.nodeRange.getEnd(),
                this.nodeRange.getEnd(), this.nodeRange.getType());
    }

    @Override
    public RangeInOxygenDocument getTextStartPosition() {
        // Returns a zero-width range at the node's start; the range from 10 to 15 yields 10 to 10.
        return new RangeInOxygenDocument(this.nodeRange.getBegin(),
                this.nodeRange.getBegin(), this.nodeRange.getType());
    }

    @Override
    public RangeInOxygenDocument getLinkPosition() {
        return this.linkRange;
    }

    public Iterator<DOMNodeWrapper<RangeInOxygenDocument>> iterator() {
        // Walks this node's children, starting at firstChild().
        return new DOMNodeWrapper.DOMIterator<RangeInOxygenDocument>(this, firstChild());
    }

    public boolean isLink() {
        final Map<String, String> attributes = getAttributes();
        for (final Entry<String, String> attribute : attributes.entrySet()) {
            if (isNullOrEmpty(attribute.getValue())) {
                continue;
            }
            if (attribute.getValue().startsWith("http") && !attribute.getKey().contains("xmlns")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" when isLink() is false. Otherwise it joins every value that isLink() counts with
     * "\n", in the map's iteration order.
     */
    public String getLinkAttributeValue() {
        if (!isLink()) {
            return "";
        }
        // The same test is repeated per entry so that every matching value is collected, not just
        // the first.
        final List<String> linkAttributeValues = Lists.newLinkedList();
        for (final Entry<String, String> attribute : getAttributes().entrySet()) {
            if (isNullOrEmpty(attribute.getValue())) {
                continue;
            }
            if (attribute.getValue().startsWith("http") && !attribute.getKey().contains("xmlns")) {
                linkAttributeValues.add(attribute.getValue());
            }
        }
        return Joiner.on("\n").join(linkAttributeValues);
    }

}
