// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.localization.Localizer;
import com.belrotia.javasdk.storage.ConnectionSettingsStore;
import com.belrotia.javasdk.storage.PluginSettingsStore;

public class GuiCheckControllersFactory {

    private final BelrotiaFactory factory;

    GuiCheckControllersFactory(BelrotiaFactory factory) {
        this.factory = factory;
    }

    public GuiCheckController createGuiCheckControllerWithDialogsPresenterAndDefaultServerSideStore(
            DialogsPresenter dialogsPresenter, ConnectionSettingsStore connectionSettingsStore,
            PluginSettingsStore pluginSettingsStore, BelrotiaClient client, Localizer localizer) {
        return new GuiCheckController(factory, dialogsPresenter, connectionSettingsStore, pluginSettingsStore, client,
                localizer);
    }
}
