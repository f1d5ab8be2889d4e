// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.client;

import com.belrotia.javasdk.api.extraction.documents.block.RelativeRange;

import java.util.List;

/** An issue found in the block with the given index; the range is relative to the block's text. */
public final class Flag {

    private final int blockIndex;
    private final RelativeRange rangeInBlock;
    private final String flaggedText;
    private final List<String> suggestions;

    public Flag(int blockIndex, RelativeRange rangeInBlock, String flaggedText,
            List<String> suggestions) {
        this.blockIndex = blockIndex;
        this.rangeInBlock = rangeInBlock;
        this.flaggedText = flaggedText;
        this.suggestions = suggestions;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public RelativeRange getRangeInBlock() {
        return rangeInBlock;
    }

    public String getFlaggedText() {
        return flaggedText;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }
}
