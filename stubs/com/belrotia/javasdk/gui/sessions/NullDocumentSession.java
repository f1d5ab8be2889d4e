// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions;

import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.checking.CheckReport;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;

import java.util.Collections;
import java.util.Set;

final class NullDocumentSession implements DocumentSession {

    public FileName getFilename() {
        return new FileName("");
    }

    public Set<Tag> provideTags() {
        return Collections.emptySet();
    }

    public DocumentTypeIdentifier getDocumentType() {
        return new DocumentTypeIdentifier("");
    }

    public void removeMarkings() {
    }

    public boolean isCaretOnMarking() {
        return false;
    }

    public void popupContextMenuOnCaret() {
    }

    public CheckReport check(BelrotiaFactory factory, BelrotiaClient client, ClientSettings clientSettings) {
        throw new IllegalStateException("no active document");
    }

    public CheckReport checkComparative(BelrotiaFactory factory, BelrotiaClient client, ClientSettings clientSettings) {
        throw new IllegalStateException("no active document");
    }

    public boolean isChangedSinceLastCheck() {
        return false;
    }

    public CheckReport getLastReport() {
        return null;
    }

    public void next() {
    }

    public void previous() {
    }
}
