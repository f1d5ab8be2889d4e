// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.gui.MarkingType;
import com.belrotia.javasdk.gui.checking.inline.Key;

public interface OffsetMarkingList {

    OffsetMarkingList NULL = new OffsetMarkingList() {
        public void add(Key key, AbsoluteRange range, MarkingColor color, MarkingType markingType) {
        }

        public void remove(Key key) {
        }

        public OffsetMarkingIndex getIndex() {
            return OffsetMarkingIndex.NULL;
        }

        public void reColor(Key key, MarkingColor newMarkingColor, MarkingType markingType) {
        }
    };

    void add(Key key, AbsoluteRange range, MarkingColor color, MarkingType markingType);

    void remove(Key key);

    OffsetMarkingIndex getIndex();

    void reColor(Key key, MarkingColor newMarkingColor, MarkingType markingType);
}
