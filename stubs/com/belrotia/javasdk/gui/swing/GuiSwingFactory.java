// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing;

import com.belrotia.javasdk.gui.ViewFactory;
import com.belrotia.javasdk.gui.extensions.ExtensionViewFactory;
import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtensionView;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtensionView;
import com.belrotia.javasdk.gui.swing.dialogs.option.TagSelectionPanel;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiSwingFactory {

    GuiSwingFactory() {
    }

    public ViewFactory createViewFactory(Font font) {
        return new ViewFactory(font);
    }

    public ExtensionViewFactory<SegmentationExtensionView> createSegmentationOptionViewExtensionFactory() {
        return () -> new TagSelectionPanel("A checked tag starts a new segment.");
    }

    public ExtensionViewFactory<FilterExtensionView> createFilterOptionViewExtensionFactory() {
        return () -> new TagSelectionPanel("The text inside a checked tag is not checked.");
    }

    public ExtensionViewFactory<AdvancedOptionsExtensionView> createAdvancedOptionExtensionViewFactory() {
        return AdvancedOptionsPanel::new;
    }

    private static final class AdvancedOptionsPanel extends JPanel implements AdvancedOptionsExtensionView {

        private static final long serialVersionUID = 1L;

        AdvancedOptionsPanel() {
            add(new JLabel("No advanced options."));
        }
    }
}
