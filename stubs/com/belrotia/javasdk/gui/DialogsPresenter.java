// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.gui.checking.CheckReport;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.belrotia.javasdk.localization.Localizer;

public interface DialogsPresenter {

    /** Modal; the new settings on OK, null on Cancel. */
    ClientSettings showOptionsDialog(ClientSettings current, Localizer sdkLocalizer);

    /** {@code lastReport} null: nothing was checked yet. */
    void showReportDialog(CheckReport lastReport);

    void showErrorDialog(String message);
}
