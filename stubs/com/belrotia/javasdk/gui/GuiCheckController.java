// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.gui.dialogs.options.Log4JHandler;
import com.belrotia.javasdk.gui.dialogs.options.OptionDialogCallback;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;
import com.belrotia.javasdk.localization.Identifier;
import com.belrotia.javasdk.localization.Localizer;
import com.belrotia.javasdk.storage.ConnectionSettingsStore;
import com.belrotia.javasdk.storage.PluginSettingsStore;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;

/** Runs checks on document sessions and shows the options, report and error dialogs. */
public class GuiCheckController {

    private final BelrotiaFactory factory;
    private final DialogsPresenter dialogsPresenter;
    private final ConnectionSettingsStore connectionSettingsStore;
    private final PluginSettingsStore pluginSettingsStore;
    private final BelrotiaClient client;
    private final Localizer localizer;
    private final List<OptionDialogCallback> optionDialogCallbacks = new CopyOnWriteArrayList<OptionDialogCallback>();

    GuiCheckController(BelrotiaFactory factory, DialogsPresenter dialogsPresenter,
            ConnectionSettingsStore connectionSettingsStore, PluginSettingsStore pluginSettingsStore,
            BelrotiaClient client, Localizer localizer) {
        this.factory = factory;
        this.dialogsPresenter = dialogsPresenter;
        this.connectionSettingsStore = connectionSettingsStore;
        this.pluginSettingsStore = pluginSettingsStore;
        this.client = client;
        this.localizer = localizer;
    }

    private static Log getLog() {
        return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(GuiCheckController.class);
    }

    public void addOptionDialogCallback(OptionDialogCallback callback) {
        optionDialogCallbacks.add(callback);
    }

    public Localizer getLocalizer() {
        return localizer;
    }

    public ImageResourceLoader getImageResourceLoader() {
        return image -> Images.class.getResource("images/" + image.name().toLowerCase() + ".png");
    }

    public Log4JHandler getLog4JHandler() {
        return new Log4JHandler();
    }

    /** Checks the session again, without markings, if its text changed since its last check. */
    public void checkComparativeIfNecessary(DocumentSession session) {
        if (session.isChangedSinceLastCheck()) {
            try {
                session.checkComparative(factory, client, settingsForExtraction());
            } catch (RuntimeException e) {
                getLog().error("Comparative check of " + session.getFilename() + " failed", e);
            }
        }
    }

    public void onApplicationClosing() {
        getLog().info("Application closing");
    }

    void check(DocumentSession session) {
        if (DocumentSession.NULL.equals(session)) {
            dialogsPresenter.showErrorDialog(Identifier.ErrorNoDocument.localize(localizer));
            return;
        }
        try {
            session.check(factory, client, settingsForExtraction());
        } catch (RuntimeException e) {
            getLog().error("Check of " + session.getFilename() + " failed", e);
            dialogsPresenter.showErrorDialog(Identifier.ErrorCheckFailed.localize(localizer, String.valueOf(e.getMessage())));
        }
    }

    void showReport(DocumentSession session) {
        dialogsPresenter.showReportDialog(session.getLastReport());
    }

    /** OK stores the settings, applies the GUI language and tells the callbacks. */
    void showOptions() {
        ClientSettings settings = dialogsPresenter.showOptionsDialog(loadClientSettings(), localizer);
        if (settings == null) {
            optionDialogCallbacks.forEach(OptionDialogCallback::onCancel);
            return;
        }
        pluginSettingsStore.store(settings.getPluginSettings());
        connectionSettingsStore.store(settings.getConnectionSettings());
        pluginSettingsStore.storeExtensionSettings(settings.getExtensionSettings());
        localizer.setLocale(settings.getPluginSettings().getGuiLanguage());
        optionDialogCallbacks.forEach(callback -> callback.dialogClosed(settings));
    }

    private ClientSettings settingsForExtraction() {
        ClientSettings settings = loadClientSettings();
        optionDialogCallbacks.forEach(callback -> callback.performExtractionCheck(settings));
        return settings;
    }

    private ClientSettings loadClientSettings() {
        PluginSettings pluginSettings;
        try {
            pluginSettings = pluginSettingsStore.load();
        } catch (IOException e) {
            getLog().error("Failed to load the plugin settings, using the defaults", e);
            pluginSettings = PluginSettings.NULL;
        }
        return new ClientSettings(pluginSettings, connectionSettingsStore.load(),
                pluginSettingsStore.loadExtensionSettings());
    }
}
