// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import com.belrotia.javasdk.api.extraction.DocumentsFactory;
import com.belrotia.javasdk.api.extraction.documents.block.Block;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.google.common.collect.Lists;

import java.util.List;

public final class XMLDocumentExtractor {

    /**
     * Walks the tree in document order and makes a block of each non-empty text node, skipping
     * excluded elements with everything under them; each segmentation element starts a new segment.
     */
    public static <P extends Range> List<Block<P>> extract(DOMNodeWrapper<P> root,
            DocumentsFactory documentsFactory) {
        List<Block<P>> blocks = Lists.newArrayList();
        visit(root, blocks, new int[1]);
        return blocks;
    }

    private static <P extends Range> void visit(DOMNodeWrapper<P> node, List<Block<P>> blocks,
            int[] segmentIndex) {
        if (node.isExcluded()) {
            return;
        }
        if (node.startsSegment()) {
            segmentIndex[0]++;
        }
        if (node.isTextNode() && !node.getTextContent().isEmpty()) {
            blocks.add(new Block<P>(node.getTextContent(), node.getTextPosition(), segmentIndex[0]));
        }
        for (DOMNodeWrapper<P> child : node) {
            visit(child, blocks, segmentIndex);
        }
    }
}
