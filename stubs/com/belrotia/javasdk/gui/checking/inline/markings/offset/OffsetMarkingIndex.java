// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.gui.checking.inline.Key;

import java.util.Collections;
import java.util.Set;

public interface OffsetMarkingIndex {

    OffsetMarkingIndex NULL = new OffsetMarkingIndex() {
        public Key getKeyByOffset(int offset) {
            return Key.NULL;
        }

        public Set<Range> getRanges(Key key) {
            return Collections.emptySet();
        }

        public boolean isEndOffsetInclusive() {
            return false;
        }
    };

    /** {@link Key#NULL} when no marking is at the offset. */
    Key getKeyByOffset(int offset);

    Set<Range> getRanges(Key key);

    boolean isEndOffsetInclusive();
}
