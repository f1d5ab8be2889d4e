// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions;

import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.checking.CheckReport;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;

import java.util.Set;

/** One open document (in one page): its checks and the markings they left. */
public interface DocumentSession {

    /** No document: checks fail, the rest does nothing. */
    DocumentSession NULL = new NullDocumentSession();

    FileName getFilename();

    Set<Tag> provideTags();

    DocumentTypeIdentifier getDocumentType();

    void removeMarkings();

    boolean isCaretOnMarking();

    void popupContextMenuOnCaret();

    /** Checks the selection or the whole document and marks the flags; on failure restores the old markings and rethrows. */
    CheckReport check(BelrotiaFactory factory, BelrotiaClient client, ClientSettings clientSettings);

    /** Checks the whole document without markings. */
    CheckReport checkComparative(BelrotiaFactory factory, BelrotiaClient client, ClientSettings clientSettings);

    /** Checked before, and the text differs now. */
    boolean isChangedSinceLastCheck();

    /** Null before the first check. */
    CheckReport getLastReport();

    void next();

    void previous();
}
