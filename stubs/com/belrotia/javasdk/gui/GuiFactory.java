// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.api.factory.BelrotiaFactory;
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

public interface GuiFactory extends BelrotiaFactory {

    BelrotiaClient createClient(ClientInformation clientInformation, ApplicationStore applicationStore);

    LocalizersFactory localizers();

    ConnectionSettingsStoresFactory connectionSettingsStores();

    PluginSettingsStoresFactory pluginSettingsStores();

    GuiCheckControllersFactory guiCheckControllers();

    GuiControllersFactory guiControllers();

    DialogsPresentersFactory dialogsPresenters();

    ThreadSyncAndLocalizersFactory threadSyncAndLocalizers();

    ExtensionsFactory extensions();

    MarkingsFactory markings();

    MarkingNavigatorsFactory markingNavigators();
}
