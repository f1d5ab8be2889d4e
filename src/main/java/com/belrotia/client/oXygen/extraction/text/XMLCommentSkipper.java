package com.belrotia.client.oXygen.extraction.text;

/**
 * This class helps to ignore matches which occur inside XML comments.
 *
 * {@link #moveToNextOccurenceOf(String, int)} returns the next match outside of a comment when it is handed the
 * offset after the last match.
 */
class XMLCommentSkipper {

	private final String xmlText;

	/**
	 * nextCommentStart points just after "<!--". nextCommentEnd of -1 means no further closed
	 * comment, so no position counts as commented.
	 */
	private int nextCommentStart = 0;
	private int nextCommentEnd = 0;

	/**
	 * @param xmlText the xml document's text
	 * @param initialPos initial position to begin matching
	 */
	public XMLCommentSkipper(String xmlText, int initialPos) {
		this.xmlText = xmlText;
		findNextCommentedTextRegion(initialPos);
	}

	/**
	 * Get the next occurence of a match which is not inside a comment section of the document.
	 * 
	 * @param match the text to match
	 * @param offset the position after the last (valid) match
	 * @return the next position of a match not located inside a comment, or -1 if there is none
	 */
	public int moveToNextOccurenceOf(String match, int offset) {
		int actOffset = offset;
		do {
			actOffset = xmlText.indexOf(match, actOffset);
			findNextCommentedTextRegion(actOffset);
			// A -1 from indexOf never lies in a region, so "not found" is returned as -1.
			if (isInsideCommentedRegion(actOffset)) {
				// A match inside a comment is skipped, and the search resumes after it.
				actOffset = actOffset + match.length(); // set to end of match;
			} else {
				return actOffset;
			}
		} while (actOffset > -1);
		return actOffset;
	}

	/**
	 * Set the internal {@link #nextCommentStart} and {@link #nextCommentEnd} positions.
	 * 
	 * @param offset the offset for actual position in the text
	 */
	private void findNextCommentedTextRegion(int offset) {
		// Advances, comment by comment from the end of the current one, to the first comment whose
		// end lies beyond offset. An unclosed "<!--" yields -1 and ends the search.
		while (offset >= nextCommentEnd && nextCommentEnd > -1) {
			nextCommentStart = xmlText.indexOf("<!--", nextCommentEnd);
			if (nextCommentStart == -1) {
				nextCommentEnd = -1;
				// no more comments to the end of text
				break;
			} else {
				nextCommentStart = nextCommentStart + "<!--".length();
				nextCommentEnd = xmlText.indexOf("-->", nextCommentStart);
			}
		}
	}

	/**
	 * Checks if the given position is within commented text range.
	 * 
	 * @param pos a position in text
	 * @return true, if the position is in a commented region of the text
	 */
	private boolean isInsideCommentedRegion(int pos) {
		return pos >= nextCommentStart && pos < nextCommentEnd;
	}

}
