// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.localization;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public interface Localizer {

    /** Answers every key with the key itself. */
    Localizer NULL = new Localizer() {
        public String getString(String key) {
            return key;
        }

        public Locale getLocale() {
            return Locale.ENGLISH;
        }

        public void setLocale(Locale locale) {
        }

        public Set<Locale> getSupportedLocales() {
            return Collections.singleton(Locale.ENGLISH);
        }
    };

    /** The text in the current locale, else the English one, else the key. */
    String getString(String key);

    Locale getLocale();

    void setLocale(Locale locale);

    /** The locales that have a bundle; the base bundle counts as English. */
    Set<Locale> getSupportedLocales();
}
