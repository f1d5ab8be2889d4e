// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction.block;

import com.belrotia.javasdk.api.extraction.documents.block.Range;

public class RangeImpl implements Range {

    private final int begin;
    private final int end;

    public RangeImpl(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    @Override
    public int getBegin() {
        return begin;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public int getLength() {
        return end - begin;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && begin == ((RangeImpl) obj).begin
                && end == ((RangeImpl) obj).end;
    }

    @Override
    public int hashCode() {
        return begin * 31 + end;
    }

    @Override
    public String toString() {
        return "[" + begin + ", " + end + ")";
    }
}
