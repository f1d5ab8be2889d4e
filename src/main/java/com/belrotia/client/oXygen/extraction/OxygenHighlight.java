/*
 * Immutable value for one highlight: a half-open offset range plus the key and marking colour that
 * identify it. Equality and hashing cover all four fields, so two highlights with the same range
 * but different colours stay apart in a set.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.google.common.base.Objects;

/**
 * A highlight of an oXygen page: start and end offset with the key and colour of its marking. Highlights are kept
 * in hash sets, so equality covers all four values.
 */
public class OxygenHighlight {

    /**
     * Inclusive start offset; length() subtracts it from the end, so a highlight from 5 to 9 has
     * length 4.
     */
    private final int startOffset;
    /**
     * Exclusive end offset, one past the last highlighted position, unlike oXygen's inclusive end.
     */
    private final int endOffset;
    private final Key key;
    private final MarkingColor color;

    public OxygenHighlight(int startOffset, int endOffset, Key key, MarkingColor color) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.key = key;
        this.color = color;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public Key getKey() {
        return key;
    }

    public MarkingColor getColor() {
        return color;
    }

    public int length() {
        return endOffset - startOffset;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OxygenHighlight)) {
            return false;
        }
        OxygenHighlight other = (OxygenHighlight) obj;
        // Guava's equal tolerates null, so highlights with a null key or colour can still be
        // compared.
        return startOffset == other.startOffset && endOffset == other.endOffset
                && Objects.equal(key, other.key) && Objects.equal(color, other.color);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, keeping the two consistent for hash
        // sets.
        return Objects.hashCode(startOffset, endOffset, key, color);
    }

    @Override
    public String toString() {
        return "OxygenHighlight [" + startOffset + ", " + endOffset + ", key=" + key + ", color=" + color + "]";
    }
}
