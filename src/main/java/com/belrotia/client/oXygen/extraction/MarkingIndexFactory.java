/*
 * Singleton factory that wraps a non-null highlighter in a new offset marking index on each call.
 * The index reads the highlighter's highlights on every lookup, so it reflects later changes.
 */
package com.belrotia.client.oXygen.extraction;

import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingIndex;

public class MarkingIndexFactory {

    private MarkingIndexFactory(){

    }

    public static final MarkingIndexFactory INSTANCE =  new MarkingIndexFactory();

    public OffsetMarkingIndex createMarkingIndex(OxygenHighlighter highlighter){
        checkNotNull(highlighter, "highlighter should not be null");
        return new OxygenDocumentMarkingIndexImpl(highlighter);
    }
}
