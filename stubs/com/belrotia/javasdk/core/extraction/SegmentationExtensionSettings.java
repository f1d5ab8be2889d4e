// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

/** The elements that start a new segment, per document type root. */
public final class SegmentationExtensionSettings {

    private final Map<String, Set<Tag>> segmentationTagsByRoot;

    public SegmentationExtensionSettings(Map<String, Set<Tag>> segmentationTagsByRoot) {
        this.segmentationTagsByRoot = ImmutableMap.copyOf(segmentationTagsByRoot);
    }

    /** By the root of the document type; none for an unknown root. */
    public DocumentTypeSegmentationSettings getSegmentationSettings(DocumentTypeIdentifier documentType) {
        Set<Tag> tags = segmentationTagsByRoot.get(documentType.getRoot());
        return new DocumentTypeSegmentationSettings(tags == null ? ImmutableSet.<Tag>of() : tags);
    }

    @Override
    public String toString() {
        return segmentationTagsByRoot.toString();
    }

    public static final class DocumentTypeSegmentationSettings {
        private final Set<Tag> segmentationTags;

        private DocumentTypeSegmentationSettings(Set<Tag> segmentationTags) {
            this.segmentationTags = segmentationTags;
        }

        public Set<Tag> getSegmentationTags() {
            return segmentationTags;
        }
    }
}
