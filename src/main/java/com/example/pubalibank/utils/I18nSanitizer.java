/*
 * appLocale picks the locale the app is displaying, and capitalizeFirst upper-cases a first letter
 * under a given locale. Used together, locale-specific casing rules, such as the Turkish dotted i,
 * follow the user's language.
 */
package com.example.pubalibank.utils;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Locale-aware text fixes for strings the server sends before they are shown.
 */
public final class I18nSanitizer {

    private I18nSanitizer() {
    }

    /**
     * The first locale of the app's current configuration, or the default locale if it has none.
     */
    public static Locale appLocale(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        // get(0) returns null when the configuration's locale list is empty, and the default
        // locale covers that case.
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * Upper-cases the first character in the given locale and keeps the rest: "processing" gives
     * "Processing". Null gives the empty string.
     */
    public static String capitalizeFirst(String text, Locale locale) {
        if (text == null || text.isEmpty()) return "";
        // Only the first UTF-16 unit is upper-cased, and the result can grow: a leading "ß"
        // becomes "SS".
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1);
    }
}
