/*
 * Answers marking lookups by scanning the highlighter's highlights on every call, with no cached
 * state. getKeyByOffset finds the key of a highlight covering an offset, and getRanges collects
 * the ranges of all highlights tagged with one key. Ranges are half-open, as isEndOffsetInclusive
 * reports.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.extraction.documents.block.Range;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingIndex;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

public class OxygenDocumentMarkingIndexImpl implements OffsetMarkingIndex {
	private final OxygenHighlighter highlighter;

	public OxygenDocumentMarkingIndexImpl(OxygenHighlighter highlighter) {
		checkNotNull(highlighter, "highlighter should not be null");
		this.highlighter = highlighter;

	}

	@Override
	public Key getKeyByOffset(int offset) {
		for (OxygenHighlight highlight : highlighter.getHighlights()) {
			// A highlight 5..8 matches offsets 5, 6 and 7 but not 8. A one-character highlight
			// also matches when it starts exactly at the offset.
			if ((highlight.length() == 1 && highlight.getStartOffset() == offset)
					|| (highlight.getStartOffset() <= offset
							&& offset < highlight.getEndOffset())) {
				// Only highlights whose key is a Key count. The first match in the highlighter's
				// iteration order wins, and with no match Key.NULL is returned.
				if (Key.class.isInstance(highlight.getKey())) {
					return highlight.getKey();
				}
			}
		}
		return Key.NULL;
	}

	@Override
	public Set<Range> getRanges(Key key) {
		checkNotNull(key, "key should not be null");
		HashSet<Range> ranges = Sets.newHashSet();
		for (OxygenHighlight highlight : highlighter.getHighlights()) {
			// Keys are compared by identity, so the caller must pass the same Key instance that
			// tagged the highlight.
			if (key == highlight.getKey()) {
				ranges.add(new RangeImpl(highlight.getStartOffset(), highlight.getEndOffset()));
			}
		}
		return ranges;
	}

	@Override
	public boolean isEndOffsetInclusive() {
		return false;
	}
}
