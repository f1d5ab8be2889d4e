// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetCalculator;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingList;

public class MarkingsFactory {

    public Markings createOffsetMarkings(OffsetCalculator calculator, OffsetMarkingList list, OffsetEditorView view) {
        return new OffsetMarkings(calculator, list, view);
    }
}
