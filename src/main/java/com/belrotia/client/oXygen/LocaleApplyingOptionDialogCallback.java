package com.belrotia.client.oXygen;

import com.belrotia.javasdk.gui.dialogs.options.OptionDialogCallback;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.belrotia.javasdk.localization.Localizer;

import java.util.Locale;

/**
 * Applies the GUI language from the client settings to the plugin's localizer when the options dialog is closed or an
 * extraction check is performed.
 */
final class LocaleApplyingOptionDialogCallback implements OptionDialogCallback {
    /**
     * Its locale is replaced whenever the dialog closes or an extraction check runs.
     */
    private final Localizer oxygenPluginLocalizer;

    LocaleApplyingOptionDialogCallback(final Localizer oxygenPluginLocalizer) {
        this.oxygenPluginLocalizer = oxygenPluginLocalizer;
    }

    @Override
    public void onCancel() {
        // nothing to do
    }

    @Override
    public void dialogClosed(final ClientSettings clientSettings) {
        applyLocale(clientSettings);
    }

    /**
     * Runs before an extraction check as well as on close, so the check uses the chosen GUI
     * language.
     */
    private void applyLocale(final ClientSettings clientSettings) {
        final Locale locale = clientSettings.getPluginSettings().getGuiLanguage();
        oxygenPluginLocalizer.setLocale(locale);
    }

    @Override
    public void performExtractionCheck(final ClientSettings clientSettings) {
        applyLocale(clientSettings);
    }

}
