// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.core.client.BelrotiaClientImpl;
import com.belrotia.javasdk.core.factory.BelrotiaFactoryImpl;
import com.belrotia.javasdk.api.client.ClientInformation;
import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.gui.dialogs.DialogsPresentersFactory;
import com.belrotia.javasdk.gui.extensions.ExtensionsFactory;
import com.belrotia.javasdk.gui.sessions.impl.MarkingNavigatorsFactory;
import com.belrotia.javasdk.gui.sessions.impl.MarkingsFactory;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncAndLocalizersFactory;
import com.belrotia.javasdk.localization.LocalizersFactory;
import com.belrotia.javasdk.storage.ConnectionSettingsStoresFactory;
import com.belrotia.javasdk.storage.PluginSettingsStoresFactory;

class GuiFactoryImpl extends BelrotiaFactoryImpl implements GuiFactory {

    @Override
    public BelrotiaClient createClient(ClientInformation clientInformation, ApplicationStore applicationStore) {
        return new BelrotiaClientImpl(clientInformation, applicationStore);
    }

    @Override
    public LocalizersFactory localizers() {
        return new LocalizersFactory();
    }

    @Override
    public ConnectionSettingsStoresFactory connectionSettingsStores() {
        return new ConnectionSettingsStoresFactory();
    }

    @Override
    public PluginSettingsStoresFactory pluginSettingsStores() {
        return new PluginSettingsStoresFactory();
    }

    @Override
    public GuiCheckControllersFactory guiCheckControllers() {
        return new GuiCheckControllersFactory(this);
    }

    @Override
    public GuiControllersFactory guiControllers() {
        return new GuiControllersFactory();
    }

    @Override
    public DialogsPresentersFactory dialogsPresenters() {
        return new DialogsPresentersFactory();
    }

    @Override
    public ThreadSyncAndLocalizersFactory threadSyncAndLocalizers() {
        return new ThreadSyncAndLocalizersFactory();
    }

    @Override
    public ExtensionsFactory extensions() {
        return new ExtensionsFactory();
    }

    @Override
    public MarkingsFactory markings() {
        return new MarkingsFactory();
    }

    @Override
    public MarkingNavigatorsFactory markingNavigators() {
        return new MarkingNavigatorsFactory();
    }
}
