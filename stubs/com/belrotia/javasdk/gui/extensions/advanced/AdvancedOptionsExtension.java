// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions.advanced;

import com.belrotia.javasdk.gui.extensions.ClientExtension;
import com.belrotia.javasdk.gui.extensions.ExtensionViewFactory;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;

/**
 * The stand-in keeps no advanced settings: an empty page.
 */
public class AdvancedOptionsExtension implements ClientExtension<Void, AdvancedOptionsExtensionView> {

    private final ExtensionViewFactory<AdvancedOptionsExtensionView> viewFactory;
    private final ThreadSyncWrapperAndLocalizationSetter wrapper;

    public AdvancedOptionsExtension(ExtensionViewFactory<AdvancedOptionsExtensionView> viewFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper) {
        this.viewFactory = viewFactory;
        this.wrapper = wrapper;
    }

    @Override
    public String getTitle() {
        return "Advanced";
    }

    @Override
    public Void fromExtensionSettings(ExtensionSettings extensionSettings) {
        return null;
    }

    @Override
    public AdvancedOptionsExtensionView createView(Void settings) {
        return wrapper.callOnGuiThread(viewFactory::createView);
    }

    @Override
    public ExtensionSettings readView(AdvancedOptionsExtensionView view, ExtensionSettings extensionSettings) {
        return extensionSettings;
    }
}
