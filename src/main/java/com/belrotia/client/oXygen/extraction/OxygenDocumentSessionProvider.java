/*
 * Keeps one document session per open file and editing page, creating it lazily the first time an
 * editor showing the Author or Text page is asked for. Sessions live in two sets, one per page
 * kind, matched by the file name derived from the editor's URL; an editor on any other page gets
 * DocumentSession.NULL. Creating a session also hooks a context-menu handler, a document-change
 * listener and a page-change listener into the editor. Listener registrations reach the
 * workspace's editor-change events through adapters, and failures while reaching the editor are
 * logged and yield DocumentSession.NULL.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.client.oXygen.extraction.author.AuthorDocumentSessionContextMenuCustomizer;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.client.oXygen.sessions.event.ActiveDocumentChangedListenerAdapter;
import com.belrotia.client.oXygen.sessions.event.BeforeDocumentClosedListenerAdapter;
import com.belrotia.client.oXygen.sessions.event.DocumentChangedListener;
import com.belrotia.client.oXygen.sessions.event.DocumentClosedListenerAdapter;
import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.extraction.Filenames;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.sessions.DocumentSessionProvider;
import com.belrotia.javasdk.gui.sessions.event.DocumentSessionListener;
import com.belrotia.javasdk.gui.sessions.event.FileNameListener;
import com.google.common.collect.Sets;

import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.swing.JTextArea;

import org.apache.commons.logging.Log;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.sync.exml.workspace.api.listeners.WSEditorPageChangedListener;

public class OxygenDocumentSessionProvider implements DocumentSessionProvider {

    private final PluginWorkspace pluginWorkspace;

    /**
     * Added to the editor of each new session. When the user switches that editor's page away from
     * the page of the session it was created for, it reports the session of the page now shown,
     * created if need be, to the active-session listener.
     */
    final private class WSEditorPageChangedListenerExtension extends WSEditorPageChangedListener {
        final private DocumentSession documentSession;
        final private WSEditor wsEditor;

        private WSEditorPageChangedListenerExtension(DocumentSession documentSession, WSEditor wsEditor) {
            this.documentSession = documentSession;
            this.wsEditor = wsEditor;
        }

        @Override
        public void editorPageChanged() {
            // Stays null until addActiveSessionChangedListener is called, so page switches before
            // that are dropped. The listener made for the session now shown stays silent, so each
            // switch is reported once.
            if (documentSessionListener != null) {
                final DocumentSession shownSession = provideDocumentSession(wsEditor);
                if (shownSession != documentSession)
                    documentSessionListener.onEvent(shownSession);
            }
        }
    }

    /**
     * Sessions of Author pages, searched by a linear scan on file name rather than by key; a file
     * shown on both pages can have one session here and another in the Text set.
     */
    private final Set<DocumentSession> authorModeDocumentSessions = Sets.newHashSet();

    private final Set<DocumentSession> textModeDocumentSessions = Sets.newHashSet();

    private final OxygenDocumentSessionFactory documentSessionFactory;

    /**
     * Not set by the constructor; setOxygenClientExtensionProvider must be called before the first
     * session is created, since both factory methods check it is not null.
     */
    private OxygenClientExtensionProvider oxygenClientExtensionProvider;

    /**
     * Set by addActiveSessionChangedListener, replacing any earlier one, and read by every
     * page-change listener; null until then.
     */
    private DocumentSessionListener documentSessionListener;

    private final GuiFactory guiFactory;

    /**
     * Starts as the no-op DocumentSessionListener.NULL so creation can notify without a null
     * check; addSessionCreatedListener replaces it, so only the last one registered hears of new
     * sessions.
     */
    private DocumentSessionListener documentSessionCreatedListener = DocumentSessionListener.NULL;


    public void setOxygenClientExtensionProvider(OxygenClientExtensionProvider oxygenClientExtensionProvider) {
        Preconditions.checkNotNull(oxygenClientExtensionProvider, "oxygenClientExtensionProvider should not be null");
        this.oxygenClientExtensionProvider = oxygenClientExtensionProvider;
    }

    OxygenDocumentSessionProvider(PluginWorkspace pluginWorkspace, OxygenDocumentSessionFactory documentSessionFactory, GuiFactory guiFactory) {
        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");
        Preconditions.checkNotNull(documentSessionFactory, "documentSessionFactory should not be null");
        Preconditions.checkNotNull(guiFactory, "guiFactory should not be null");
        this.pluginWorkspace = pluginWorkspace;

        this.documentSessionFactory = documentSessionFactory;
        this.guiFactory = guiFactory;
    }

    public static OxygenDocumentSessionProvider create(PluginWorkspace pluginWorkspace, GuiFactory guiFactory) {
        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");
        Preconditions.checkNotNull(guiFactory, "guiFactory should not be null");

        return new OxygenDocumentSessionProvider(pluginWorkspace, OxygenDocumentSessionFactory.INSTANCE, guiFactory);
    }

    private static Log getLog() {
        return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(OxygenDocumentSessionProvider.class);
    }

    @Override
    public DocumentSession provideDocumentSession() {
        // Only exceptions from getting the current editor reach this catch, since the delegate
        // catches its own; either way the caller gets DocumentSession.NULL.
        try {
            final WSEditor wsEditor = pluginWorkspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA);

            return provideDocumentSession(wsEditor);
        } catch (final Exception e) {
            getLog().error("failed to get active document from oxygen", e);
            return DocumentSession.NULL;
        }
    }

    /**
     * Chooses by the editor's current page ID: a null editor, or any page other than "Author" or
     * "Text", gives DocumentSession.NULL. Exceptions, for instance from building a session, are
     * logged and also give NULL.
     */
    private DocumentSession provideDocumentSession(final WSEditor wsEditor) {
        try {
            if (wsEditor == null) {
                return DocumentSession.NULL;
            } else if ("Author".equals(wsEditor.getCurrentPageID())) {
                return getOrCreateAuthorDocumentSession(wsEditor);
            } else if ("Text".equals(wsEditor.getCurrentPageID())) {
                return getOrCreateTextDocumentSession(wsEditor);
            } else {
                return DocumentSession.NULL;
            }
        } catch (final Exception e) {
            getLog().error("failed to get document from oxygen", e);
            return DocumentSession.NULL;
        }
    }

    /**
     * Returns the stored session for the editor's file if there is one. Otherwise it creates the
     * session and stores it before telling the created listener, so that listener already finds it
     * in getAllDocumentSessions. It then adds a page-change listener bound to this new session.
     */
    private DocumentSession getOrCreateAuthorDocumentSession(WSEditor wsEditor) {
        final DocumentSession documentSession = getAuthorSession(wsEditor.getEditorLocation());
        if (!DocumentSession.NULL.equals(documentSession)) {
            return documentSession;
        }
        final DocumentSession newDocumentSession = createAuthorDocumentSession(wsEditor);
        authorModeDocumentSessions.add(newDocumentSession);
        documentSessionCreatedListener.onEvent(newDocumentSession);
        // Registered only when a session is created, so a reused session adds no further listener
        // to its editor.
        wsEditor.addPageChangedListener(new WSEditorPageChangedListenerExtension(newDocumentSession, wsEditor));
        return newDocumentSession;
    }

    /**
     * Returns DocumentSession.NULL when no Author session has the file name of this URL.
     */
    public DocumentSession getAuthorSession(final URL editorLocation) {
        return getSession(authorModeDocumentSessions, Filenames.filenameFrom(editorLocation));
    }

    /**
     * Same get-or-create order as the Author path, against the Text set.
     */
    private DocumentSession getOrCreateTextDocumentSession(WSEditor wsEditor) {
        final DocumentSession documentSession = getTextSession(wsEditor.getEditorLocation());
        if (!DocumentSession.NULL.equals(documentSession)) {
            return documentSession;
        }
        final DocumentSession newDocumentSession = createTextDocumentSession(wsEditor);
        textModeDocumentSessions.add(newDocumentSession);
        documentSessionCreatedListener.onEvent(newDocumentSession);
        wsEditor.addPageChangedListener(new WSEditorPageChangedListenerExtension(newDocumentSession, wsEditor));
        return newDocumentSession;
    }

    public DocumentSession getTextSession(final URL editorLocation) {
        return getSession(textModeDocumentSessions, Filenames.filenameFrom(editorLocation));
    }

    /**
     * Returns the first session whose file name equals the given one; HashSet order is
     * unspecified, so with several matches any one may come back. An empty set gives
     * DocumentSession.NULL.
     */
    private static DocumentSession getSession(final Set<DocumentSession> documentSessions, final FileName fileName) {
        Preconditions.checkNotNull(fileName, "fileName should not be null");
        for (final DocumentSession documentSession : documentSessions) {
            if (fileName.equals(documentSession.getFilename())) {
                return documentSession;
            }
        }
        return DocumentSession.NULL;
    }

    /**
     * Checks the page ID again before the cast, so a page that changed since the caller looked
     * yields DocumentSession.NULL instead of a ClassCastException.
     */
    private DocumentSession createAuthorDocumentSession(WSEditor currentEditorAccess) {
        final WSEditorPage currentPage = currentEditorAccess.getCurrentPage();
        if ("Author".equals(currentEditorAccess.getCurrentPageID())) {
            final WSAuthorEditorPage authorEditorPage = (WSAuthorEditorPage) currentPage;

            final DocumentSession documentSession = documentSessionFactory.createAuthorDocumentSession(authorEditorPage, currentEditorAccess, pluginWorkspace, oxygenClientExtensionProvider, guiFactory);

            getLog().debug("Author document session created : " + documentSession);



            // Hooks the session into the page's pop-up menu and the document controller's change
            // events; the change listener is built from this provider and the editor, not from the
            // session.
            authorEditorPage.addPopUpMenuCustomizer(new AuthorDocumentSessionContextMenuCustomizer(documentSession, pluginWorkspace));

            authorEditorPage.getDocumentController().addAuthorListener(new DocumentChangedListener(this, currentEditorAccess));
            return documentSession;
        }
        return DocumentSession.NULL;
    }

    private DocumentSession createTextDocumentSession(WSEditor currentEditorAccess) {

        final WSEditorPage currentPage = currentEditorAccess.getCurrentPage();
        // Text counterpart of the method above: the menu is hooked by replacing the text area's
        // mouse listeners, and the change listener is attached to the page's document.
        if ("Text".equals(currentEditorAccess.getCurrentPageID())) {
            final WSTextEditorPage textEditorPage = (WSTextEditorPage) currentPage;

            final DocumentSession documentSession = documentSessionFactory.createTextDocumentSession(textEditorPage, currentEditorAccess, pluginWorkspace, oxygenClientExtensionProvider, guiFactory);

            registerTextContextMenu(textEditorPage, documentSession);

            textEditorPage.getDocument().addDocumentListener(new DocumentChangedListener(this, currentEditorAccess));

            return documentSession;
        }
        return DocumentSession.NULL;

    }

    /**
     * Requires the page's text component to be a JTextArea. Removes every mouse listener it has
     * and adds one SurpressOtherMouseListener holding them. On a popup trigger with the caret on a
     * marking, it shows the session's context menu and keeps the event from them; otherwise it
     * falls through to its superclass, which holds them. Removing them first is what keeps them
     * from seeing the suppressed clicks.
     */
    private static void registerTextContextMenu(WSTextEditorPage editorPage, DocumentSession documentSession) {
        Preconditions.checkNotNull(documentSession, "documentSession should not be null");
        Preconditions.checkNotNull(editorPage, "editorPage should not be null");
        Preconditions.checkNotNull(editorPage.getTextComponent(), "editorPage.getTextComponent() should not be null");
        Preconditions.checkArgument(JTextArea.class.isInstance(editorPage.getTextComponent()), "editorPage.getTextComponent() should be a JTextArea. Are you using the Eclipse variant of Oxygen?");

        final JTextArea textArea = (JTextArea) editorPage.getTextComponent();
        final MouseListener[] originalMouseListeners = textArea.getMouseListeners();
        for (final MouseListener mouseListener : originalMouseListeners) {
            textArea.removeMouseListener(mouseListener);
        }

        textArea.addMouseListener(new SurpressOtherMouseListener(textArea, documentSession, originalMouseListeners));
    }


    /**
     * Each call adds another adapter to the workspace, so listeners accumulate rather than replace
     * one another.
     */
    public void addBeforeSessionClosedListener(DocumentSessionListener documentSessionListener) {
        Preconditions.checkNotNull(documentSessionListener, "documentListener should not be null");
        pluginWorkspace.addEditorChangeListener(new BeforeDocumentClosedListenerAdapter(documentSessionListener, this), PluginWorkspace.MAIN_EDITING_AREA);
    }

    /**
     * Serves two routes: the workspace adapter reports switches between editors, and the stored
     * field lets each session's page-change listener report switches between pages of one editor.
     * A later call replaces only the field; the earlier adapter stays registered.
     */
    public void addActiveSessionChangedListener(DocumentSessionListener documentSessionListener) {
        Preconditions.checkNotNull(documentSessionListener, "documentListener should not be null");
        this.documentSessionListener = documentSessionListener;
        pluginWorkspace.addEditorChangeListener(new ActiveDocumentChangedListenerAdapter(documentSessionListener, this), PluginWorkspace.MAIN_EDITING_AREA);
    }

    @Override
    public void removeSession(URL documentUrl) {
        // Removes from both sets, since the same file can have an Author and a Text session.
        removeAuthorSession(documentUrl);
        removeTextSession(documentUrl);
    }

    public void removeAuthorSession(URL documentUrl) {
        // Matches are gathered first and removed afterwards, because removing from the set while
        // iterating it would throw ConcurrentModificationException; every session with the file
        // name goes, not just the first.
        final Collection<DocumentSession> removeSessions = Sets.newHashSet();
        final FileName fileName = Filenames.filenameFrom(documentUrl);
        for (final DocumentSession documentSession : authorModeDocumentSessions) {
            if (fileName.equals(documentSession.getFilename())) {
                removeSessions.add(documentSession);
            }
        }
        authorModeDocumentSessions.removeAll(removeSessions);
        getLog().debug("Removing author Sessions: " + documentUrl + " Found: " + removeSessions);
    }

    /**
     * Same two-step removal, against the Text set.
     */
    public void removeTextSession(URL documentUrl) {
        final Collection<DocumentSession> removeSessions = Sets.newHashSet();
        final FileName fileName = Filenames.filenameFrom(documentUrl);
        for (final DocumentSession documentSession : textModeDocumentSessions) {
            if (fileName.equals(documentSession.getFilename())) {
                removeSessions.add(documentSession);
            }
        }
        textModeDocumentSessions.removeAll(removeSessions);
        getLog().debug("Removing text Sessions: " + documentUrl + " Found: " + removeSessions);
    }

    @Override
    public Collection<DocumentSession> getAllDocumentSessions() {
        // Sets.union is a live view, so the returned collection follows later additions and
        // removals, counts a session found in both sets once, and cannot be modified.
        return Collections.unmodifiableCollection(Sets.union(authorModeDocumentSessions, textModeDocumentSessions));
    }

    @Override
    public void addSessionCreatedListener(DocumentSessionListener documentSessionListener) {
        Preconditions.checkNotNull(documentSessionListener, "documentSessionListener should not be null");
        this.documentSessionCreatedListener = documentSessionListener;
    }

    @Override
    public void addSessionClosedListener(FileNameListener fileNameListener) {
        Preconditions.checkNotNull(fileNameListener, "fileNameListener should not be null");
        pluginWorkspace.addEditorChangeListener(new DocumentClosedListenerAdapter(fileNameListener, this), PluginWorkspace.MAIN_EDITING_AREA);
    }

    @Override
    public DocumentSession provideDocumentSession(URL editorLocation) {
        try {
            // Looks the editor up by URL in the main editing area; if that yields null, the
            // delegate returns DocumentSession.NULL.
            final WSEditor wsEditor = pluginWorkspace.getEditorAccess(editorLocation, PluginWorkspace.MAIN_EDITING_AREA);

            return provideDocumentSession(wsEditor);
        } catch (final Exception e) {
            getLog().error("failed to get document from oxygen with url: " + editorLocation, e);
            return DocumentSession.NULL;
        }
    }
}
