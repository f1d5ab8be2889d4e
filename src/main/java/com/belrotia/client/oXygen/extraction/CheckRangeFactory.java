/*
 * Builds the offset range an extraction should check in an Oxygen editor page, for both author
 * pages (node based) and text pages. Each public create method chooses between a selection range
 * and a whole-document range. A selection is used only when the SELECTION scope is requested and
 * the page currently has a selection. Every result carries a SelectionScope: NONE for
 * whole-document ranges, and WHOLE or PART for selections, depending on whether they span the full
 * document. The class keeps no state and is reached through INSTANCE.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;
import com.belrotia.javasdk.gui.sessions.impl.ExtractionScope;
import com.belrotia.javasdk.gui.sessions.impl.SelectionScope;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import org.apache.commons.logging.Log;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;

public class CheckRangeFactory {

    private CheckRangeFactory() {

    }

    public static final CheckRangeFactory INSTANCE = new CheckRangeFactory();

    private static Log getLogger() {
        return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(CheckRangeFactory.class);
    }

    /**
     * Requires a non-null page. If the selection offsets cannot be mapped to nodes, the warning is
     * logged and the whole document is returned instead, so callers still get a usable range.
     */
    public CheckRange create(WSAuthorEditorPage editorPage, ExtractionScope extractionScope) {
        checkNotNull(editorPage, "editorPage should not be null");

        if ((ExtractionScope.SELECTION == extractionScope) && editorPage.hasSelection()) {
            try {
                return createAuthorDocumentSelectionRange(editorPage);
            } catch (BadLocationException e) {
                getLogger().warn(e.getMessage(), e);
            }
        }
        return createWholeAuthorDocumentRange(editorPage);
    }

    /**
     * The page's text component must be a JTextArea, because both helpers cast to it. Any other
     * scope, or no selection, gives the whole text with scope NONE.
     */
    public CheckRange create(WSTextEditorPage editorPage, ExtractionScope extractionScope) {
        if ((ExtractionScope.SELECTION == extractionScope) && editorPage.hasSelection()) {
            return createTextDocumentSelectionRange(editorPage);
        }
        return createWholeTextDocumentRange(editorPage);
    }

    /**
     * Widens the selection to node boundaries. The range starts where the node holding the
     * balanced selection start begins, and ends where the node holding the balanced selection end
     * ends, so partially selected nodes are checked whole.
     */
    private static CheckRange createAuthorDocumentSelectionRange(WSAuthorEditorPage editorPage) throws
            BadLocationException {
        final AuthorDocumentController documentController = editorPage.getDocumentController();
        final AuthorNode nodeAtStartOffset = documentController.getNodeAtOffset(editorPage
                .getBalancedSelectionStart());
        final AuthorNode nodeAtEndOffset = documentController
                .getNodeAtOffset(editorPage.getBalancedSelectionEnd());
        // hasSelection is true on this path, so the scope computed below can only be WHOLE or
        // PART.
        return createAuthorDocumentCheckRange(nodeAtStartOffset.getStartOffset(), nodeAtEndOffset.getEndOffset(),
                documentController, editorPage.hasSelection());
    }

    private static CheckRange createTextDocumentSelectionRange(WSTextEditorPage editorPage) {
        final JTextArea textArea = (JTextArea) editorPage.getTextComponent();

        final int startOffset = textArea.getSelectionStart();
        final int endOffset = textArea.getSelectionEnd();
        return new CheckRangeImpl(startOffset, endOffset, getSelectionScope(textArea, startOffset, endOffset));
    }

    /**
     * A selection counts as whole only if it reaches both ends of the text. For example, with 10
     * characters, a selection of 0..10 gives WHOLE and 2..10 gives PART.
     */
    private static SelectionScope getSelectionScope(JTextArea textArea, int startOffset, int endOffset) {
        final SelectionScope selectionScope;
        if ((startOffset <= 0) && (endOffset >= textArea.getText().length())) {
            selectionScope = SelectionScope.WHOLE;
        } else {
            selectionScope = SelectionScope.PART;
        }
        return selectionScope;
    }

    /**
     * Uses the document node's own offsets and passes false for hasSelection, so the scope is
     * always NONE.
     */
    private static CheckRange createWholeAuthorDocumentRange(WSAuthorEditorPage editorPage) {
        final AuthorDocumentController documentController = editorPage.getDocumentController();

        return createAuthorDocumentCheckRange(documentController.getAuthorDocumentNode().getStartOffset(),
                documentController.getAuthorDocumentNode().getEndOffset(), documentController, false);
    }

    /**
     * Covers offsets 0 to the current text length. For an empty text this is the empty range 0..0.
     */
    private static CheckRange createWholeTextDocumentRange(WSTextEditorPage editorPage) {
        final JTextArea textArea = (JTextArea) editorPage.getTextComponent();
        final int startOffset = 0;
        final int endOffset = textArea.getText().length();
        return new CheckRangeImpl(startOffset, endOffset, SelectionScope.NONE);
    }

    private static CheckRange createAuthorDocumentCheckRange(int startOffset, int endOffset,
                                                             AuthorDocumentController documentController, boolean hasSelection) {
        final SelectionScope scope = getAuthorDocumentScope(startOffset, endOffset, documentController, hasSelection);
        return new CheckRangeImpl(startOffset, endOffset, scope);
    }

    /**
     * WHOLE requires exact equality with the document node's start and end offsets; anything
     * narrower is PART.
     */
    private static SelectionScope getAuthorDocumentScope(int startOffset, int endOffset,
                                                         AuthorDocumentController documentController, boolean hasSelection) {
        if (!hasSelection) {
            return SelectionScope.NONE;
        } else if ((documentController.getAuthorDocumentNode().getStartOffset() == startOffset)
                && (documentController.getAuthorDocumentNode().getEndOffset() == endOffset)) {
            return SelectionScope.WHOLE;
        }
        return SelectionScope.PART;
    }

}
