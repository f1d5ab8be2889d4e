// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.gui.swing.adapter.MnemonicCharUtil;
import com.belrotia.javasdk.localization.Identifier;
import com.belrotia.javasdk.localization.Localizer;

/**
 * Gives the dialogs their titles in the localizer's current language.
 */
public class PresenterFactory {

    private final Localizer localizer;

    public PresenterFactory(Localizer localizer) {
        this.localizer = localizer;
    }

    String titleOf(Identifier command) {
        return MnemonicCharUtil.removeMnemonicChar(command.localize(localizer));
    }
}
