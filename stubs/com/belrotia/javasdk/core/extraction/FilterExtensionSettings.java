// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.extraction;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

/** The elements whose content is not checked, per document type root. */
public final class FilterExtensionSettings {

    private final Map<String, Set<Tag>> excludedTagsByRoot;

    public FilterExtensionSettings(Map<String, Set<Tag>> excludedTagsByRoot) {
        this.excludedTagsByRoot = ImmutableMap.copyOf(excludedTagsByRoot);
    }

    /** By the root of the document type; none for an unknown root. */
    public DocumentTypeFilterSettings getFilterSettings(DocumentTypeIdentifier documentType) {
        Set<Tag> tags = excludedTagsByRoot.get(documentType.getRoot());
        return new DocumentTypeFilterSettings(tags == null ? ImmutableSet.<Tag>of() : tags);
    }

    @Override
    public String toString() {
        return excludedTagsByRoot.toString();
    }

    public static final class DocumentTypeFilterSettings {
        private final Set<Tag> excludedTags;

        private DocumentTypeFilterSettings(Set<Tag> excludedTags) {
            this.excludedTags = excludedTags;
        }

        public Set<Tag> getExcludedTags() {
            return excludedTags;
        }
    }
}
