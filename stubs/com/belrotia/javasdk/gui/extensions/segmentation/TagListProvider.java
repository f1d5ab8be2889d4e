// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions.segmentation;

import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.Tag;

import java.util.Set;

public interface TagListProvider {

    Set<Tag> provideTags();

    DocumentTypeIdentifier getDocumentType();
}
