// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions;

import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;

import java.util.List;
import java.util.Set;

public interface TagSelectionView {

    /** Called once; {@code documentType} null: no active document. */
    void showTags(DocumentTypeIdentifier documentType, List<String> tagNames, Set<String> selectedTagNames);

    DocumentTypeIdentifier getDocumentType();

    Set<String> getSelectedTags();
}
