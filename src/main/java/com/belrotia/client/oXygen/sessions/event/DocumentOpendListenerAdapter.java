/*
 * Reports each newly opened editor to a document-session listener by asking the provider for the
 * session that belongs to the editor's location. Unlike the selection and about-to-close adapters,
 * it does not call the superclass handler after notifying the listener.
 */
package com.belrotia.client.oXygen.sessions.event;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.sessions.event.DocumentSessionListener;

import java.net.URL;

import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

public class DocumentOpendListenerAdapter extends WSEditorChangeListener {


    private final DocumentSessionListener documentSessionListener;

    private final OxygenDocumentSessionProvider documentSessionProvider;

    public DocumentOpendListenerAdapter(DocumentSessionListener documentSessionListener, OxygenDocumentSessionProvider documentSessionProvider) {
        Preconditions.checkNotNull(documentSessionListener, "documentSessionListener should not be null");
        Preconditions.checkNotNull(documentSessionProvider, "documentSessionProvider should not be null");

        this.documentSessionListener = documentSessionListener;
        this.documentSessionProvider = documentSessionProvider;
    }

    @Override
    public void editorOpened(URL editorLocation) {
        // A null location is rejected before any session is requested.
        Preconditions.checkNotNull(editorLocation, "editorLocation should not be null");
        documentSessionListener.onEvent(documentSessionProvider.provideDocumentSession(editorLocation));
    }
}
