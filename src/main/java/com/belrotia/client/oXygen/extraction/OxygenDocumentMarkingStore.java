/*
 * Temporarily takes the plugin's highlights out of the editor and puts them back later.
 * hideAndStoreMarkings removes every highlight whose key is a Key and remembers them.
 * restoreMarkings re-adds each remembered highlight with its stored offsets, colour and key, then
 * forgets them. Calls are meant to alternate, because a second hide replaces the stored set.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.gui.checking.inline.Key;
import com.belrotia.javasdk.gui.sessions.impl.MarkingStore;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;

public class OxygenDocumentMarkingStore implements MarkingStore {

	private final Log log = BelrotiaFactoryInstantiator.getLoggerFactory()
			.getLogger(OxygenDocumentMarkingStore.class);
	private Set<OxygenHighlight> hiddenHighlights = Sets.newHashSet();

	private final OxygenHighlighter highlighter;

	public OxygenDocumentMarkingStore(OxygenHighlighter highlighter) {
		checkNotNull(highlighter, "highlighter should not be null");
		this.highlighter = highlighter;
	}

	@Override
	public void hideAndStoreMarkings() {
		final Set<OxygenHighlight> belrotiaHighlights = getAllBelrotiaMarkings();
		for (OxygenHighlight highlight : belrotiaHighlights) {
			this.highlighter.removeHighlight(highlight);
		}
		log.debug("hid and stored markings: " + belrotiaHighlights);
		// Replaces, rather than merges with, any set from an earlier hide that was never restored.
		this.hiddenHighlights = belrotiaHighlights;
	}

	private Set<OxygenHighlight> getAllBelrotiaMarkings() {
		// Highlights whose key is not a Key are neither removed nor stored.
		HashSet<OxygenHighlight> belrotiaMarkings = Sets.newHashSet();
		for (OxygenHighlight highlight : highlighter.getHighlights()) {
			if (Key.class.isInstance(highlight.getKey())) {
				belrotiaMarkings.add(highlight);
			}
		}
		return belrotiaMarkings;
	}

	@Override
	public void restoreMarkings() {
		for (OxygenHighlight highlight : this.hiddenHighlights) {
			// Restoring adds new highlights through the highlighter rather than reinserting the
			// old objects.
			highlighter.addHighlight(highlight.getStartOffset(), highlight.getEndOffset(), highlight.getColor(),
					highlight.getKey());
		}
		log.debug("restored markings: " + hiddenHighlights);
		// Cleared so that a repeated restore adds nothing twice.
		this.hiddenHighlights = Sets.newHashSet();
	}

}
