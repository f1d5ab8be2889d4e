package com.belrotia.client.oXygen.extraction.text;

import com.belrotia.client.oXygen.extraction.OxygenOffsetEditorViewHelper;
import com.belrotia.javasdk.api.client.Area;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.extraction.block.RangeImpl;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.status.CheckingStatus;
import com.google.common.collect.Maps;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.commons.logging.Log;

import ro.sync.exml.view.graphics.Point;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;

/**
 * Offset based editor view on top of Oxygen's text editor page.
 */
public class TextOffsetEditorView implements OffsetEditorView {

	private static final Log logger = BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(
			TextOffsetEditorView.class);

	private final WSTextEditorPage textEditorPage;
	private final Document document;
	private final JTextArea textArea;

	private final Map<String, String> allEntities;
	private final Map<String, String> standardXMLEntities;


	/**
	 * The text component must be a JTextArea, because replace uses replaceRange and
	 * getCursorRectangle reads its parent viewport.
	 */
	public TextOffsetEditorView(WSTextEditorPage textEditorPage) {
		Preconditions.checkNotNull(textEditorPage, "textEditorPage should not be null");
		Preconditions.checkNotNull(textEditorPage.getTextComponent(),
				"textEditorPage.getTextComponent() should not be null");
		Preconditions.checkArgument(JTextArea.class.isInstance(textEditorPage.getTextComponent()),
				"textEditorPage.getTextComponent() should not be a JTextArea. "
						+ "Are you using the Eclipse variant of Oxygen?");

		this.textEditorPage = textEditorPage;
		this.textArea = (JTextArea) textEditorPage.getTextComponent();
		this.document = textEditorPage.getDocument();

		// allEntities adds schema-declared entities on top of the five standard ones, and is used
		// for read-only checks. Only the standard ones are used to escape replacements.
		this.allEntities = getAllEntities(textEditorPage);
		this.standardXMLEntities = getStandardEntities();
	}

	private static Map<String, String> getAllEntities(WSTextEditorPage textEditorPage) {
		Map<String, String> entities = getStandardEntities();
		entities.putAll(TextNodeHandler.getEntities(textEditorPage.getXMLSchemaManager()));
		return entities;
	}

	private static Map<String, String> getStandardEntities() {
		// Insertion order keeps "amp" first, so '&' is escaped before later escapes add their own
		// ampersands.
		Map<String, String> entities = Maps.newLinkedHashMap();
		TextNodeHandler.addStandardEntities(entities);
		return entities;
	}

	@Override
	public int getTextLength() {
		return document.getLength();
	}

	@Override
	public int getCaretOffset() {
		return textEditorPage.getCaretOffset();
	}

	@Override
	public void setCaretOffset(int offset) {
		textEditorPage.setCaretPosition(offset);
	}

	@Override
	public Area getLocationOnScreen(Range range) {
		Rectangle rectangle = getCursorRectangle(range);
		Point screenLocation = textEditorPage.getLocationOnScreenAsPoint(rectangle.x, rectangle.y);
		return new Area(screenLocation.x, screenLocation.y, rectangle.width, rectangle.height);
	}

	protected Rectangle getCursorRectangle(Range range) {
		ro.sync.exml.view.graphics.Rectangle rectangle = textEditorPage.modelToViewRectangle(range.getEnd());
		Rectangle resultRectangle;

		Container parent = textArea.getParent();
		// Inside a viewport, subtracting the scroll position turns model coordinates into visible
		// coordinates.
		if (parent instanceof JViewport) {
			JViewport jViewport = (JViewport) parent;
			java.awt.Point viewPosition = jViewport.getViewPosition();
			resultRectangle = new Rectangle(rectangle.x - viewPosition.x, rectangle.y - viewPosition.y, rectangle.width, rectangle.height);
		} else {
			resultRectangle = new Rectangle(
					(int) rectangle.getX(), (int) rectangle.getY(), (int) rectangle.getWidth(), (int) rectangle.getHeight());
		}

		return resultRectangle;
	}

	@Override
	/**
	 * Gets the current selection as a range of document offsets
	 */
	public Range getSelection() {
		return new RangeImpl(
				textEditorPage.getSelectionStart(),
				textEditorPage.getSelectionEnd());
	}

	@Override
	public void replace(Range range, String replacement) {
		// Characters of the standard entities are escaped before insertion, so "a<b & c" becomes
		// "a&lt;b &amp; c".
		String excapedReplacement = replacement;

		for (Map.Entry<String, String> entity : standardXMLEntities.entrySet()) {
			if (!replacement.contains(entity.getValue())) {
				continue;
			}

			excapedReplacement = excapedReplacement.replace(entity.getValue(), escapeEntity(entity.getKey()));
		}

		textArea.replaceRange(excapedReplacement, range.getBegin(), range.getEnd());
	}

	@Override
	public boolean isReadOnly(Set<Range> ranges) {
		Preconditions.checkNotNull(ranges, "ranges should not be null");
		for (Range range : ranges) {
			if (isReadOnly(range)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A range is read-only when it touches an entity reference. That means a single '&' or ';'
	 * belonging to a known reference, or text lying inside an entity name within a reference.
	 */
	boolean isReadOnly(Range range) {

		String text = textArea.getText();
		final int start = range.getBegin();
		final int end = range.getEnd();
		String textPart = text.substring(start, end);

		if (textPart.length() == 1 && matchStartOrEndEntity(text, start, textPart)) {
			return true;
		}

		return matchesEntityPart(text, start, textPart);
	}

	private boolean matchStartOrEndEntity(String text, int start, String textPart) {
		if (textPart.equals("&")) {
			String textAtPosition = text.substring(start);
			for (String entity : allEntities.keySet()) {
				if (textAtPosition.startsWith(escapeEntity(entity))) {
					return true;
				}
			}
		} else if (textPart.equals(";")) {
			for (String entity : allEntities.keySet()) {
				String textAtPosition = text.substring(Math.max(0, start - (entity.length() + 1)));
				if (textAtPosition.startsWith(escapeEntity(entity))) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean matchesEntityPart(String text, int start, String textPart) {
		for (String entity : allEntities.keySet()) {
			// Only the first occurrence of textPart within the name is tried.
			if (entity.contains(textPart)) {
				int shift = entity.indexOf(textPart);
				// The -1 steps back over '&'. In "x&amp;y", selecting "mp" at 3 gives shift 1 and
				// entityStart 1, where "&amp;" is found.
				int entityStart = start - shift - 1;
				if (entityStart < 0) {
					continue;
				}
				final String escapedEntity = escapeEntity(entity);
				if (text.substring(entityStart).startsWith(escapedEntity)) {
					return true;
				}
			}
		}
		return false;
	}

	protected String escapeEntity(String entity) {
		return "&" + entity + ";";
	}

	/**
	 * Removes all checking status processing instructions from the document.
	 */
	@Override
	public void removeCheckingStatus() {
		try {
			// Collected in reverse order so they are removed back to front
			LinkedList<Range> ranges = new LinkedList<Range>();
			String text = document.getText(0, document.getLength());
			Matcher matcher = Pattern.compile(OxygenOffsetEditorViewHelper.getStatusPIRegexPattern()).matcher(text);

			while (matcher.find()) {
				ranges.addFirst(new RangeImpl(matcher.start(), matcher.end()));
			}

			for (Range range : ranges) {
				// Removing text shifts everything after it, so going back to front keeps the
				// remaining offsets valid.
				document.remove(range.getBegin(), range.getLength());
			}
		} catch (BadLocationException e) {
			logger.error("Could not search for existing checking status PIs: " + e.getMessage());
		}
	}

	/**
	 * Appends a checking status processing instruction to the end of the document.
	 */
	@Override
	public void embedCheckingStatus(CheckingStatus checkingStatus) {
		try {
			// The PI is appended at the end. Any failure is only logged.
			document.insertString(document.getLength(), OxygenOffsetEditorViewHelper.createStatusPI(checkingStatus),
					null);
		} catch (Exception e) {
			logger.error("Could not embed checking status: " + e.getMessage());
		}
	}

}
