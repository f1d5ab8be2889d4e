/*
 * Shows the plugin's about dialog when the SDK's about command fires. The dialog combines the
 * plugin version and build number fixed at construction with the SDK version and build number
 * passed on each call. Each call creates a new view, positions it with the stored strategy, lets
 * the presenter fill it, and shows it.
 */
package com.belrotia.client.oXygen.callback;

import com.belrotia.client.oXygen.dialogs.AboutDialogPresenter;
import com.belrotia.client.oXygen.dialogs.AboutDialogView;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.ImageResourceLoader;
import com.belrotia.javasdk.gui.commands.handler.AboutCommandCallback;
import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;

import javax.swing.WindowConstants;

public class BelrotiaOxygenPluginAboutDialogCallback implements AboutCommandCallback {
    private final String version;
    private final String buildNumber;
    private final ImageResourceLoader imageResourceLoader;

    private final DialogPositioningStrategy dialogPositioningStrategy;

    public BelrotiaOxygenPluginAboutDialogCallback(final String version,
                                                   final String buildNumber,
                                                   final ImageResourceLoader imageResourceLoader,
                                                   final DialogPositioningStrategy dialogPositioningStrategy) {
        Preconditions.checkNotNull(version, "version should not be null");
        Preconditions.checkNotNull(buildNumber, "buildNumber should not be null");
        Preconditions.checkNotNull(imageResourceLoader, "imageResourceLoader should not be null");
        Preconditions.checkNotNull(dialogPositioningStrategy, "dialogPositioningStrategy should not be null");

        this.version = version;
        this.buildNumber = buildNumber;
        this.imageResourceLoader = imageResourceLoader;
        this.dialogPositioningStrategy = dialogPositioningStrategy;
    }

    public void showAboutDialog(final String sdkVersion, final String sdkBuildNumber) {
        final AboutDialogView dialog = new AboutDialogView();
        // The positioning strategy is set before the presenter fills the view and before it
        // becomes visible.
        dialog.setPositioningStrategy(dialogPositioningStrategy);

        new AboutDialogPresenter(version,
                buildNumber,
                sdkVersion,
                sdkBuildNumber,
                imageResourceLoader).present(dialog);

        // Closing disposes the window instead of hiding it, so each closed dialog releases its
        // resources. A later call builds a new dialog.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Made visible only after presentation and the close operation are set, so the window
        // never appears unfilled.
        dialog.setVisible(true);
    }
}
