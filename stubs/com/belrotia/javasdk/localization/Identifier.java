// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.localization;

import java.util.Locale;

/** The SDK's texts: the key is the name, the English text is in the base bundle. */
public enum Identifier {
    MainMenuTitle, CommandCheck, CommandPrevious, CommandNext, CommandReport, CommandOptions, CommandHelp,
    CommandHelpPage, CommandAbout, ErrorNoDocument, ErrorCheckFailed;

    static final String BUNDLE = "com.belrotia.javasdk.localization.Sdk";

    public String localize(Localizer localizer, String... params) {
        return LocalizerImpl.fillPlaceholders(name(), localizer.getString(name()), params);
    }

    /** The English text. */
    @Override
    public String toString() {
        return LocalizerImpl.bundle(BUNDLE, Locale.ROOT).getString(name());
    }
}
