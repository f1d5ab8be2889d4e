// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

import com.belrotia.javasdk.api.extraction.documents.block.RelativeRange;

/** Turns a range inside a block of the checked document into a range of the editor's document. */
public interface OffsetCalculator {

    AbsoluteRange calculate(int blockIndex, RelativeRange relativeRangeInBlock);
}
