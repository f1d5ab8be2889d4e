/*
 * Fixes the SDK's generic session to block documents made of RangeInOxygenDocument ranges, so the
 * factory can hand it Oxygen extractors and offset views; it adds no behaviour of its own.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.sessions.impl.DocumentSessionComponentFactory;
import com.belrotia.javasdk.gui.sessions.impl.DocumentSessionImpl;
import com.belrotia.javasdk.gui.sessions.impl.Extractor;

public class OxygenDocumentSessionImpl extends DocumentSessionImpl<BlockDocument<RangeInOxygenDocument>> {

    public OxygenDocumentSessionImpl(DocumentSessionComponentFactory<BlockDocument<RangeInOxygenDocument>> factory, Extractor<BlockDocument<RangeInOxygenDocument>> extractor, OffsetEditorView offsetEditorView) {
        super(factory, extractor, offsetEditorView);
    }
}
