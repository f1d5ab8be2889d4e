/*
 * Notifies a document-session listener with the session of an editor that is about to close, so
 * the session is reported while the editor is still open. The provider supplies the session for
 * the editor's location. The close then proceeds with whatever the superclass handler answers.
 */
package com.belrotia.client.oXygen.sessions.event;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.sessions.event.DocumentSessionListener;

import java.net.URL;

import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

public class BeforeDocumentClosedListenerAdapter extends WSEditorChangeListener {



    private final DocumentSessionListener documentSessionListener;
    private final OxygenDocumentSessionProvider oxygenDocumentSessionProvider;

    public BeforeDocumentClosedListenerAdapter(DocumentSessionListener documentSessionListener, OxygenDocumentSessionProvider oxygenDocumentSessionProvider) {
        this.oxygenDocumentSessionProvider = oxygenDocumentSessionProvider;
        Preconditions.checkNotNull(documentSessionListener, "documentSessionListener should not be null");
        this.documentSessionListener = documentSessionListener;
    }

    @Override
    public boolean editorAboutToBeClosed(URL editorLocation) {
        // A null location fails here, before the provider is asked for a session.
        Preconditions.checkNotNull(editorLocation, "editorLocation should not be null");
        documentSessionListener.onEvent(oxygenDocumentSessionProvider.provideDocumentSession(editorLocation));
        // The result is the superclass answer unchanged, so the listener call cannot change
        // whether the close goes ahead, unless it throws.
        return super.editorAboutToBeClosed(editorLocation);
    }
}
