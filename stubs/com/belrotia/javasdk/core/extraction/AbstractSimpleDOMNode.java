// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import com.belrotia.javasdk.api.extraction.DocumentsFactory;
import com.belrotia.javasdk.api.extraction.documents.block.Range;

import java.util.Collections;
import java.util.Map;

/**
 * An element or a text node (named "#text") of a simple XML tree, linked to its first child and
 * its next sibling. Trees are built with {@link Chain}s.
 */
public abstract class AbstractSimpleDOMNode<P extends Range> implements DOMNodeWrapper<P> {

    private final DOMGlobalSettings globalSettings;
    private final String name;
    private final String textContent;
    private Map<String, String> attributes = Collections.emptyMap();
    private AbstractSimpleDOMNode<P> firstChild;
    private AbstractSimpleDOMNode<P> nextSibling;

    protected AbstractSimpleDOMNode(DOMGlobalSettings globalSettings, String name,
            String textContent, DocumentsFactory documentsFactory) {
        this.globalSettings = globalSettings;
        this.name = name;
        this.textContent = textContent;
    }

    @Override
    public String getTextContent() {
        return textContent;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    protected void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    /** Null when this node has no children. */
    protected DOMNodeWrapper<P> firstChild() {
        return firstChild;
    }

    @Override
    public DOMNodeWrapper<P> nextSibling() {
        return nextSibling;
    }

    @Override
    public boolean isTextNode() {
        return "#text".equals(name);
    }

    @Override
    public boolean isExcluded() {
        return !isTextNode() && globalSettings.isExcludedElement(name);
    }

    @Override
    public boolean startsSegment() {
        return !isTextNode() && globalSettings.isSegmentationElement(name);
    }

    /** A run of sibling nodes from its first to its last node. */
    public static class Chain<P extends Range> {
        private final AbstractSimpleDOMNode<P> first;
        private AbstractSimpleDOMNode<P> last;

        public Chain(AbstractSimpleDOMNode<P> first, AbstractSimpleDOMNode<P> last) {
            this.first = first;
            this.last = last;
        }

        /** The given chain's first node becomes the next sibling of this chain's last, its last this chain's last. */
        public Chain<P> followedBy(Chain<P> chain) {
            last.nextSibling = chain.first;
            last = chain.last;
            return this;
        }

        /** Puts the given chain under this chain's last node, after its children if it has any. */
        public Chain<P> withSubTree(Chain<P> chain) {
            if (last.firstChild == null) {
                last.firstChild = chain.first;
                return this;
            }
            AbstractSimpleDOMNode<P> lastChild = last.firstChild;
            while (lastChild.nextSibling != null) {
                lastChild = lastChild.nextSibling;
            }
            lastChild.nextSibling = chain.first;
            return this;
        }

        public boolean endsWithTextNode() {
            return last.isTextNode();
        }

        /** The root of the tree: the first node of this chain. */
        public DOMNodeWrapper<P> endOfTree() {
            return first;
        }
    }
}
