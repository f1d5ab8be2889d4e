// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions.segmentation;

import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.SegmentationExtensionSettings;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.extensions.ExtensionViewFactory;
import com.belrotia.javasdk.gui.extensions.TagSelectionExtension;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;

import java.util.Map;
import java.util.Set;

/** Per document type root ({@code segmentation.<root>}): the tags whose elements start a new segment. */
public class SegmentationExtension
        extends TagSelectionExtension<SegmentationExtensionSettings, SegmentationExtensionView> {

    public SegmentationExtension(ExtensionViewFactory<SegmentationExtensionView> viewFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper, TagListProvider tagListProvider) {
        super("Segmentation", "segmentation.", viewFactory, wrapper, tagListProvider);
    }

    @Override
    protected SegmentationExtensionSettings toSettings(Map<String, Set<Tag>> tagsByRoot) {
        return new SegmentationExtensionSettings(tagsByRoot);
    }

    @Override
    protected Set<Tag> getTags(SegmentationExtensionSettings settings, DocumentTypeIdentifier documentType) {
        return settings.getSegmentationSettings(documentType).getSegmentationTags();
    }
}
