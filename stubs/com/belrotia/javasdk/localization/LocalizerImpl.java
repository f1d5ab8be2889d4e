// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.localization;

import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class LocalizerImpl implements Localizer {

    /** Falls back from a locale to its language and then to the base bundle, never to the platform's locale. */
    private static final ResourceBundle.Control CONTROL =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private final String baseName;
    private final Set<Locale> supportedLocales;
    private volatile Locale locale;

    LocalizerImpl(String baseName, Locale locale) {
        this.baseName = baseName;
        this.locale = locale;
        ImmutableSet.Builder<Locale> locales = ImmutableSet.<Locale>builder().add(Locale.ENGLISH);
        for (Locale candidate : Locale.getAvailableLocales()) {
            String resource = CONTROL.toResourceName(CONTROL.toBundleName(baseName, candidate), "properties");
            if (!candidate.equals(Locale.ROOT) && LocalizerImpl.class.getClassLoader().getResource(resource) != null) {
                locales.add(candidate);
            }
        }
        supportedLocales = locales.build();
    }

    @Override
    public String getString(String key) {
        try {
            return bundle(baseName, locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public Set<Locale> getSupportedLocales() {
        return supportedLocales;
    }

    /** Replaces {0}, {1}, ... by the parameters; a null text gives the identifier. */
    public static String fillPlaceholders(String identifier, String text, String... params) {
        String filled = text == null ? identifier : text;
        for (int i = 0; i < params.length; i++) {
            filled = filled.replace("{" + i + "}", params[i]);
        }
        return filled;
    }

    static ResourceBundle bundle(String baseName, Locale locale) {
        return ResourceBundle.getBundle(baseName, locale, LocalizerImpl.class.getClassLoader(), CONTROL);
    }
}
