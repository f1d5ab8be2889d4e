package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ro.sync.contentcompletion.xml.NameValue;
import ro.sync.exml.workspace.api.editor.page.text.WSTextXMLSchemaManager;

/**
 * Maps a text node's decoded text back onto ranges of plainText, so each part reported to the
 * content handler carries positions in the undecoded source.
 */
class TextNodeHandler {

	private final String plainText;
	private final Pattern whiteSpaces;

	private final Map<String, String> entities;
	private char[] uncorrectChars;
	private boolean inCData;

	public TextNodeHandler(String plainText, Map<String, String> documentEntities) {
		this.plainText = plainText;
		entities = Maps.newHashMap();
		// Matches a run of two or more whitespace characters, or a single newline with no
		// whitespace on either side.
		whiteSpaces = Pattern.compile("\\s\\s+|((?<!\\s)\\n(?!\\s))");
		addStandardEntities(entities);
		addDocumentEntities(documentEntities);
		// Only these characters are skipped when they lead the original text but not the decoded
		// text.
		addUncorrectChars();
	}

	static void addStandardEntities(Map<String, String> entities) {
		entities.put("amp", "&");
		entities.put("quot", "\"");
		entities.put("apos", "'");
		entities.put("lt", "<");
		entities.put("gt", ">");
	}

	private void addUncorrectChars() {
		uncorrectChars = new char[]{'\t', '\r', ' '};

	}

	static Map<String, String> getEntities(WSTextXMLSchemaManager schemaManager) {
		final Map<String, String> result = Maps.newHashMap();

		if (schemaManager == null) {
			return result;
		}

		List<NameValue> entities = schemaManager.getEntities();

		if (entities == null) {
			return result;
		}

		for (NameValue nameValue : entities) {
			result.put(nameValue.getName(), nameValue.getValue());
		}

		return result;
	}

	private void addDocumentEntities(Map<String, String> documentEntities) {
		entities.putAll(documentEntities);

	}

	/**
	 * The shift returned by each addTextNode call is accumulated, so later parts still map to
	 * source positions after entity references longer than their replacement.
	 */
	void processAndAddTextNode(String currentNodeText, int offset, SimpleXMLReaderContentHandler contentHandler) {
		int localOffset = 0;
		// CDATA text is handed over at the offset of "<![CDATA[". Inside it a '&' is a plain character.
		inCData = plainText.startsWith("<![CDATA[", offset);
		if (inCData) {
			offset += "<![CDATA[".length();
		}

		Matcher matcher = whiteSpaces.matcher(currentNodeText);
		Range whiteSpaceRange;
		int offsetShift = 0;

		// Stops once the matcher has hit the end. nextMatch then yields an empty range at the text
		// end, so the trailing part is still emitted.
		do {
			whiteSpaceRange = nextMatch(currentNodeText, matcher);

			String textPart = currentNodeText.substring(localOffset, whiteSpaceRange.getBegin());
			offsetShift += addTextNode(
					textPart,
					offset + localOffset + offsetShift,
					contentHandler);

			localOffset = whiteSpaceRange.getEnd();

			if (whiteSpaceRange.getLength() > 0) {
				String whitespaces = currentNodeText.substring(whiteSpaceRange.getBegin(),
				whiteSpaceRange.getEnd());

					// A lone newline goes through addTextNode so that a CRLF in the source is
					// matched. Any other whitespace run is reported as one space spanning the
					// whole run.
					if("\n".equals(whitespaces)){
				offsetShift += addTextNode("\n",
						offset + whiteSpaceRange.getBegin() + offsetShift,
						contentHandler);
			} else {
					int crLfs = countCrLfs(offset + whiteSpaceRange.getBegin() + offsetShift, whitespaces);
					contentHandler.addTextPartNode(
						" ",
						offset + whiteSpaceRange.getBegin() + offsetShift, offset
						+ whiteSpaceRange.getEnd() + offsetShift + crLfs);
					offsetShift += crLfs;
				}

			}
		} while (!matcher.hitEnd());

	}

	/**
	 * Counts the newlines of a decoded whitespace run that stand for a CRLF in the source starting at sourceOffset.
	 */
	private int countCrLfs(int sourceOffset, String whitespaces) {
		int crLfs = 0;
		for (int i = 0; i < whitespaces.length(); i++) {
			if (whitespaces.charAt(i) == '\n' && plainText.startsWith("\r\n", sourceOffset + i + crLfs)) {
				crLfs++;
			}
		}
		return crLfs;
	}

	private static Range nextMatch(String currentNodeText, Matcher matcher) {
		boolean isFound = matcher.find();
		if (!isFound) {
			return new RangeImpl(currentNodeText.length(), currentNodeText.length());
		} else {
			return new RangeImpl(matcher.start(), matcher.end());
		}
	}

	/**
	 * Walks text and plainText in step from startOffset. Returns how many more source characters
	 * were consumed than text characters.
	 */
	int addTextNode(String text, int startOffset, SimpleXMLReaderContentHandler contentHandler) {

		// offset in the original evaluated text
		int offset = startOffset;

		// offset from originalText in the cleaned(without entities) text
		int originalIndex = 0;

		// offset from cleaned(without entities) text in the cleaned text
		int textIndex = 0;

		int offsetShift = 0;
		StringBuilder sb = new StringBuilder();

		while (textIndex < text.length()) {

			char charAtIndex = text.charAt(textIndex);
			char charInOriginalText = plainText.charAt(offset + originalIndex);

			// A "\n" in text matching "\r\n" in the source consumes two source characters, adds
			// one to the shift, and copies the rest unaligned.
			boolean isMixedNewlineMatch = charAtIndex == '\n'
				&& charInOriginalText == '\r'
				&& plainText.length() > offset + originalIndex
				&& plainText.charAt(offset + originalIndex + 1) == '\n';

			if (isMixedNewlineMatch) {
				sb.append("\r\n");
				originalIndex += 2;
				textIndex++;
				offsetShift++;
				sb.append(text.substring(textIndex));
				break;
			}

			if (charAtIndex == charInOriginalText && (charAtIndex != '&' || inCData)) {
				sb.append(charAtIndex);
				originalIndex++;
				textIndex++;
				continue;
			}

			// Leading tab, CR or space in the source is skipped by moving offset, but only before
			// the first aligned character.
			if (originalIndex == 0 && isUncorrectChar(charInOriginalText)) {
				offset++;
				continue;
			}

			// Flushes the pending text, then reads the entity name up to ';'. A character reference
			// (&#233; or &#xE9;) is decoded in place of a name.
			if (charInOriginalText == '&') {
				String textToAdd = sb.toString();
				if (textToAdd.length() > 0) {
					addText(offset, originalIndex, textToAdd, contentHandler);
				}

				sb = new StringBuilder();
				StringBuilder entityBuilder = new StringBuilder();

				originalIndex++;
				while (plainText.charAt(offset + originalIndex) != ';') {
					entityBuilder.append(plainText.charAt(offset + originalIndex));
					originalIndex++;
				}

				originalIndex++;
				String entity = entityBuilder.toString();
				String entityReplacement = !entity.startsWith("#") ? entities.get(entity) : new String(Character.toChars(
						entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1))));
				if (entityReplacement != null) {

					String entityInText = text.substring(textIndex, textIndex + entityReplacement.length());
					// The node spans the whole reference. "&amp;" is 5 source characters for "&",
					// so the shift grows by 4.
					if (entityReplacement.equals(entityInText)) {
						//2 chars for & and ;
						int entityInOriginalTextLength = 2 + entity.length();

						contentHandler.addTextPartNode(entityReplacement, originalIndex
								- entityInOriginalTextLength + offset, originalIndex + offset);
						textIndex += entityReplacement.length();
						offsetShift += entityInOriginalTextLength - entityReplacement.length();
						continue;
					}
				}
			}

			// On any other mismatch, the remainder is emitted unaligned.
			sb.append(text.substring(textIndex));
			break;

		}
		if (sb.length() > 0) {
			String textToAdd = sb.toString();
			boolean isContainingEntitiesAndWasRepaired = textIndex > 0;
			if (isContainingEntitiesAndWasRepaired) {
				// joining two data strings -> can't give correct offsets on whole merged string -> try to give
				// correct offsets -> take offsets building from location
				addText(offset, originalIndex, textToAdd, contentHandler);
			} else {
				// Nothing was aligned, so the end is derived from the text length alone.
				addText(offset + textToAdd.length(), originalIndex, textToAdd, contentHandler);
			}
		}

		return offsetShift;
	}

	protected void addText(int endOffset, int originalIndex, String textToAdd,
			SimpleXMLReaderContentHandler contentHandler) {
		int endOffsetToAdd = originalIndex + endOffset;

		int startOffsetToAdd = endOffsetToAdd - textToAdd.length();
		contentHandler.addTextPartNode(textToAdd, startOffsetToAdd, endOffsetToAdd);
	}

	private boolean isUncorrectChar(char c) {
		for (int i = 0; i < uncorrectChars.length; i++) {
			if (c == uncorrectChars[i]) {
				return true;
			}
		}
		return false;
	}

}
