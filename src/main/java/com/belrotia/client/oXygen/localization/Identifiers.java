/*
 * Enum of localization keys whose constants turn their key into display text through one localizer
 * shared by all of them. Until setLocalizer is called, lookups go through Localizer.NULL. localize
 * fetches the text for the key and fills its placeholders with the given parameters.
 */
package com.belrotia.client.oXygen.localization;

import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.localization.Localizer;
import com.belrotia.javasdk.localization.LocalizerImpl;

public enum Identifiers {
	
	
	aboutDialog_title_windowtitle("TITLE.OXYGEN_PLUGIN.ABOUT_DIALOG_TITLE"),
	aboutDialog_title("TITLE.OXYGEN_PLUGIN.ABOUT_TITLE"),
	aboutDialog_label_version("LABEL.OXYGEN_PLUGIN.ABOUT_DIALOG.VERSION"),
	aboutDialog_label_buildNumber("LABEL.OXYGEN_PLUGIN.ABOUT_DIALOG.BUILD_NUMBER"),
	
	aboutDialog_label_sdkVersion("LABEL.OXYGEN_PLUGIN.ABOUT_DIALOG.SDK_VERSION"),
	aboutDialog_label_sdkBuildNumber("LABEL.OXYGEN_PLUGIN.ABOUT_DIALOG.SDK_BUILD_NUMBER"),
	aboutDialog_button_ok("BUTTON.OXYGEN_PLUGIN.ABOUT_DIALOG.OK"),
	aboutDialog_button_copyToClipboard("BUTTON.OXYGEN_PLUGIN.ABOUT_DIALOG.COPY_TO_CLIPBOARD"),

	;
	
	
	/**
	 * Static, so replacing it through setLocalizer changes the result of every later localize call
	 * on every constant.
	 */
	private static Localizer localizer = Localizer.NULL;
	private final String identifier;
	
	public static void setLocalizer(Localizer newLocalizer) {
		// Null is rejected so the field never holds null, since localize calls it without a check.
		Preconditions.checkNotNull(newLocalizer, "newLocalizer should not be null");
		localizer = newLocalizer;
	}
	
	
	Identifiers(String identifier) {
		this.identifier = identifier;
	}
	public String localize(String ...parameter) {
		
		// The fill step gets both the raw key and the looked-up text. The varargs parameter may be
		// empty when the text has no placeholders.
		return LocalizerImpl.fillPlaceholders(identifier, localizer.getString(identifier), parameter);
	}

}
