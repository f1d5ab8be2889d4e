/*
 * Gives the checking SDK offset-based access to an Author page. Text length, caret, screen
 * location, selection and replacement all use Author model offsets, the same ones the extractor
 * writes into blocks. The checking status is kept as a processing instruction among the document
 * node's children, where it can be removed again. Each call reaches the page's current controller.
 */
package com.belrotia.client.oXygen.extraction.author;

import com.belrotia.client.oXygen.extraction.CheckRangeFactory;
import com.belrotia.client.oXygen.extraction.OxygenOffsetEditorViewHelper;
import com.belrotia.javasdk.api.client.Area;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.checking.inline.markings.offset.OffsetEditorView;
import com.belrotia.javasdk.gui.checking.status.CheckingStatus;
import com.belrotia.javasdk.gui.sessions.impl.ExtractionScope;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;

import org.apache.commons.logging.Log;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.view.graphics.Point;
import ro.sync.exml.view.graphics.Rectangle;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

/**
 * Offset based editor view on top of Oxygen's author editor page. Offsets are those of the Author model.
 */
public class AuthorOffsetEditorView implements OffsetEditorView {

    private static final Log logger = BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(
            AuthorOffsetEditorView.class);

    private final WSAuthorEditorPage authorEditorPage;
    private final CheckRangeFactory checkRangeFactory;

    public AuthorOffsetEditorView(WSAuthorEditorPage authorEditorPage, CheckRangeFactory checkRangeFactory) {
        Preconditions.checkNotNull(authorEditorPage, "authorEditorPage should not be null");
        Preconditions.checkNotNull(checkRangeFactory, "checkRangeFactory should not be null");
        this.authorEditorPage = authorEditorPage;
        this.checkRangeFactory = checkRangeFactory;
    }

    private AuthorDocumentController getController() {
        return authorEditorPage.getDocumentController();
    }

    @Override
    public int getTextLength() {
        // The document node's end offset is the last position, so the length is one more: an end
        // offset of 99 gives 100.
        return getController().getAuthorDocumentNode().getEndOffset() + 1;
    }

    @Override
    public int getCaretOffset() {
        return authorEditorPage.getCaretOffset();
    }

    @Override
    public void setCaretOffset(int offset) {
        authorEditorPage.setCaretPosition(offset);
    }

    @Override
    public Area getLocationOnScreen(Range range) {
        // Only the range's end is placed on screen; the area has the size of that single
        // position's rectangle.
        Rectangle rectangle = authorEditorPage.modelToViewRectangle(range.getEnd());
        // Converts the rectangle's view coordinates into screen coordinates.
        Point screenLocation = authorEditorPage.getLocationOnScreenAsPoint(rectangle.x, rectangle.y);
        return new Area(screenLocation.x, screenLocation.y, rectangle.width, rectangle.height);
    }

    /**
     * The selection widened to whole nodes, as the extraction sees it.
     */
    @Override
    public Range getSelection() {
        return checkRangeFactory.create(authorEditorPage, ExtractionScope.SELECTION);
    }

    /**
     * The Author model holds decoded text, so the replacement is inserted as it is. oXygen's delete takes an
     * inclusive end offset.
     */
    @Override
    public void replace(Range range, String replacement) {
        // A range of length zero skips the delete, so replace becomes a plain insert; [4, 9)
        // deletes positions 4 to 8 and then inserts at 4.
        if (range.getLength() > 0) {
            getController().delete(range.getBegin(), range.getEnd() - 1);
        }
        // The insert comes after the delete, at the same begin offset, so the new text takes the
        // place of the removed range.
        getController().insertText(range.getBegin(), replacement);
    }

    /**
     * Entity references are shown decoded in the Author page, so no range is read-only here.
     */
    @Override
    public boolean isReadOnly(Set<Range> ranges) {
        Preconditions.checkNotNull(ranges, "ranges should not be null");
        // False for any set of ranges, even an empty one; only null is rejected.
        return false;
    }

    /**
     * Removes all checking status processing instructions, back to front so the offsets of the others stay valid.
     */
    @Override
    public void removeCheckingStatus() {
        try {
            List<AuthorNode> statusNodes = Lists.newArrayList();
            // Only direct children of the document node are searched, so an instruction nested
            // inside an element is not found.
            for (AuthorNode node : getController().getAuthorDocumentNode().getContentNodes()) {
                // Rebuilds the instruction's source form, "<?" + name + " " + text + "?>", so that
                // it can be matched against the status pattern.
                if (node.getType() == AuthorNode.NODE_TYPE_PI && ("<?" + node.getName() + " "
                        + node.getTextContent() + "?>").matches(OxygenOffsetEditorViewHelper.getStatusPIRegexPattern())) {
                    statusNodes.add(0, node);
                }
            }
            for (AuthorNode node : statusNodes) {
                // The end offset is inclusive here, so the node is deleted from its start marker
                // through its end marker.
                getController().delete(node.getStartOffset(), node.getEndOffset());
            }
        } catch (BadLocationException e) {
            // An exception ends the loop, so any status instructions not yet deleted stay in the
            // document.
            logger.error("Could not search for existing checking status PIs: " + e.getMessage());
        }
    }

    /**
     * Appends a checking status processing instruction at the end of the document.
     */
    @Override
    public void embedCheckingStatus(CheckingStatus checkingStatus) {
        try {
            // Inserted at the document node's end offset, after all existing content; a failure is
            // only logged, so the status can be missing without any error reaching the caller.
            getController().insertXMLFragment(OxygenOffsetEditorViewHelper.createStatusPI(checkingStatus),
                    getController().getAuthorDocumentNode().getEndOffset());
        } catch (AuthorOperationException e) {
            logger.error("Could not embed checking status: " + e.getMessage());
        }
    }
}
