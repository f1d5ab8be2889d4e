/*
 * Connects the plugin to the host editor workspace. It builds the SDK client, the settings stores,
 * the localizer, the dialogs presenter and the check controller, then returns a GUI controller
 * with about and help commands. initializeSdk is the entry point and must run once: it sets up
 * logging, builds a positioning strategy from the top-level window, runs initControllers, applies
 * localization and builds the controller, with the isInitialized flag enforcing that order. The
 * constructor stores itself in a static field that getInstance reads. disconnect relies on the
 * session provider and check controller that initialization assigns.
 */
package com.belrotia.client.oXygen;

import com.belrotia.client.oXygen.extraction.OxygenDocumentSessionProvider;
import com.belrotia.client.oXygen.localization.Identifiers;
import com.belrotia.client.oXygen.sdkextensions.OxygenClientExtensionProvider;
import com.belrotia.javasdk.api.client.ClientInformation;
import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.api.util.NetUtils;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.core.internal.server.SystemFacade;
import com.belrotia.javasdk.gui.DialogsPresenter;
import com.belrotia.javasdk.gui.GuiCheckController;
import com.belrotia.javasdk.gui.GuiController;
import com.belrotia.javasdk.gui.GuiControllerBuilder;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.GuiFactoryInstantiator;
import com.belrotia.javasdk.gui.PresenterFactory;
import com.belrotia.javasdk.gui.ViewFactory;
import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;
import com.belrotia.javasdk.gui.extensions.segmentation.TagListProvider;
import com.belrotia.javasdk.gui.sessions.DocumentSession;
import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;
import com.belrotia.javasdk.gui.swing.DefaultDialogPositioningStrategy;
import com.belrotia.javasdk.gui.threading.TaskManager;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;
import com.belrotia.javasdk.localization.Localizer;
import com.belrotia.javasdk.storage.ConnectionSettingsStore;
import com.belrotia.javasdk.storage.PluginSettingsStore;

import java.awt.Container;
import java.io.IOException;
import java.util.Locale;

import org.apache.commons.logging.Log;

import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public class OxygenPluginActivator {

    private final GuiFactory guiFactory;

    private final OxygenFactory oxygenFactory;

    /**
     * Assigned only by initControllers and used by initCallbacks, so it stays null until
     * initialization runs.
     */
    private GuiControllerBuilder guiControllerBuilder;

    private static Log getLog() {
        return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(OxygenPluginActivator.class);
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so null and text such as "1.2"
     * both become 0 with a warning, while "1234" becomes 1234.
     */
    private static int getSafeBuildNumber(final String stringBuildNumber) {
        try {
            return Integer.parseInt(stringBuildNumber);
        } catch (NumberFormatException e) {
            getLog().warn(String.format("The build numer '%s' is not a number. Using default 0", stringBuildNumber));
            return 0;
        }
    }

    private GuiCheckController checkController;
    /**
     * Stays false until the last step of initControllers. A second initializeSdk call is then
     * rejected, and setupLocalization and initCallbacks refuse to run before it.
     */
    boolean isInitialized;

    private OxygenDocumentSessionProvider documentSessionProvider;

    private StandalonePluginWorkspace pluginWorkspace;

    /**
     * Holds the most recently constructed activator and is never cleared. It is null until the
     * first constructor call.
     */
    private static OxygenPluginActivator instance = null;

    public OxygenPluginActivator(final GuiFactory guiFactory, OxygenFactory oxygenFactory,
                                 SystemFacade systemFacade) {
        Preconditions.checkNotNull(guiFactory, "guiFactory should not be null");
        Preconditions.checkNotNull(oxygenFactory, "oxygenFactory should not be null");
        Preconditions.checkNotNull(systemFacade, "systemFacade should not be null");
        isInitialized = false;
        this.guiFactory = guiFactory;
        this.oxygenFactory = oxygenFactory;
        // The instance is published before initializeSdk runs, so callers of getInstance may see
        // it while getPluginWorkspace still returns null.
        OxygenPluginActivator.setInstance(this);
    }

    private void initControllers(final StandalonePluginWorkspace pluginWorkspace, DialogPositioningStrategy dialogPositioningStrategy) {
        this.pluginWorkspace = pluginWorkspace;
        Preconditions.checkArgument(!isInitialized, "should not be initialized");
        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");
        Preconditions.checkNotNull(dialogPositioningStrategy, "dialogPositioningStrategy should not be null");

        // These three are built first because the client and both settings stores are created from
        // the application store, which is backed by the host's options storage.
        ClientInformation clientInformation = createClientInformation(guiFactory);
        ViewFactory viewFactory = oxygenFactory.createViewFactory(dialogPositioningStrategy);
        ApplicationStore applicationStore = createApplicationStore(pluginWorkspace);

        BelrotiaClient client = guiFactory.createClient(clientInformation, applicationStore);
        ConnectionSettingsStore connectionSettingsStore = guiFactory.connectionSettingsStores().createApplicationConnectionSettingsStore(applicationStore);
        PluginSettingsStore pluginSettingsStore = guiFactory.pluginSettingsStores().createApplicationPluginSettingsStore(applicationStore);
        // Settings are loaded before the localizer because the localizer is created from them. A
        // load failure falls back to default settings instead of aborting.
        PluginSettings pluginSettings = loadPluginSettingsSafe(pluginSettingsStore);
        Localizer localizer = guiFactory.localizers().create(pluginSettings);

        // The session provider must exist before createDialogsPresenter, which attaches the client
        // extension provider to it.
        this.documentSessionProvider = oxygenFactory.createDocumentSessionProvider(pluginWorkspace, guiFactory);

        DialogsPresenter dialogsPresenter = createDialogsPresenter(viewFactory, localizer, documentSessionProvider);

        GuiCheckController checkController = guiFactory.guiCheckControllers()
                .createGuiCheckControllerWithDialogsPresenterAndDefaultServerSideStore(
                        dialogsPresenter
                        , connectionSettingsStore, pluginSettingsStore, client, localizer);

        // Logging settings come from the check controller's handler, so they can only be applied
        // once that controller exists.
        LogHandler.applyLoggerSettings(checkController.getLog4JHandler());
        getLog().debug("oXygen logging enabled.");

        this.checkController = checkController;

        this.guiControllerBuilder = guiFactory.guiControllers().createGuiControllerBuilder(checkController, documentSessionProvider);
        // The flag is set last, so an exception in any earlier step leaves it false.
        this.isInitialized = true;
    }

    /**
     * Builds the presenter factory and the thread-sync wrapper from the localizer and the view's
     * task manager. It then creates the tag list provider and the client extension provider. The
     * extension provider is set on the session provider as a side effect, and the same wrapper and
     * extension provider are handed to the presenter.
     */
    private DialogsPresenter createDialogsPresenter(ViewFactory viewFactory, Localizer localizer, OxygenDocumentSessionProvider oxygenDocumentSessionProvider) {
        Preconditions.checkNotNull(oxygenDocumentSessionProvider, "oxygenDocumentSessionProvider should not be null");
        Preconditions.checkNotNull(localizer, "localizer should not be null");
        Preconditions.checkNotNull(viewFactory, "viewFactory should not be null");

        PresenterFactory presenterFactory = guiFactory.dialogsPresenters().createPresenterFactory(localizer);
        TaskManager taskManager = viewFactory.getTaskManager();

        ThreadSyncWrapperAndLocalizationSetter wrapper =
                guiFactory.threadSyncAndLocalizers().create(localizer, taskManager);

        TagListProvider tagListProvider = oxygenFactory.createSegmentationTagsProvider(oxygenDocumentSessionProvider);
        Preconditions.checkNotNull(tagListProvider, "segmentationTagsProvider should not be null");
        OxygenClientExtensionProvider clientExtensionProvider = oxygenFactory.createClientExtensionProvider(guiFactory.extensions(),
                wrapper,  tagListProvider);
        oxygenDocumentSessionProvider.setOxygenClientExtensionProvider(clientExtensionProvider);

        return guiFactory.dialogsPresenters()
                .createDialogsPresenter(viewFactory, presenterFactory, wrapper, clientExtensionProvider);
    }

    /**
     * The build number passes through getSafeBuildNumber, so a non-numeric value is sent as 0
     * rather than failing client creation.
     */
    private static ClientInformation createClientInformation(GuiFactory guiFactory) {
        Preconditions.checkNotNull(guiFactory, "guiFactory should not be null");
        return guiFactory.clientInformations().create()
                .withClientName(BelrotiaOxygenPlugin.getName())
                .withVersion(BelrotiaOxygenPlugin.getVersion())
                .withBuildNumber(OxygenPluginActivator.getSafeBuildNumber(BelrotiaOxygenPlugin.getBuildnumber()))
                .withHostName(getHostName()).withClientSignature("YWNyb2xpbnhJUVBsdWdJbkZvck94eWdlbg==").build();
    }

    private ApplicationStore createApplicationStore(StandalonePluginWorkspace pluginWorkspace) {
        WSOptionsStorage wsOptionsStorage = pluginWorkspace.getOptionsStorage();
        return oxygenFactory.createApplicationStore(wsOptionsStorage);
    }

    /**
     * Only IOException is handled, by returning PluginSettings.NULL. Any other exception from load
     * propagates to initControllers.
     */
    private static PluginSettings loadPluginSettingsSafe(PluginSettingsStore pluginSettingsStore) {
        PluginSettings pluginSettings;
        try {
            pluginSettings = pluginSettingsStore.load();
        } catch (IOException e) {
            pluginSettings = PluginSettings.NULL;
            getLog().error("Failed to load plugin settings using default settings. Detais:" + e.getMessage());
        }

        return pluginSettings;
    }

    /**
     * Climbs from the workspace's parent frame to its topmost ancestor, stopping when getParent
     * returns null, so dialogs are positioned against the outermost window.
     */
    private static Container getParent(final StandalonePluginWorkspace pluginWorkspace) {
        Container parent = (Container) pluginWorkspace.getParentFrame();
        while (parent.getParent() != null) {
            parent = parent.getParent();
        }
        return parent;
    }

    private static String getHostName() {
        return NetUtils.getLocalHostName();
    }

    /**
     * Call once per activator. A second call fails the isInitialized check before anything is
     * created.
     */
    public GuiController initializeSdk(final StandalonePluginWorkspace pluginWorkspace, Localizer oxygenPluginLocalizer) {
        Preconditions.checkArgument(!isInitialized, "should not be initialized");
        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");
        Preconditions.checkNotNull(oxygenPluginLocalizer, "oxygenPluginLocalizer should not be null");

        // Log4j-backed logging is installed before any other step, so logs written during
        // initialization use it.
        GuiFactoryInstantiator.setLoggerFactoryWithLog4jLogging();
        final DialogPositioningStrategy dialogPositioningStrategy = DefaultDialogPositioningStrategy.create(getParent(pluginWorkspace));
        initControllers(pluginWorkspace, dialogPositioningStrategy);

        // This runs after initControllers because it reads and registers on the check controller.
        setupLocalization(oxygenPluginLocalizer);

        return initCallbacks(pluginWorkspace, dialogPositioningStrategy);
    }

    /**
     * The about callback reuses the check controller's image loader and the same positioning
     * strategy as the other dialogs. The built controller has all commands but no
     * check-with-correction dialog.
     */
    private GuiController initCallbacks(StandalonePluginWorkspace pluginWorkspace, DialogPositioningStrategy dialogPositioningStrategy) {
        Preconditions.checkArgument(isInitialized, "should be initialized");
        Preconditions.checkNotNull(pluginWorkspace, "pluginWorkspace should not be null");

        Preconditions.checkNotNull(dialogPositioningStrategy, "dialogPositioningStrategy should not be null");
        return guiControllerBuilder.withAllCommands(oxygenFactory.createAboutCallback(checkController.getImageResourceLoader(), dialogPositioningStrategy),
                oxygenFactory.createHelpCommandCallback()).
                withoutCheckWithCorrectionDialog().build();
    }

    private void setupLocalization(Localizer oxygenPluginLocalizer) {
        Preconditions.checkArgument(isInitialized, "should be initialized");

        // Identifiers and the option dialog callback both receive the plugin's own localizer. The
        // callback is registered so later option dialog changes can update its locale.
        Identifiers.setLocalizer(oxygenPluginLocalizer);
        checkController.addOptionDialogCallback(new LocaleApplyingOptionDialogCallback(oxygenPluginLocalizer));
        // The plugin's locale follows the SDK GUI locale only when the plugin supports it. For
        // example, if the GUI is German but the plugin lacks German, the plugin localizer keeps
        // its current locale.
        Locale guiLanguage = checkController.getLocalizer().getLocale();
        if (oxygenPluginLocalizer.getSupportedLocales().contains(guiLanguage)) {
            oxygenPluginLocalizer.setLocale(guiLanguage);
        }
    }

    /**
     * For each open document session, a comparative check runs if needed before the controller is
     * told the application is closing. This requires initialization to have run, or the session
     * provider and check controller are null.
     */
    public void disconnect() {
        for (DocumentSession documentSession : documentSessionProvider.getAllDocumentSessions()) {
            checkController.checkComparativeIfNecessary(documentSession);
        }
        checkController.onApplicationClosing();
    }

    public StandalonePluginWorkspace getPluginWorkspace() {
        return pluginWorkspace;
    }

    public static OxygenPluginActivator getInstance() {
        return OxygenPluginActivator.instance;
    }

    protected static void setInstance(final OxygenPluginActivator instance) {
        OxygenPluginActivator.instance = instance;
    }
}
