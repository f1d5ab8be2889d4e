/*
 * Turns the XML text of an oXygen text editor page into a block document ready for checking.
 * extract first works out the document type from a DOCTYPE, or else the root element, plus the
 * grammar file names. That type selects the segmentation and filter settings. The whole editor
 * text is then parsed into a node tree and split into blocks, and for a selection only the blocks
 * that overlap it are kept. The blocks are wrapped with file name, author and format. Each text
 * read goes back to the text component, so each step sees the editor text as it is at that moment.
 */
package com.belrotia.client.oXygen.extraction.text;

import static com.belrotia.javasdk.api.extraction.Authors.newAuthor;
import static com.belrotia.javasdk.api.validation.Preconditions.checkNotNull;

import com.belrotia.client.oXygen.extraction.CheckRangeFactory;
import com.belrotia.client.oXygen.extraction.RangeInOxygenDocument;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.javasdk.api.extraction.DocumentsFactory;
import com.belrotia.javasdk.api.extraction.FileFormats;
import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.extraction.Filenames;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.extraction.documents.block.Block;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocumentBuilder;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.core.extraction.AbstractSimpleDOMNode.Chain;
import com.belrotia.javasdk.core.extraction.DOMGlobalSettings;
import com.belrotia.javasdk.core.extraction.DOMNodeWrapper;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier.Detail.Type;
import com.belrotia.javasdk.core.extraction.FilterExtensionSettings;
import com.belrotia.javasdk.core.extraction.FilterExtensionSettings.DocumentTypeFilterSettings;
import com.belrotia.javasdk.core.extraction.SegmentationExtensionSettings;
import com.belrotia.javasdk.core.extraction.SegmentationExtensionSettings.DocumentTypeSegmentationSettings;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.core.extraction.XMLDocumentExtractor;
import com.belrotia.javasdk.gui.checking.CheckCapabilities;
import com.belrotia.javasdk.gui.sessions.impl.ExtractionScope;
import com.belrotia.javasdk.gui.sessions.impl.Extractor;
import com.belrotia.javasdk.gui.sessions.impl.SelectionScope;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.logging.Log;

import ro.sync.contentcompletion.xml.CIElement;
import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextXMLSchemaManager;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

public class TextDocumentExtractor implements Extractor<BlockDocument<RangeInOxygenDocument>> {

    private final Log log = BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(TextDocumentExtractor.class);

    private final OxygenClientExtensionProvider oxygenClientExtensionProvider;
    private final WSTextEditorPage textEditorPage;
    private final PluginWorkspace workspace;
    private final WSEditor editorAccess;
    private final CheckRangeFactory checkRangeFactory;
    private final BelrotiaFactory belrotiaFactory;

    /**
     * Each of the six collaborators is passed through checkNotNull before any field is assigned.
     */
    private TextDocumentExtractor(WSTextEditorPage textEditorPage, WSEditor editorAccess, CheckRangeFactory checkRangeFactory, OxygenClientExtensionProvider oxygenClientExtensionProvider, PluginWorkspace workspace, BelrotiaFactory belrotiaFactory) {
        checkNotNull(oxygenClientExtensionProvider, "oxygenClientExtensionProvider should not be null");
        checkNotNull(textEditorPage, "textEditorPage should not be null");
        checkNotNull(editorAccess, "editorAccess should not be null");
        checkNotNull(workspace, "workspace should not be null");
        checkNotNull(checkRangeFactory, "checkRangeFactory should not be null");
        checkNotNull(belrotiaFactory, "belrotiaFactory should not be null");

        this.checkRangeFactory = checkRangeFactory;
        this.oxygenClientExtensionProvider = oxygenClientExtensionProvider;
        this.textEditorPage = textEditorPage;
        this.workspace = workspace;
        this.editorAccess = editorAccess;
        this.belrotiaFactory = belrotiaFactory;
    }

    /**
     * The only way to build an instance, since the constructor is private; it repeats the factory
     * check that the constructor also performs.
     */
    public static TextDocumentExtractor create(WSTextEditorPage textEditorPage, WSEditor editorAccess, CheckRangeFactory checkRangeFactory, OxygenClientExtensionProvider oxygenClientExtensionProvider, PluginWorkspace workspace, BelrotiaFactory belrotiaFactory) {
        checkNotNull(belrotiaFactory, "belrotiaFactory should not be null");
        return new TextDocumentExtractor(textEditorPage, editorAccess, checkRangeFactory, oxygenClientExtensionProvider, workspace, belrotiaFactory);
    }

    /**
     * Returns one tag per global element name reported by the schema manager. When there is no
     * schema manager, or it reports no global elements, the tags instead come from the element
     * names actually found by parsing the editor text.
     */
    public Set<Tag> provideTags() {

        WSTextXMLSchemaManager xmlSchemaManager = textEditorPage.getXMLSchemaManager();
        if (xmlSchemaManager == null || xmlSchemaManager.getGlobalElements().isEmpty()) {
            // schema manager does not provide tags -> use a different way to find all tags in the document
            return getTagsFromXmlDocument();
        }

        List<CIElement> globalElements = xmlSchemaManager.getGlobalElements();

        Set<Tag> tags = Sets.newHashSet();
        for (CIElement curElement : globalElements) {
            tags.add(new Tag(curElement.getName()));
        }

        return tags;

    }

    /**
     * A parse error only ends collection early, because parseXml logs the XMLStreamException and
     * returns. The names gathered before the error are still returned.
     */
    private Set<Tag> getTagsFromXmlDocument() {
        TagCollectingXmlReaderContentHandler tagCollector = new TagCollectingXmlReaderContentHandler();
        parseXml(getTextContent(), tagCollector);

        return tagCollector.getCollectedTags();
    }

    /**
     * Starts from the identifier built from the root element of the full editor text, then adds
     * PUBLIC and SYSTEM IDs found in the given text. Example: for <!DOCTYPE topic PUBLIC
     * "-//X//DTD//EN" "topic.dtd">, group 2 yields the public ID and group 3 the system ID.
     */
    DocumentTypeIdentifier getDocumentTypeIdentifierFromDoctypeDefinition(String xmlText) {

        DocumentTypeIdentifier documentTypeIdentifier = getFirstNodeInDocumentType();

        // Matches a PUBLIC declaration that has both quoted IDs; find() only looks at the first
        // occurrence in the text.
        Pattern publicDoctypePattern = Pattern.compile("<!\\s*DOCTYPE\\s+(\\S+)\\s+PUBLIC\\s+\"([^\"]*)\"\\s*\"([^\"]*)\"", Pattern.MULTILINE);
        Matcher publicDoctypeMatcher = publicDoctypePattern.matcher(xmlText);

        String publicID = null;
        String systemID = null;

        if (publicDoctypeMatcher.find()) {
            try {
                publicID = publicDoctypeMatcher.group(2);
                systemID = publicDoctypeMatcher.group(3);
            } catch (Exception e) {
                // ignored, the IDs stay unset
            }
        }

        // A SYSTEM-only match overrides any system ID taken from a PUBLIC match. The trailing '.'
        // needs one more character after the closing quote, for example the '>' in <!DOCTYPE map
        // SYSTEM "map.dtd">.
        Pattern systemDoctypePattern = Pattern.compile("<!\\s*DOCTYPE\\s+(\\S+)\\s+SYSTEM\\s+\"([^\"]*)\".", Pattern.MULTILINE);

        Matcher systemDoctypeMatcher = systemDoctypePattern.matcher(xmlText);
        if (systemDoctypeMatcher.find()) {
            try {
                systemID = systemDoctypeMatcher.group(2);
            } catch (Exception e) {
                // ignored, the system ID stays as it was
            }
        }

        // Only IDs that were actually matched are added, so a DOCTYPE of neither form leaves just
        // the root name.
        if (systemID != null)
            documentTypeIdentifier.withDetail(Type.SYSTEM_ID, systemID);
        if (publicID != null)
            documentTypeIdentifier.withDetail(Type.PUBLIC_ID, publicID);

        return documentTypeIdentifier;
    }

    /**
     * Builds the identifier from the DOCTYPE if one is present, otherwise from the root element.
     * It then adds the schema ID list when the schema manager reports grammar URLs.
     */
    public DocumentTypeIdentifier getDocumentType() {

        int doctypeDefinitionStartOffset = 0;
        String xmlText = getTextContent();

        // The search starts at offset 0. A negative result means no declaration was found, and
        // only the text from the declaration's start onwards is handed to the DOCTYPE parsing.
        XMLCommentSkipper commentSkipper = new XMLCommentSkipper(xmlText, 0);
        doctypeDefinitionStartOffset = commentSkipper.moveToNextOccurenceOf("<!DOCTYPE", doctypeDefinitionStartOffset);

        DocumentTypeIdentifier documentTypeIdentifier;

        if (doctypeDefinitionStartOffset >= 0) {
            documentTypeIdentifier = getDocumentTypeIdentifierFromDoctypeDefinition(xmlText.substring(doctypeDefinitionStartOffset));
        } else {
            documentTypeIdentifier = getFirstNodeInDocumentType();
        }

        // Without a schema manager the identifier stays as built above. With one, the grammar file
        // names are added as the schema ID whenever getGrammarURLs returns an array.
        WSTextXMLSchemaManager xmlSchemaManager = textEditorPage.getXMLSchemaManager();
        if (xmlSchemaManager == null) {
            return documentTypeIdentifier;
        }

        URL[] grammarURLs = xmlSchemaManager.getGrammarURLs();
        if (grammarURLs != null) {

            String schemaIdList = getSchemaIdList(grammarURLs);

            documentTypeIdentifier.withDetail(Type.SCHEMA_ID, schemaIdList);
            return documentTypeIdentifier;
        }

        return documentTypeIdentifier;
    }

    private DocumentTypeIdentifier getFirstNodeInDocumentType() {
        XMLUtilAccess xmlUtilAccess = workspace.getXMLUtilAccess();
        String firstNodeName = SimpleXMLEventReader.getRootTag(getTextContent(), xmlUtilAccess.getEntityResolver());

        return new DocumentTypeIdentifier(firstNodeName);
    }

    /**
     * Reduces each grammar URL to the last name of its path and drops empty names. It then sorts
     * the names and joins them with ';', so the same grammars give the same ID whatever their
     * order. Example: .../xsd/b.xsd and .../dtd/a.dtd give "a.dtd;b.xsd".
     */
    private static String getSchemaIdList(URL[] grammarURLs) {

        List<String> schemaIds = Lists.newArrayList();

        for (URL grammarURL : grammarURLs) {
            String name = new File(grammarURL.getFile()).getName();
            if (!Strings.isNullOrEmpty(name)) {
                schemaIds.add(name);
            }
        }

        Collections.sort(schemaIds);
        return Joiner.on(";").join(schemaIds);
    }

    /**
     * Converts the extension settings stored in the client settings into segmentation and filter
     * settings. Both are narrowed to the entries for this document's type, which is computed from
     * the current text.
     */
    private DOMGlobalSettings createDOMGlobalStettings(ClientSettings clientSettings) {

        SegmentationExtensionSettings segmentationSettings = oxygenClientExtensionProvider.getSegmentationExtension().fromExtensionSettings(clientSettings.getExtensionSettings());
        FilterExtensionSettings filterSettings = oxygenClientExtensionProvider.getFilterExtension().fromExtensionSettings(clientSettings.getExtensionSettings());

        DocumentTypeIdentifier documentType = getDocumentType();

        DocumentTypeSegmentationSettings documentTypeSegmentationSettings = segmentationSettings.getSegmentationSettings(documentType);
        DocumentTypeFilterSettings documentTypeFilterSettings = filterSettings.getFilterSettings(documentType);

        return new DOMGlobalSettings(documentTypeSegmentationSettings, documentTypeFilterSettings);
    }

    /**
     * Repeats the lookup done at creation but loads the results into the given settings object in
     * place, then returns that same object. Each call works out the document type again and logs
     * the settings at debug level.
     */
    private DOMGlobalSettings rereadDOMGlobalSettings(DOMGlobalSettings globalSettings, ClientSettings clientSettings) {

        SegmentationExtensionSettings segmentationSettings = oxygenClientExtensionProvider.getSegmentationExtension().fromExtensionSettings(clientSettings.getExtensionSettings());
        FilterExtensionSettings filterSettings = oxygenClientExtensionProvider.getFilterExtension().fromExtensionSettings(clientSettings.getExtensionSettings());

        DocumentTypeIdentifier documentType = getDocumentType();

        DocumentTypeSegmentationSettings documentTypeSegmentationSettings = segmentationSettings.getSegmentationSettings(documentType);
        DocumentTypeFilterSettings documentTypeFilterSettings = filterSettings.getFilterSettings(documentType);

        log.debug("Extract with segmentation settings: " + segmentationSettings);
        log.debug("Extract with filter settings: " + filterSettings);
        log.debug("Document type is: " + documentType);

        globalSettings.readSettings(documentTypeSegmentationSettings, documentTypeFilterSettings);
        return globalSettings;
    }

    /**
     * Always delegates to the streaming-reader path.
     */
    DOMNodeWrapper<RangeInOxygenDocument> readWholeDocument(DOMGlobalSettings globalSettings, DocumentsFactory documentsFactory) {

        return readWholeDocumentWithXMLReader(globalSettings, documentsFactory);
    }

    /**
     * Builds the tree under a synthetic "#document" root element. The handler gets the node
     * factory, the chain, the text and the entities known to the schema manager. endOfTree then
     * yields the wrapped tree.
     */
    DOMNodeWrapper<RangeInOxygenDocument> readWholeDocumentWithXMLReader(DOMGlobalSettings globalSettings, DocumentsFactory documentsFactory) {
        SimpleOxygenDOMNode.Factory nodeFactory = new SimpleOxygenDOMNode.Factory(globalSettings, documentsFactory);

        Chain<RangeInOxygenDocument> chain = nodeFactory.element("#document", Collections.<String, String> emptyMap());

        // The text is read once and that one string goes to both the handler and the parser. Both
        // therefore work on the same snapshot even if the editor content changes during parsing.
        String text = getTextContent();
        XmlReaderContentHandler xmlReaderContentHandler = SimpleXMLReaderContentHandler.create(nodeFactory, chain, text,
                TextNodeHandler.getEntities(textEditorPage.getXMLSchemaManager()));
        parseXml(text, xmlReaderContentHandler);

        return chain.endOfTree();
    }

    /**
     * Streams the text through a reader that uses oXygen's entity resolver and reports events to
     * the handler. On XMLStreamException the handler keeps whatever it received before the error.
     * The failure is only logged at debug level, so callers cannot tell a partial parse from a
     * complete one.
     */
    protected void parseXml(String text, XmlReaderContentHandler xmlReaderContentHandler) {

        try {
            XMLUtilAccess xmlUtilAccess = workspace.getXMLUtilAccess();
            SimpleXMLEventReader xmlEventReader = SimpleXMLEventReader.create(text, xmlReaderContentHandler, xmlUtilAccess.getEntityResolver());
            xmlEventReader.parse();
        } catch (XMLStreamException e) {
            // Even if there is an invalid xml at the end we continue with the already parsed part.
            log.debug("Could not completely parse xml-text.", e);
        }
    }

    /**
     * Casts the page's text component to JTextArea; any other component type makes this throw
     * ClassCastException.
     */
    protected String getTextContent() {

        JTextArea textArea = (JTextArea) textEditorPage.getTextComponent();
        return textArea.getText();
    }

    /**
     * Builds the document and check information through the factory argument. Block extraction
     * uses the belrotiaFactory field instead.
     */
    public TypedCheckInformation<BlockDocument<RangeInOxygenDocument>> extract(BelrotiaFactory factory, ExtractionScope extractionScope,
            ClientSettings clientSettings, CheckCapabilities checkCapabilities) {

        checkNotNull(clientSettings, "clientSettings should not be null");
        checkNotNull(extractionScope, "extractionScope should not be null");
        checkNotNull(factory, "factory should not be null");

        // Settings are created before the tree is read and reread into the same object afterwards.
        // The document type is computed both times from the editor text as it is then.
        DOMGlobalSettings globalSettings = createDOMGlobalStettings(clientSettings);
        DOMNodeWrapper<RangeInOxygenDocument> rootNode = readWholeDocument(globalSettings, belrotiaFactory.documents());
        globalSettings = rereadDOMGlobalSettings(globalSettings, clientSettings);

        List<Block<RangeInOxygenDocument>> documentBlocks;
        // WHOLE keeps every block. Any other scope keeps only the blocks that overlap the current
        // selection.
        if (extractionScope == ExtractionScope.WHOLE) {
            documentBlocks = XMLDocumentExtractor.extract(rootNode, belrotiaFactory.documents());
        } else {
            documentBlocks = Lists.newArrayList();
            for (Block<RangeInOxygenDocument> block : XMLDocumentExtractor.extract(rootNode, belrotiaFactory.documents())) {
                // A block is kept when it overlaps the range from selection start to selection
                // end. With a selection from 10 to 20, a block from 15 to 30 is kept. A block from
                // 20 to 25 is dropped because 20 < 20 fails, and one from 5 to 10 is dropped
                // because 10 > 10 fails. With an empty selection at 12, only blocks that strictly
                // contain offset 12 survive.
                if (block.getPositionInDocument().getBegin() < textEditorPage.getSelectionEnd() &&
                        block.getPositionInDocument().getEnd() > textEditorPage.getSelectionStart()) {
                    documentBlocks.add(block);
                }
            }
        }

        BlockDocumentBuilder<RangeInOxygenDocument> documentBuilder = factory.documents().createBlockDocumentBuilder();
        documentBuilder.withFileFormat(FileFormats.applicationXml());
        documentBuilder.withAuthor(newAuthor(clientSettings.getConnectionSettings().getUser().getUsername()));
        documentBuilder.withFileName(getFileName());
        documentBuilder.add(documentBlocks);
        // Soft skipping is switched on exactly when the check capabilities do not ask for hard
        // exclusion.
        documentBuilder.withSoftSkipping(!checkCapabilities.isUseHardExclusion());

        BlockDocument<RangeInOxygenDocument> blockDocument = documentBuilder.build();

        // The guard avoids building the full text and context strings when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("Extracted Text:\n" + blockDocument.getText());
            log.debug("Extracted contexts:\n" + blockDocument.getContextInformation());
        }

        // Only a WHOLE extraction is marked as a complete check; selection-scoped results are
        // marked as not complete.
        return factory.checkInformations().create(blockDocument).withCompleteCheck(extractionScope == ExtractionScope.WHOLE).build();
    }

    public SelectionScope getSelectionScope() {
        // Builds a selection-scoped range for this page through the range factory and returns only
        // its selection scope.
        return checkRangeFactory.create(textEditorPage, ExtractionScope.SELECTION).getSelectionScope();
    }

    public FileName getFileName() {
        // The file name is derived from the location of the editor that owns this page.
        return Filenames.filenameFrom(editorAccess.getEditorLocation());
    }

}
