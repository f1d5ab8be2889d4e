/*
 * Builds the host-specific collaborators the plugin needs: the settings store over the workspace
 * options storage, view factories, the about and help callbacks, the options-dialog extension
 * provider, and providers for document sessions and segmentation tags. Most methods pass their
 * arguments through Preconditions.checkNotNull and then construct one object, several by
 * delegating to the wrapped GuiSwingFactory. The only instance state is that Swing factory. The
 * TagListProvider returned by createSegmentationTagsProvider is the type that
 * createClientExtensionProvider expects.
 */
package com.belrotia.client.oXygen;

import com.belrotia.client.oXygen.callback.BelrotiaOxygenPluginAboutDialogCallback;
import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.client.oXygen.sdkextensions.ActiveDocumentSegmentationTagsProvider;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.client.oXygen.storage.WSOptionsStorageBasedStore;
import com.belrotia.client.oxygen.core.OxygenHelpCommandCallback;
import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.ImageResourceLoader;
import com.belrotia.javasdk.gui.ViewFactory;
import com.belrotia.javasdk.gui.commands.handler.AboutCommandCallback;
import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;
import com.belrotia.javasdk.gui.extensions.ExtensionViewFactory;
import com.belrotia.javasdk.gui.extensions.ExtensionsFactory;
import com.belrotia.javasdk.gui.extensions.advanced.AdvancedOptionsExtensionView;
import com.belrotia.javasdk.gui.extensions.filter.FilterExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.SegmentationExtensionView;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.sessions.DocumentSessionProvider;
import com.belrotia.javasdk.gui.swing.GuiSwingFactory;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;

import java.awt.Font;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.options.WSOptionsStorage;

/**
 * Factory for Oxygen specific instances.
 */
public class OxygenFactory {
    /**
     * This font is used by every view factory created here; being public and static, other classes
     * can reach the same instance.
     */
    public static final Font EAST_ASIAN_LANGUAGE_SUPPORTING_FONT = new Font("Arial Unicode MS", Font.PLAIN, 12);
    private final GuiSwingFactory factory;

    /**
     * Package-private, so the shared instance is constructed by OxygenFactoryInstantiator.
     */
    OxygenFactory(GuiSwingFactory factory) {
        Preconditions.checkNotNull(factory, "factory should not be null");
        this.factory = factory;
    }

    /**
     * Creates a Application Store for Belrotia plugin settings.
     *
     * @param wsOptionsStorage
     *            must not be <code>null</code>.
     */
    ApplicationStore createApplicationStore(final WSOptionsStorage wsOptionsStorage) {
        Preconditions.checkNotNull(wsOptionsStorage, "wsOptionsStorage should not be null");
        // Each call wraps the given options storage in a new WSOptionsStorageBasedStore.
        return new WSOptionsStorageBasedStore(wsOptionsStorage);
    }

    ViewFactory createViewFactory(final DialogPositioningStrategy dialogPositioningStrategy) {
        // Each call creates a new view factory using the shared font, then installs the given
        // positioning strategy on it.
        final ViewFactory viewFactory = factory.createViewFactory(EAST_ASIAN_LANGUAGE_SUPPORTING_FONT);
        viewFactory.setDialogPositioningStrategy(dialogPositioningStrategy);
        return viewFactory;
    }

    /**
     * Creates an instance of {@link BelrotiaOxygenPluginAboutDialogCallback}.
     *
     * @param imageResourceLoader
     *            must not be <code>null</code>.
     * @param dialogPositioningStrategy
     *            must not be <code>null</code>.
     */
    public AboutCommandCallback createAboutCallback(final ImageResourceLoader imageResourceLoader,
            final DialogPositioningStrategy dialogPositioningStrategy) {

        Preconditions.checkNotNull(imageResourceLoader, "imageResourceLoader should not be null");
        Preconditions.checkNotNull(dialogPositioningStrategy, "dialogPositioningStrategy should not be null");

        // Version and build number are read once, when the callback is created. If the plugin has
        // not been constructed yet, or its version string is not two space-separated tokens, both
        // values are empty strings.
        return new BelrotiaOxygenPluginAboutDialogCallback(
                BelrotiaOxygenPlugin.getVersion(), BelrotiaOxygenPlugin.getBuildnumber(), imageResourceLoader,
                dialogPositioningStrategy);
    }

    /**
     * Creates an instance of {@link OxygenHelpCommandCallback}.
     */
    public OxygenHelpCommandCallback createHelpCommandCallback() {
        return new OxygenHelpCommandCallback();
    }

    public OxygenClientExtensionProvider createClientExtensionProvider(final ExtensionsFactory extensions,
            final ThreadSyncWrapperAndLocalizationSetter wrapper,
            final TagListProvider tagListProvider) {

        Preconditions.checkNotNull(extensions, "extensions should not be null");
        Preconditions.checkNotNull(tagListProvider, "segmentationTagsProvider should not be null");
        Preconditions.checkNotNull(wrapper, "wrapper should not be null");

        // All three option-view extension factories come from the Swing factory. Only the
        // segmentation factory is passed to checkNotNull; the filter and advanced factories are
        // forwarded as returned.
        final ExtensionViewFactory<SegmentationExtensionView> segmentationOptionViewExtensionFactory = factory
                .createSegmentationOptionViewExtensionFactory();

        final ExtensionViewFactory<FilterExtensionView> filterOptionViewExtensionFactory = factory
                .createFilterOptionViewExtensionFactory();

        final ExtensionViewFactory<AdvancedOptionsExtensionView> advancedOptionExtensionViewFactory = factory
                .createAdvancedOptionExtensionViewFactory();

        Preconditions.checkNotNull(segmentationOptionViewExtensionFactory,
                "segmentationOptionViewExtensionFactory should not be null");

        return new OxygenClientExtensionProvider(extensions, wrapper, tagListProvider,
                segmentationOptionViewExtensionFactory, filterOptionViewExtensionFactory,
                advancedOptionExtensionViewFactory);
    }

    public TagListProvider createSegmentationTagsProvider(final DocumentSessionProvider sessionProvider) {

        Preconditions.checkNotNull(sessionProvider, "sessionProvider should not be null");

        // Each call wraps the session provider in a new ActiveDocumentSegmentationTagsProvider.
        return new ActiveDocumentSegmentationTagsProvider(sessionProvider);
    }

    public OxygenDocumentSessionProvider createDocumentSessionProvider(final PluginWorkspace pluginWorkspace,
            final GuiFactory guiFactory) {

        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");
        Preconditions.checkNotNull(guiFactory, "guiFactory should not be null");

        // Construction goes through the static create method after both arguments pass the null
        // checks.
        return OxygenDocumentSessionProvider.create(pluginWorkspace, guiFactory);
    }
}
