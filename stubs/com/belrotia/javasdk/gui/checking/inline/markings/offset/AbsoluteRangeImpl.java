// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

public final class AbsoluteRangeImpl implements AbsoluteRange {

    private final int begin;
    private final int end;

    public AbsoluteRangeImpl(int begin, int end) {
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
}
