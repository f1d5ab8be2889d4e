/*
 * Handles the workspace's editor-closed notification. The closed editor's location is reduced to a
 * file name for a file-name listener, and then the provider drops the session held for that
 * location. Both collaborators must be non-null at construction.
 */
package com.belrotia.client.oXygen.sessions.event;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.javasdk.api.extraction.Filenames;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.sessions.event.FileNameListener;

import java.net.URL;

import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

/**
 * After an editor closes, reports its file name and drops its session.
 */
public class DocumentClosedListenerAdapter extends WSEditorChangeListener {


    private final FileNameListener fileNameListener;
    private final OxygenDocumentSessionProvider oxygenDocumentSessionProvider;

    public DocumentClosedListenerAdapter(FileNameListener fileNameListener,
                                         OxygenDocumentSessionProvider oxygenDocumentSessionProvider) {
        Preconditions.checkNotNull(fileNameListener, "fileNameListener should not be null");
        Preconditions.checkNotNull(oxygenDocumentSessionProvider, "oxygenDocumentSessionProvider should not be null");

        this.fileNameListener = fileNameListener;
        this.oxygenDocumentSessionProvider = oxygenDocumentSessionProvider;
    }

    @Override
    public void editorClosed(URL editorLocation) {
        // Checking the location first means a null location fails before either the listener or
        // the provider is touched.
        Preconditions.checkNotNull(editorLocation, "editorLocation should not be null");
        fileNameListener.onEvent(Filenames.filenameFrom(editorLocation));

        // The session is removed only after the listener has received the file name, so listener
        // code runs while the session is still registered. If the listener throws, the removal is
        // skipped.
        oxygenDocumentSessionProvider.removeSession(editorLocation);
    }
}
