package com.belrotia.client.oXygen.extraction.author;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.extraction.documents.block.RelativeRange;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRange;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetCalculator;

/**
 * Turns a position inside a block of the checked document into a range of the oXygen document, through the
 * block's position. Serves the Author and the Text page alike, since both keep their offsets in the blocks.
 */
public class AuthorDocumentOffsetCalculator implements OffsetCalculator {

    private final BlockDocument<RangeInOxygenDocument> document;

    public AuthorDocumentOffsetCalculator(BlockDocument<RangeInOxygenDocument> document) {
        checkNotNull(document, "document should not be null");
        this.document = document;
    }

    @Override
    public AbsoluteRange calculate(int blockIndex, RelativeRange relativeRangeInBlock) {
        return document.getBlocks().get(blockIndex).getPositionInDocument().getAbsoluteRange(relativeRangeInBlock);
    }
}
