// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

import com.belrotia.javasdk.api.client.Area;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.gui.checking.status.CheckingStatus;

import java.util.Set;

public interface OffsetEditorView {

    int getTextLength();

    int getCaretOffset();

    void setCaretOffset(int offset);

    /** Screen location of the range, for popups. */
    Area getLocationOnScreen(Range range);

    Range getSelection();

    void replace(Range range, String replacement);

    boolean isReadOnly(Set<Range> ranges);

    void removeCheckingStatus();

    void embedCheckingStatus(CheckingStatus checkingStatus);
}
