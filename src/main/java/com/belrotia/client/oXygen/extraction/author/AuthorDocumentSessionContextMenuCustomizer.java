package com.belrotia.client.oXygen.extraction.author;

import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.sessions.DocumentSession;

import javax.swing.JPopupMenu;

import ro.sync.ecss.extensions.api.AuthorAccess;
import ro.sync.ecss.extensions.api.structure.AuthorPopupMenuCustomizer;
import ro.sync.exml.workspace.api.PluginWorkspace;

/**
 * When the caret stands on a marking, the session's context menu opens instead of oXygen's, as
 * SurpressOtherMouseListener does on the text page. Elsewhere oXygen's menu is left as it is.
 */
public class AuthorDocumentSessionContextMenuCustomizer implements AuthorPopupMenuCustomizer {

    private final DocumentSession documentSession;

    /**
     * The workspace is only null-checked.
     */
    public AuthorDocumentSessionContextMenuCustomizer(DocumentSession documentSession, PluginWorkspace pluginWorkspace) {
        Preconditions.checkNotNull(documentSession, "documentSession should not be null");
        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");
        this.documentSession = documentSession;
    }

    @Override
    public void customizePopUpMenu(Object popUp, AuthorAccess authorAccess) {
        if (documentSession.isCaretOnMarking()) {
            // An empty menu is not shown by oXygen.
            ((JPopupMenu) popUp).removeAll();
            documentSession.popupContextMenuOnCaret();
        }
    }
}
