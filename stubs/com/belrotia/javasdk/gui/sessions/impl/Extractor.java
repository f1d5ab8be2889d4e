// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.api.extraction.FileName;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.checking.CheckCapabilities;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;

import java.util.Set;

public interface Extractor<D> {

    TypedCheckInformation<D> extract(BelrotiaFactory factory, ExtractionScope extractionScope,
            ClientSettings clientSettings, CheckCapabilities checkCapabilities);

    SelectionScope getSelectionScope();

    FileName getFileName();

    Set<Tag> provideTags();

    DocumentTypeIdentifier getDocumentType();
}
