// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import com.belrotia.javasdk.core.extraction.FilterExtensionSettings.DocumentTypeFilterSettings;
import com.belrotia.javasdk.core.extraction.SegmentationExtensionSettings.DocumentTypeSegmentationSettings;

/** The settings shared by all nodes of a tree; read again, they apply to the nodes already built. */
public final class DOMGlobalSettings {

    private DocumentTypeSegmentationSettings segmentationSettings;
    private DocumentTypeFilterSettings filterSettings;

    public DOMGlobalSettings(DocumentTypeSegmentationSettings segmentationSettings,
            DocumentTypeFilterSettings filterSettings) {
        readSettings(segmentationSettings, filterSettings);
    }

    public void readSettings(DocumentTypeSegmentationSettings segmentationSettings,
            DocumentTypeFilterSettings filterSettings) {
        this.segmentationSettings = segmentationSettings;
        this.filterSettings = filterSettings;
    }

    boolean isSegmentationElement(String name) {
        return segmentationSettings.getSegmentationTags().contains(new Tag(name));
    }

    boolean isExcludedElement(String name) {
        return filterSettings.getExcludedTags().contains(new Tag(name));
    }
}
