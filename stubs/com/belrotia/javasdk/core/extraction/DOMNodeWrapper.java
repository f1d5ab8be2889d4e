// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import com.belrotia.javasdk.api.extraction.documents.block.Range;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** A node of an extracted XML tree; iterating it gives its children. */
public interface DOMNodeWrapper<P extends Range> extends Iterable<DOMNodeWrapper<P>> {

    /** Null for a last child. */
    DOMNodeWrapper<P> nextSibling();

    boolean isTextNode();

    String getTextContent();

    boolean isExcluded();

    boolean startsSegment();

    P getTextPosition();

    P getTextStartPosition();

    P getTextEndPosition();

    P getLinkPosition();

    /** The first child (null for none) and its next siblings. */
    class DOMIterator<P extends Range> implements Iterator<DOMNodeWrapper<P>> {
        private DOMNodeWrapper<P> next;

        public DOMIterator(DOMNodeWrapper<P> parent, DOMNodeWrapper<P> firstChild) {
            this.next = firstChild;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public DOMNodeWrapper<P> next() {
            if (next == null) {
                throw new NoSuchElementException();
            }
            DOMNodeWrapper<P> current = next;
            next = current.nextSibling();
            return current;
        }
    }
}
