// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions;

import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtension;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtension;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtension;

import java.util.List;

public interface ClientExtensionProvider {

    List<ClientExtension<?, ?>> provideExtensions();

    SegmentationExtension getSegmentationExtension();

    FilterExtension getFilterExtension();

    AdvancedOptionsExtension getAdvancedOptionsExtension();
}
