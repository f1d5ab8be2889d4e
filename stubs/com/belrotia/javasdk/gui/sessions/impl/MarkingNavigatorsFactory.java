// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingIndex;

public class MarkingNavigatorsFactory {

    /** Asks the index offset by offset from the caret on, passing over the marking under the caret. */
    public MarkingNavigator createOffsetMarkingNavigator(final OffsetMarkingIndex index, final OffsetEditorView view) {
        return new MarkingNavigator() {
            public Key next() {
                return moveCaret(1);
            }

            public Key previous() {
                return moveCaret(-1);
            }

            private Key moveCaret(int step) {
                int caret = view.getCaretOffset();
                Key underCaret = index.getKeyByOffset(caret);
                for (int offset = caret + step; offset >= 0 && offset < view.getTextLength(); offset += step) {
                    Key key = index.getKeyByOffset(offset);
                    if (key != Key.NULL && key != underCaret) {
                        int start = offset;
                        for (Range range : index.getRanges(key)) {
                            start = Math.min(start, range.getBegin());
                        }
                        view.setCaretOffset(start);
                        return key;
                    }
                }
                return Key.NULL;
            }
        };
    }
}
