// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction.documents.block;

import com.belrotia.javasdk.api.extraction.FileName;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class BlockDocumentBuilder<P extends Range> {

    private final ImmutableList.Builder<Block<P>> blocks = ImmutableList.builder();
    private FileName fileName;
    private String author;
    private String fileFormat;
    private boolean softSkipping;

    public void withFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void withAuthor(String author) {
        this.author = author;
    }

    public void withFileName(FileName fileName) {
        this.fileName = fileName;
    }

    public void withSoftSkipping(boolean softSkipping) {
        this.softSkipping = softSkipping;
    }

    public void add(List<Block<P>> blocks) {
        this.blocks.addAll(blocks);
    }

    public BlockDocument<P> build() {
        return new BlockDocument<P>(blocks.build(), fileName, author, fileFormat, softSkipping);
    }
}
