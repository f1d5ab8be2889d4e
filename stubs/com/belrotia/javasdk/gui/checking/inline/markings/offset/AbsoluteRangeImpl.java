// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

import com.belrotia.javasdk.core.extraction.block.RangeImpl;

public final class AbsoluteRangeImpl extends RangeImpl implements AbsoluteRange {

    public AbsoluteRangeImpl(int begin, int end) {
        super(begin, end);
    }
}
