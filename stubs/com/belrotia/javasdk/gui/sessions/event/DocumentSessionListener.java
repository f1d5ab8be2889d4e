// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.event;

import com.belrotia.javasdk.gui.sessions.DocumentSession;

public interface DocumentSessionListener {

    DocumentSessionListener NULL = new DocumentSessionListener() {
        public void onEvent(DocumentSession documentSession) {
        }
    };

    void onEvent(DocumentSession documentSession);
}
