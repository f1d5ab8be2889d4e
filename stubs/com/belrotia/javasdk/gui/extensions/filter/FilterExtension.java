// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions.filter;

import com.belrotia.javasdk.core.extraction.DocumentTypeIdentifier;
import com.belrotia.javasdk.core.extraction.FilterExtensionSettings;
import com.belrotia.javasdk.core.extraction.Tag;
import com.belrotia.javasdk.gui.extensions.ExtensionViewFactory;
import com.belrotia.javasdk.gui.extensions.TagSelectionExtension;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;

import java.util.Map;
import java.util.Set;

/** Per document type root ({@code filter.<root>}): the tags whose text is not checked. */
public class FilterExtension extends TagSelectionExtension<FilterExtensionSettings, FilterExtensionView> {

    public FilterExtension(ExtensionViewFactory<FilterExtensionView> viewFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper, TagListProvider tagListProvider) {
        super("Filter", "filter.", viewFactory, wrapper, tagListProvider);
    }

    @Override
    protected FilterExtensionSettings toSettings(Map<String, Set<Tag>> tagsByRoot) {
        return new FilterExtensionSettings(tagsByRoot);
    }

    @Override
    protected Set<Tag> getTags(FilterExtensionSettings settings, DocumentTypeIdentifier documentType) {
        return settings.getFilterSettings(documentType).getExcludedTags();
    }
}
