/*
 * Listens to edits in both editing modes of one editor: Swing document events come from the text
 * mode, and content inserted or deleted events come from the author mode. On each change it reads
 * the editor's current location and asks the session provider for the session of the other mode,
 * then removes that session's markings. The editor and the provider are fixed at construction, so
 * one instance serves exactly one editor.
 */
package com.belrotia.client.oXygen.sessions.event;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;

import java.net.URL;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ro.sync.ecss.extensions.api.AuthorListenerAdapter;
import ro.sync.ecss.extensions.api.DocumentContentDeletedEvent;
import ro.sync.ecss.extensions.api.DocumentContentInsertedEvent;
import ro.sync.exml.workspace.api.editor.WSEditor;

public class DocumentChangedListener extends AuthorListenerAdapter implements DocumentListener {

    private final OxygenDocumentSessionProvider sessionProvider;
    private final WSEditor editor;


    public DocumentChangedListener(OxygenDocumentSessionProvider sessionProvider, WSEditor editor) {
        this.sessionProvider = sessionProvider;
        this.editor = editor;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        textModeChanged();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        textModeChanged();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        textModeChanged();
    }

    @Override
    public void contentDeleted(DocumentContentDeletedEvent event) {
        authorModeChanged();
    }

    @Override
    public void contentInserted(DocumentContentInsertedEvent event) {
        authorModeChanged();
    }

    // A change in one editing mode clears the markings of the session of the other mode.
    private void textModeChanged() {
        // The location is read at the time of each change, so the lookup uses whatever location
        // the editor reports then.
        URL editorLocation = editor.getEditorLocation();
        sessionProvider.getAuthorSession(editorLocation).removeMarkings();
    }


    private void authorModeChanged() {
        URL editorLocation = editor.getEditorLocation();
        sessionProvider.getTextSession(editorLocation).removeMarkings();
    }
}
