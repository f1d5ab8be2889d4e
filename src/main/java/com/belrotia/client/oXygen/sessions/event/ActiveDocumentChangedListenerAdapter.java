/*
 * Bridges the workspace's editor-selected notification to a document-session listener. When an
 * editor becomes active, the provider turns its location into a document session and the listener
 * receives that session. Both collaborators must be non-null at construction and are kept for the
 * adapter's lifetime.
 */
package com.belrotia.client.oXygen.sessions.event;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.sessions.event.DocumentSessionListener;

import java.net.URL;

import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

public class ActiveDocumentChangedListenerAdapter extends WSEditorChangeListener {


    private final DocumentSessionListener documentSessionListener;
    private final OxygenDocumentSessionProvider documentSessionProvider;


    public ActiveDocumentChangedListenerAdapter(DocumentSessionListener documentSessionListener,
                                                OxygenDocumentSessionProvider documentSessionProvider) {
        Preconditions.checkNotNull(documentSessionListener, "documentSessionListener should not be null");
        Preconditions.checkNotNull(documentSessionProvider, "documentSessionProvider should not be null");

        this.documentSessionListener = documentSessionListener;
        this.documentSessionProvider = documentSessionProvider;
    }

    @Override
    public void editorSelected(URL editorLocation) {
        // The listener is notified before the superclass handler runs, so it gets the session of
        // the newly selected editor first.
        documentSessionListener.onEvent(documentSessionProvider.provideDocumentSession(editorLocation));
        super.editorSelected(editorLocation);
    }
}
