// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction.documents.block;

public final class Block<P extends Range> {

    private final String text;
    private final P positionInDocument;
    private final int segmentIndex;

    public Block(String text, P positionInDocument, int segmentIndex) {
        this.text = text;
        this.positionInDocument = positionInDocument;
        this.segmentIndex = segmentIndex;
    }

    public String getText() {
        return text;
    }

    public P getPositionInDocument() {
        return positionInDocument;
    }

    @Override
    public String toString() {
        return "segment " + segmentIndex + " " + positionInDocument + ": \"" + text + "\"";
    }
}
