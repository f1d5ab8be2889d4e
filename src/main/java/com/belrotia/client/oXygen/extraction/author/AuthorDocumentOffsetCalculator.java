package com.belrotia.client.oXygen.extraction.author;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.javasdk.api.extraction.documents.block.Block;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.extraction.documents.block.RelativeRange;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRange;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRangeImpl;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetCalculator;

import java.util.List;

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

    /**
     * A range that runs past its block's text goes on through the following blocks (a flag over an entity
     * reference); it ends at the end of the last block's position when it takes that block's whole text.
     */
    @Override
    public AbsoluteRange calculate(int blockIndex, RelativeRange relativeRangeInBlock) {
        List<Block<RangeInOxygenDocument>> blocks = document.getBlocks();
        int endIndex = blockIndex;
        int end = relativeRangeInBlock.getEnd();
        while (end > blocks.get(endIndex).getText().length()) {
            end -= blocks.get(endIndex++).getText().length();
        }
        RangeInOxygenDocument endPosition = blocks.get(endIndex).getPositionInDocument();
        return new AbsoluteRangeImpl(
                blocks.get(blockIndex).getPositionInDocument().getAbsoluteRange(relativeRangeInBlock).getBegin(),
                end == blocks.get(endIndex).getText().length() ? endPosition.getEnd() : endPosition.getBegin() + end);
    }
}
