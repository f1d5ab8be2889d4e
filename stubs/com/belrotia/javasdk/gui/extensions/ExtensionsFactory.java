// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions;

import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtension;
import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtensionView;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtension;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtension;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;

public class ExtensionsFactory {

    public SegmentationExtension createSegmentationExtension(
            ExtensionViewFactory<SegmentationExtensionView> viewFactory, ThreadSyncWrapperAndLocalizationSetter wrapper,
            TagListProvider tagListProvider) {
        return new SegmentationExtension(viewFactory, wrapper, tagListProvider);
    }

    public FilterExtension createFilterExtension(ExtensionViewFactory<FilterExtensionView> viewFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper, TagListProvider tagListProvider) {
        return new FilterExtension(viewFactory, wrapper, tagListProvider);
    }

    public AdvancedOptionsExtension createAdvancedOptionsExtension(
            ExtensionViewFactory<AdvancedOptionsExtensionView> viewFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper) {
        return new AdvancedOptionsExtension(viewFactory, wrapper);
    }
}
