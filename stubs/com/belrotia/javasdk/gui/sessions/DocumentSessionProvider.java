// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions;

import com.belrotia.javasdk.gui.sessions.event.DocumentSessionListener;
import com.belrotia.javasdk.gui.sessions.event.FileNameListener;

import java.net.URL;
import java.util.Collection;

public interface DocumentSessionProvider {

    /** The active document's session, {@link DocumentSession#NULL} when there is none. */
    DocumentSession provideDocumentSession();

    DocumentSession provideDocumentSession(URL documentUrl);

    void removeSession(URL documentUrl);

    Collection<DocumentSession> getAllDocumentSessions();

    void addSessionCreatedListener(DocumentSessionListener listener);

    void addSessionClosedListener(FileNameListener listener);

    void addActiveSessionChangedListener(DocumentSessionListener listener);

    void addBeforeSessionClosedListener(DocumentSessionListener listener);
}
