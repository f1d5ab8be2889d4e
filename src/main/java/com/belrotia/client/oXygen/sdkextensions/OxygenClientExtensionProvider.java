/*
 * Builds the segmentation, filter and advanced-options client extensions once, in the constructor,
 * through the given ExtensionsFactory, and hands out those same instances afterwards. All three
 * share the thread-sync and localization wrapper. Only segmentation and filter also receive the
 * tag list provider. provideExtensions returns the three in a fixed order.
 */
package com.belrotia.client.oXygen.sdkextensions;

import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.extensions.ClientExtension;
import com.belrotia.javasdk.gui.extensions.ClientExtensionProvider;
import com.belrotia.javasdk.gui.extensions.ExtensionViewFactory;
import com.belrotia.javasdk.gui.extensions.ExtensionsFactory;
import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtension;
import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtensionView;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtension;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtension;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;
import com.google.common.collect.Lists;

import java.util.List;

public class OxygenClientExtensionProvider implements ClientExtensionProvider {

	private final SegmentationExtension segmentationExtension;
	private final FilterExtension filterExtension;
	private final AdvancedOptionsExtension advancedOptionsExtension;

	public OxygenClientExtensionProvider(ExtensionsFactory extensionsFactory,
			ThreadSyncWrapperAndLocalizationSetter wrapper, TagListProvider tagListProvider,
			ExtensionViewFactory<SegmentationExtensionView> segmentationExtensionViewFactory,
			ExtensionViewFactory<FilterExtensionView> filterExtensionViewFactory,
			ExtensionViewFactory<AdvancedOptionsExtensionView> advancedOptionsExtensionViewFactory) {

		Preconditions.checkNotNull(tagListProvider,"segmentationTagsProvider should not be null");
		Preconditions.checkNotNull(wrapper,"wrapper should not be null");
		Preconditions.checkNotNull(extensionsFactory,"extensionsFactory should not be null");
		Preconditions.checkNotNull(segmentationExtensionViewFactory, "segmentationExtensionViewFactory should not be null");
		
		// Each extension pairs its own view factory with the shared wrapper. The segmentation
		// extension also gets the tag list provider.
		segmentationExtension = extensionsFactory.createSegmentationExtension(
				segmentationExtensionViewFactory, wrapper, tagListProvider);
	
		// The filter extension reads tags through the same provider as segmentation.
		filterExtension = extensionsFactory.createFilterExtension(filterExtensionViewFactory, wrapper, tagListProvider);

		// Advanced options is the only extension built without the tag list provider.
		advancedOptionsExtension = extensionsFactory.createAdvancedOptionsExtension(advancedOptionsExtensionViewFactory, wrapper);
	}

    @Override
	public List<ClientExtension<?, ?>> provideExtensions() {
		// Builds a new list on each call, in the order segmentation, filter, advanced options.
		// Changing that list does not change the stored fields.
		return Lists.<ClientExtension<?, ?>>newArrayList(getSegmentationExtension(),
				getFilterExtension(), getAdvancedOptionsExtension());
	}

    @Override
	public SegmentationExtension getSegmentationExtension() {
		// Returns the instance created in the constructor, the same object on every call.
		return segmentationExtension;
	}

    @Override
	public FilterExtension getFilterExtension() {
		return filterExtension;
	}

    @Override
	public AdvancedOptionsExtension getAdvancedOptionsExtension() {
		return advancedOptionsExtension;
	}

}
