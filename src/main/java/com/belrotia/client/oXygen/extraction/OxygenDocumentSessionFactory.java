/*
 * Builds the document sessions for the two editing pages the plugin handles, the Author page and
 * the Text page. Each method first checks that its arguments are not null. It then wires three
 * parts into an OxygenDocumentSessionImpl: an extractor that turns the page's content into a block
 * document of RangeInOxygenDocument ranges, an offset view of the editor page, and a component
 * factory for the session. Both paths share the one CheckRangeFactory instance, and the class
 * itself holds no state.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.client.oXygen.extraction.author.AuthorDocumentExtractor;
import com.belrotia.client.oXygen.extraction.author.AuthorOffsetEditorView;
import com.belrotia.client.oXygen.extraction.text.TextDocumentExtractor;
import com.belrotia.client.oXygen.extraction.text.TextOffsetEditorView;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.sessions.impl.DocumentSessionComponentFactory;
import com.belrotia.javasdk.gui.sessions.impl.Extractor;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;

public class OxygenDocumentSessionFactory {
    /**
     * The single shared instance; the private constructor keeps callers from making others, and
     * the provider's create method passes this one in.
     */
    public static final OxygenDocumentSessionFactory INSTANCE = new OxygenDocumentSessionFactory();

    private OxygenDocumentSessionFactory() {
    }

    /**
     * Assembles an Author-page session; the page's own highlighter goes to the component factory,
     * so the session's markings are drawn through it.
     */
    public DocumentSession createAuthorDocumentSession(final WSAuthorEditorPage editorPage, WSEditor editorAccess, PluginWorkspace workspace, OxygenClientExtensionProvider oxygenClientExtensionProvider, GuiFactory guiFactory) {
        Preconditions.checkNotNull(editorPage, "editorPage should not be null");
        Preconditions.checkNotNull(editorAccess, "editorAccess should not be null");
        Preconditions.checkNotNull(workspace, "workspace should not be null");
        Preconditions.checkNotNull(oxygenClientExtensionProvider, "oxygenClientExtensionProvider should not be null");
        Preconditions.checkNotNull(guiFactory, "belrotiaFactory should not be null");

        final Extractor<BlockDocument<RangeInOxygenDocument>> extractor = AuthorDocumentExtractor.
                create(editorPage, CheckRangeFactory.INSTANCE, editorAccess, oxygenClientExtensionProvider, guiFactory);

        // The offset view takes the same range factory instance as the extractor, so both
        // translate positions through the same object.
        final AuthorOffsetEditorView authorOffsetEditorView = new AuthorOffsetEditorView(editorPage, CheckRangeFactory.INSTANCE);

        DocumentSessionComponentFactory<BlockDocument<RangeInOxygenDocument>> factory = OxygenDocumentSessionComponentFactory.newAuthorDocumentSessionComponentFactory(guiFactory, editorPage.getHighlighter(), editorPage);

        return new OxygenDocumentSessionImpl(factory, extractor, authorOffsetEditorView);
    }


    /**
     * Assembles a Text-page session from the same three parts; unlike the Author path, the
     * component factory gets no highlighter and the extractor also receives the workspace.
     */
    public DocumentSession createTextDocumentSession(final WSTextEditorPage editorPage, WSEditor editorAccess, PluginWorkspace workspace, OxygenClientExtensionProvider oxygenClientExtensionProvider, GuiFactory guiFactory) {
        Preconditions.checkNotNull(editorPage, "editorPage should not be null");
        Preconditions.checkNotNull(editorAccess, "editorAccess should not be null");
        Preconditions.checkNotNull(workspace, "workspace should not be null");
        Preconditions.checkNotNull(oxygenClientExtensionProvider, "oxygenClientExtensionProvider should not be null");
        Preconditions.checkNotNull(guiFactory, "guiFactory should not be null");

        final TextOffsetEditorView textOffsetEditorView = new TextOffsetEditorView(editorPage);

        DocumentSessionComponentFactory<BlockDocument<RangeInOxygenDocument>> factory = OxygenDocumentSessionComponentFactory.newTextDocumentSessionComponentFactory(guiFactory, editorPage);

        final Extractor<BlockDocument<RangeInOxygenDocument>> extractor = TextDocumentExtractor.create(editorPage, editorAccess, CheckRangeFactory.INSTANCE, oxygenClientExtensionProvider, workspace, guiFactory);

        return new OxygenDocumentSessionImpl(factory, extractor, textOffsetEditorView);
    }


}
