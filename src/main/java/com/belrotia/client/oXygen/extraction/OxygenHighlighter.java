/*
 * Lets session code read, add, remove and recolour highlights, each added over begin and end
 * offsets with a marking colour and key.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.client.MarkingColor;
import com.belrotia.javasdk.gui.checking.inline.Key;

import java.util.Set;

public interface OxygenHighlighter {

	Set<OxygenHighlight> getHighlights();
	
	void addHighlight(int begin, int end, MarkingColor color, Key key);
	
	void removeHighlight(OxygenHighlight highlight);
	
	void setNewColor(OxygenHighlight highlight, MarkingColor markingColor);

}
