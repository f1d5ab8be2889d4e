/*
 * Supplies the per-document session parts, namely navigator, marking store and markings, for an
 * Oxygen editor page, all driven by one OxygenHighlighter. The static builders choose that
 * highlighter: author pages get an author highlighter using the author painter factory, and text
 * pages get one over the page's JTextArea. createMarkings creates the offset marking list and
 * stores it in a field, and createNavigator reads that field. Navigators should therefore be
 * created after createMarkings. createStore has no such ordering need.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.client.oXygen.extraction.author.AuthorDocumentHighlighter;
import com.belrotia.client.oXygen.extraction.author.AuthorDocumentOffsetCalculator;
import com.belrotia.client.oXygen.extraction.author.AuthorPainterFactory;
import com.belrotia.client.oXygen.extraction.text.TextDocumentHighlighter;
import com.belrotia.client.oXygen.extraction.text.TextHighlightPainterFactory;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import static com.belrotia.javasdk.api.validation.Preconditions.checkArgument;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetMarkingList;
import com.belrotia.javasdk.gui.sessions.impl.DocumentSessionComponentFactory;
import com.belrotia.javasdk.gui.sessions.impl.MarkingNavigator;
import com.belrotia.javasdk.gui.sessions.impl.MarkingStore;
import com.belrotia.javasdk.gui.sessions.impl.Markings;

import javax.swing.JTextArea;

import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;

public class OxygenDocumentSessionComponentFactory implements
		DocumentSessionComponentFactory<BlockDocument<RangeInOxygenDocument>> {

	private final OxygenHighlighter highlighter;
	/**
	 * Holds OffsetMarkingList.NULL until createMarkings runs, and after that the list from the
	 * latest call.
	 */
	private OffsetMarkingList documentSessionMarkings = OffsetMarkingList.NULL;
	private final GuiFactory guiFactory;

	OxygenDocumentSessionComponentFactory(GuiFactory guiFactory, OxygenHighlighter highlighter) {
		checkNotNull(guiFactory, "guiFactory should not be null");
		checkNotNull(highlighter, "highlighter should not be null");

		this.highlighter = highlighter;
		this.guiFactory = guiFactory;
	}

	static DocumentSessionComponentFactory<BlockDocument<RangeInOxygenDocument>> newAuthorDocumentSessionComponentFactory(
			GuiFactory guiFactory, AuthorHighlighter highlighter, WSAuthorEditorPage authorEditorPage) {
		checkNotNull(guiFactory, "guiFactory should not be null");
		checkNotNull(highlighter, "highlighter should not be null");
		checkNotNull(authorEditorPage, "authorEditorPage should not be null");

		final OxygenHighlighter oxygenHighlighter = new AuthorDocumentHighlighter(highlighter,
				AuthorPainterFactory.INSTANCE);

		return new OxygenDocumentSessionComponentFactory(guiFactory, oxygenHighlighter);
	}

	static DocumentSessionComponentFactory<BlockDocument<RangeInOxygenDocument>> newTextDocumentSessionComponentFactory(
			GuiFactory guiFactory, WSTextEditorPage textEditorPage) {
		checkNotNull(textEditorPage, "textEditorPage should not be null");
		checkNotNull(textEditorPage.getTextComponent(), "textEditorPage.getTextComponent() should not be null");
		// Text pages must expose a JTextArea, because the text highlighter is built over one.
		checkArgument(JTextArea.class.isInstance(textEditorPage.getTextComponent()),
				"textEditorPage.getTextComponent() should not be a JTextArea. Are you using the Eclipse variant of Oxygen?");
		JTextArea textArea = (JTextArea) textEditorPage.getTextComponent();

		final OxygenHighlighter oxygenHighlighter = new TextDocumentHighlighter(textArea, TextHighlightPainterFactory.INSTANCE);

		return new OxygenDocumentSessionComponentFactory(guiFactory, oxygenHighlighter);
	}

	@Override
	public MarkingNavigator createNavigator(OffsetEditorView offsetEditorView) {
		// Uses the index of whatever list the last createMarkings call stored. A navigator made
		// earlier keeps the index of the older list.
		checkNotNull(documentSessionMarkings.getIndex(), "oxygenAuthorDocumentMarkingsImpl.getIndex() should not be null");

		return guiFactory.markingNavigators().createOffsetMarkingNavigator(documentSessionMarkings.getIndex(),
				offsetEditorView);
	}

	@Override
	public MarkingStore createStore() {

		return new OxygenDocumentMarkingStore(highlighter);
	}

	@Override
	public Markings createMarkings(BlockDocument<RangeInOxygenDocument> document, OffsetEditorView offsetEditorView) {
		// Each call replaces the stored list with a fresh one over the same highlighter.
		this.documentSessionMarkings = new OxygenDocumentOffsetMarkingList(highlighter, MarkingIndexFactory.INSTANCE);
		// The same offset calculator class is used for both author and text documents.
		return guiFactory.markings().createOffsetMarkings(new AuthorDocumentOffsetCalculator(document),
				documentSessionMarkings, offsetEditorView);
	}
}
