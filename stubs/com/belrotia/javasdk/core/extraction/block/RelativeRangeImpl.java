// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction.block;

import com.belrotia.javasdk.api.extraction.documents.block.RelativeRange;

public class RelativeRangeImpl extends RangeImpl implements RelativeRange {

    public RelativeRangeImpl(int begin, int end) {
        super(begin, end);
    }
}
