// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction.documents.block;

import com.belrotia.javasdk.api.extraction.FileName;
import com.google.common.base.Joiner;

import java.util.List;

public final class BlockDocument<P extends Range> {

    private final List<Block<P>> blocks;
    private final FileName fileName;
    private final String author;
    private final String fileFormat;
    private final boolean softSkipping;

    BlockDocument(List<Block<P>> blocks, FileName fileName, String author, String fileFormat,
            boolean softSkipping) {
        this.blocks = blocks;
        this.fileName = fileName;
        this.author = author;
        this.fileFormat = fileFormat;
        this.softSkipping = softSkipping;
    }

    public List<Block<P>> getBlocks() {
        return blocks;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (Block<P> block : blocks) {
            text.append(block.getText());
        }
        return text.toString();
    }

    /** A line on the document, then one line per block: segment, position and text. */
    public String getContextInformation() {
        return fileName + " (" + fileFormat + ") for '" + author + "', soft skipping " + softSkipping + "\n"
                + Joiner.on('\n').join(blocks);
    }
}
