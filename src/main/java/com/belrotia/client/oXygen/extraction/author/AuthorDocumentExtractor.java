/*
 * Builds the block document that a check sends for an Author page. It walks the Author node tree
 * from the document node, mirrors each element as a chain node and each run of text between
 * children as a text node that keeps its Author offsets, and then lets XMLDocumentExtractor cut
 * the tree into blocks. The segmentation and filter settings for that are chosen by the root
 * element's name. Only blocks that overlap the range from the CheckRangeFactory are kept, and they
 * are wrapped with file name, author and format. No state is kept between calls; each method reads
 * the page's current controller again.
 */
package com.belrotia.client.oXygen.extraction.author;

import static com.belrotia.javasdk.api.extraction.Authors.newAuthor;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.client.oXygen.extraction.CheckRange;
import com.belrotia.client.oXygen.extraction.CheckRangeFactory;
import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.client.oXygen.extraction.text.SimpleOxygenDOMNode;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.javasdk.api.extraction.FileFormats;
import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.extraction.Filenames;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.extraction.documents.block.Block;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocumentBuilder;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.core.extraction.AbstractSimpleDOMNode.Chain;
import com.belrotia.javasdk.core.extraction.DOMGlobalSettings;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.core.extraction.XMLDocumentExtractor;
import com.belrotia.javasdk.gui.checking.CheckCapabilities;
import com.belrotia.javasdk.gui.sessions.impl.ExtractionScope;
import com.belrotia.javasdk.gui.sessions.impl.Extractor;
import com.belrotia.javasdk.gui.sessions.impl.SelectionScope;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

/**
 * Extracts the node tree of an oXygen author editor page into a block document. Block positions are Author
 * offsets: the text between the start and end offsets of the nodes.
 */
public class AuthorDocumentExtractor implements Extractor<BlockDocument<RangeInOxygenDocument>> {

    /**
     * Source of the document controller, asked anew on every call so that edits made between
     * checks are seen.
     */
    private final WSAuthorEditorPage authorEditorPage;
    private final CheckRangeFactory checkRangeFactory;
    private final WSEditor editorAccess;
    private final OxygenClientExtensionProvider oxygenClientExtensionProvider;
    private final BelrotiaFactory belrotiaFactory;

    /**
     * Private; instances come from create, and every collaborator must be non-null.
     */
    private AuthorDocumentExtractor(WSAuthorEditorPage authorEditorPage, CheckRangeFactory checkRangeFactory,
            WSEditor editorAccess, OxygenClientExtensionProvider oxygenClientExtensionProvider,
            BelrotiaFactory belrotiaFactory) {
        checkNotNull(authorEditorPage, "authorEditorPage should not be null");
        checkNotNull(checkRangeFactory, "checkRangeFactory should not be null");
        checkNotNull(editorAccess, "editorAccess should not be null");
        checkNotNull(oxygenClientExtensionProvider, "oxygenClientExtensionProvider should not be null");
        checkNotNull(belrotiaFactory, "belrotiaFactory should not be null");

        this.authorEditorPage = authorEditorPage;
        this.checkRangeFactory = checkRangeFactory;
        this.editorAccess = editorAccess;
        this.oxygenClientExtensionProvider = oxygenClientExtensionProvider;
        this.belrotiaFactory = belrotiaFactory;
    }

    public static AuthorDocumentExtractor create(WSAuthorEditorPage authorEditorPage,
            CheckRangeFactory checkRangeFactory, WSEditor editorAccess,
            OxygenClientExtensionProvider oxygenClientExtensionProvider, BelrotiaFactory belrotiaFactory) {
        return new AuthorDocumentExtractor(authorEditorPage, checkRangeFactory, editorAccess,
                oxygenClientExtensionProvider, belrotiaFactory);
    }

    private AuthorDocumentController getController() {
        return authorEditorPage.getDocumentController();
    }

    @Override
    public Set<Tag> provideTags() {
        // A set, so an element name used many times yields one tag.
        Set<Tag> tags = Sets.newHashSet();
        collectTags(getController().getAuthorDocumentNode(), tags);
        return tags;
    }

    /**
     * Descends depth first through element nodes only; text, comments and processing instructions
     * add no tag and are not entered. The cast holds only because it is applied to element nodes
     * alone.
     */
    private static void collectTags(AuthorParentNode parent, Set<Tag> tags) {
        for (AuthorNode node : parent.getContentNodes()) {
            if (node.getType() == AuthorNode.NODE_TYPE_ELEMENT) {
                tags.add(new Tag(node.getName()));
                collectTags((AuthorParentNode) node, tags);
            }
        }
    }

    /**
     * The Author model keeps no DOCTYPE, so the document type is named by its root element.
     */
    @Override
    public DocumentTypeIdentifier getDocumentType() {
        // The first element child of the document node is taken as the root; processing
        // instructions or comments before it are skipped.
        for (AuthorNode node : getController().getAuthorDocumentNode().getContentNodes()) {
            if (node.getType() == AuthorNode.NODE_TYPE_ELEMENT) {
                return new DocumentTypeIdentifier(node.getName());
            }
        }
        // With no element at all, the settings below are looked up under the name "unknown".
        return new DocumentTypeIdentifier("unknown");
    }

    @Override
    public TypedCheckInformation<BlockDocument<RangeInOxygenDocument>> extract(BelrotiaFactory factory,
            ExtractionScope extractionScope, ClientSettings clientSettings, CheckCapabilities checkCapabilities) {
        checkNotNull(clientSettings, "clientSettings should not be null");
        checkNotNull(extractionScope, "extractionScope should not be null");
        // The factory parameter builds the resulting document and check information, while tree
        // nodes and blocks come from the belrotiaFactory field.
        checkNotNull(factory, "factory should not be null");

        // The document type selects segmentation and filter settings out of the client's extension
        // settings.
        DocumentTypeIdentifier documentType = getDocumentType();
        DOMGlobalSettings globalSettings = new DOMGlobalSettings(
                oxygenClientExtensionProvider.getSegmentationExtension()
                        .fromExtensionSettings(clientSettings.getExtensionSettings()).getSegmentationSettings(documentType),
                oxygenClientExtensionProvider.getFilterExtension()
                        .fromExtensionSettings(clientSettings.getExtensionSettings()).getFilterSettings(documentType));

        SimpleOxygenDOMNode.Factory nodeFactory = new SimpleOxygenDOMNode.Factory(globalSettings,
                belrotiaFactory.documents());
        // A synthetic "#document" element with no attributes roots the tree, so text and nodes at
        // the top level share one parent chain.
        Chain<RangeInOxygenDocument> documentChain = nodeFactory.element("#document",
                Collections.<String, String> emptyMap());
        try {
            addContent(nodeFactory, documentChain, getController().getAuthorDocumentNode());
        } catch (BadLocationException e) {
            // extract declares no checked exception, so a failed character read surfaces as an
            // unchecked IllegalStateException.
            throw new IllegalStateException("Author document could not be read", e);
        }

        List<Block<RangeInOxygenDocument>> documentBlocks = Lists.newArrayList();
        // For the whole scope this range covers the document, so no block is dropped by the test
        // below.
        CheckRange selection = checkRangeFactory.create(authorEditorPage, extractionScope);
        for (Block<RangeInOxygenDocument> block : XMLDocumentExtractor.extract(documentChain.endOfTree(),
                belrotiaFactory.documents())) {
            // Keeps the blocks that overlap the checked range; the whole document when nothing is selected.
            if (block.getPositionInDocument().getBegin() < selection.getEnd()
                    && block.getPositionInDocument().getEnd() > selection.getBegin()) {
                // Half-open overlap test: with a selection [15, 30), a block at [10, 20) passes
                // both comparisons, while one at [30, 40) fails 30 < 30 and is dropped.
                documentBlocks.add(block);
            }
        }

        BlockDocumentBuilder<RangeInOxygenDocument> documentBuilder = factory.documents().createBlockDocumentBuilder();
        documentBuilder.withFileFormat(FileFormats.applicationXml());
        // The author is the user name from the connection settings.
        documentBuilder.withAuthor(newAuthor(clientSettings.getConnectionSettings().getUser().getUsername()));
        documentBuilder.withFileName(getFileName());
        documentBuilder.add(documentBlocks);
        // Soft skipping is switched on whenever the check capabilities do not ask for hard
        // exclusion.
        documentBuilder.withSoftSkipping(!checkCapabilities.isUseHardExclusion());

        // Only the WHOLE scope marks the check as complete; a selection check is reported as
        // partial.
        return factory.checkInformations().create(documentBuilder.build())
                .withCompleteCheck(extractionScope == ExtractionScope.WHOLE).build();
    }

    /**
     * Adds the content of a node under its chain: the text between the children as text nodes and the element
     * children with their own content. Processing instructions become empty nodes, comments are left out.
     */
    private void addContent(SimpleOxygenDOMNode.Factory nodeFactory, Chain<RangeInOxygenDocument> parentChain,
            AuthorParentNode parent) throws BadLocationException {
        // Stays null until the first child is appended; append then hangs that child under the
        // parent and chains every later one after it.
        Chain<RangeInOxygenDocument> siblings = null;
        // Content begins one past the parent's start offset, the parent's own start marker. A
        // parent at [10, 25] with one child at [14, 18] yields text [11, 14), the child, then text
        // [19, 25).
        int textStart = parent.getStartOffset() + 1;
        for (AuthorNode node : parent.getContentNodes()) {
            // Text before every child is added, whatever the child's type, so the offsets of the
            // text nodes match the document exactly.
            siblings = addText(nodeFactory, parentChain, siblings, textStart, node.getStartOffset());
            if (node.getType() == AuthorNode.NODE_TYPE_ELEMENT) {
                Chain<RangeInOxygenDocument> elementChain = nodeFactory.element(node.getName(),
                        Collections.<String, String> emptyMap());
                siblings = append(parentChain, siblings, elementChain);
                addContent(nodeFactory, elementChain, (AuthorParentNode) node);
            } else if (node.getType() == AuthorNode.NODE_TYPE_PI) {
                siblings = append(parentChain, siblings, nodeFactory.emptyElementNode());
            }
            // Skips the child's whole range, including its end marker, for every node type, so a
            // comment's text never reaches a text node.
            textStart = node.getEndOffset() + 1;
        }
        // Trailing text runs up to the parent's end offset, which is excluded because it is the
        // end marker; the returned chain is no longer needed.
        addText(nodeFactory, parentChain, siblings, textStart, parent.getEndOffset());
    }

    private Chain<RangeInOxygenDocument> addText(SimpleOxygenDOMNode.Factory nodeFactory,
            Chain<RangeInOxygenDocument> parentChain, Chain<RangeInOxygenDocument> siblings, int start, int end)
            throws BadLocationException {
        // Adjacent children leave a gap of zero length, which adds no node and keeps the current
        // last sibling.
        if (end <= start) {
            return siblings;
        }
        Segment text = new Segment();
        // Fills the segment with end - start characters starting at start; toString copies them
        // into a new string.
        getController().getChars(start, end - start, text);
        // The text node keeps [start, end), which lets blocks be mapped back to Author offsets.
        return append(parentChain, siblings, nodeFactory.text(text.toString(), start, end));
    }

    private static Chain<RangeInOxygenDocument> append(Chain<RangeInOxygenDocument> parentChain,
            Chain<RangeInOxygenDocument> siblings, Chain<RangeInOxygenDocument> newChain) {
        if (siblings == null) {
            parentChain.withSubTree(newChain);
            // Returns the new chain so that it becomes the last sibling for the following call.
            return newChain;
        }
        return siblings.followedBy(newChain);
    }

    @Override
    public SelectionScope getSelectionScope() {
        // The selection scope is taken from the range the SELECTION scope would check.
        return checkRangeFactory.create(authorEditorPage, ExtractionScope.SELECTION).getSelectionScope();
    }

    @Override
    public FileName getFileName() {
        // The file name comes from the editor's location.
        return Filenames.filenameFrom(editorAccess.getEditorLocation());
    }
}
