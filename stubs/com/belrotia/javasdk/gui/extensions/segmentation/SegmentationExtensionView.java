// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions.segmentation;

import com.belrotia.javasdk.gui.extensions.TagSelectionView;

public interface SegmentationExtensionView extends TagSelectionView {
}
