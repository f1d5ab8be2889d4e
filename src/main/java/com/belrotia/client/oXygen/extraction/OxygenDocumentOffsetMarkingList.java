/*
 * Offset marking list backed directly by an Oxygen highlighter. Adding a marking adds a highlight
 * tagged with its key, and removing or recolouring acts on all highlights whose key is that exact
 * instance. The lookup index is created through the factory on the first getIndex call and then
 * reused. Because the index reads the same highlighter, it reflects later additions and removals.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.client.MarkingColor;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.gui.MarkingType;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.AbsoluteRange;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingIndex;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingList;
import com.google.common.collect.Sets;

import java.util.Set;

public class OxygenDocumentOffsetMarkingList implements OffsetMarkingList {
	private final OxygenHighlighter highlighter;
	private final MarkingIndexFactory markingIndexFactory;
	private OffsetMarkingIndex markingIndex = OffsetMarkingIndex.NULL;

	public OxygenDocumentOffsetMarkingList(OxygenHighlighter highlighter, MarkingIndexFactory markingIndexFactory) {
		checkNotNull(highlighter, "highlighter should not be null");
		checkNotNull(markingIndexFactory, "markingIndexFactory should not be null");
		this.highlighter = highlighter;
		this.markingIndexFactory = markingIndexFactory;
	}

	@Override
	public void add(Key key, AbsoluteRange range, MarkingColor color, MarkingType markingType) {
		checkNotNull(key, "key should not be null");
		checkNotNull(range, "range should not be null");
		checkNotNull(color, "color should not be null");
		this.highlighter.addHighlight(range.getBegin(), range.getEnd(), color, key);
	}

	@Override
	public void remove(Key key) {
		for (OxygenHighlight highlight : getHighlightsForKey(key)) {
			highlighter.removeHighlight(highlight);
		}
	}

	/**
	 * Matches keys by identity. Matches are gathered into a separate set first, so removals do not
	 * happen while iterating the highlighter's own collection.
	 */
	private Set<OxygenHighlight> getHighlightsForKey(Key key) {
		Set<OxygenHighlight> highlightsForKey = Sets.newHashSet();
		for (OxygenHighlight highlight : highlighter.getHighlights()) {
			if (key == highlight.getKey()) {
				highlightsForKey.add(highlight);
			}
		}
		return highlightsForKey;
	}

	@Override
	public OffsetMarkingIndex getIndex() {
		// OffsetMarkingIndex.NULL marks "not created yet"; it is replaced once and the real index
		// is kept.
		if (OffsetMarkingIndex.NULL.equals(markingIndex)) {
			markingIndex = this.markingIndexFactory.createMarkingIndex(highlighter);
		}
		return markingIndex;
	}

	@Override
	public void reColor(Key key, MarkingColor newMarkingColor, MarkingType markingType) {
		checkNotNull(newMarkingColor, "color should not be null");
		for (OxygenHighlight highlight : getHighlightsForKey(key)) {
			this.highlighter.setNewColor(highlight, newMarkingColor);
		}
		
	}

	@Override
	public String toString() {
		// Shows only the current highlight count, for example "ADOML [H:3]".
		return "ADOML [H:" + highlighter.getHighlights().size() + "]";
	}

}
