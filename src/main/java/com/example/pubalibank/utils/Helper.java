/*
 * Stateless static helpers used across screens: amount parsing, taka formatting, null-safe text,
 * reading a server error's message, placing a validation error on the enclosing TextInputLayout,
 * and padding a root view for the system bars. Nothing is stored between calls. formatCurrency's
 * output is not valid input for safeParseDouble, because the taka sign makes parsing fail.
 */
package com.example.pubalibank.utils;

import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Small text and number helpers shared by the screens and adapters, and the system-bar set-up
 * shared by the screens.
 */
public final class Helper {

    /**
     * Private, so the class cannot be instantiated and serves only as a holder of static methods.
     */
    private Helper() {
    }

    /**
     * Parses an amount as the screens show it: commas are dropped, so "1,250.00" gives 1250.0.
     * Null, blank or unparsable text gives 0.
     */
    public static double safeParseDouble(String value) {
        // Checked before replace, which cannot be called on null.
        if (value == null) return 0;
        // Commas are removed before trimming, so " 1,250 " gives "1250". Any other symbol makes
        // parsing fail: "৳1,250.50" becomes "৳1250.50", throws, and gives 0.
        String cleaned = value.replace(",", "").trim();
        if (cleaned.isEmpty()) return 0;
        try {
            return Double.parseDouble(cleaned);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Formats an amount in taka with thousands separators and two decimals, without a sign:
     * 1250.5 and -1250.5 both give "৳1,250.50". Callers show the sign, if any, by label or colour.
     */
    public static String formatCurrency(double amount) {
        // Locale.US fixes the grouping and decimal marks as comma and dot on every device; for
        // example, 1234567.891 gives "৳1,234,567.89".
        return "৳" + String.format(Locale.US, "%,.2f", Math.abs(amount));
    }

    /**
     * Null becomes the empty string; any other text is returned as it is.
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * The "message" of an error answer's body; the fallback when the body is missing, is not a
     * JSON object or has no message.
     */
    public static String errorMessage(String rawBody, String fallback) {
        try {
            // Any exception from a null or non-JSON body, or from a missing "message" key, falls
            // through to the catch and the fallback.
            return new JSONObject(rawBody).getString("message");
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Shows error under the TextInputLayout that holds field, as the modals do; null clears it.
     */
    public static void fieldError(View field, CharSequence error) {
        // Climbs through the parents until it reaches a TextInputLayout, so the field may sit
        // inside wrapper layouts; field must have a TextInputLayout among its ancestors.
        ViewParent p = field.getParent();
        while (!(p instanceof TextInputLayout)) p = p.getParent();
        ((TextInputLayout) p).setError(error);
    }

    /**
     * The edge-to-edge set-up the screens share: the status bar is given light icons (its
     * light appearance is turned off), and root is padded by the system bar insets each time
     * they are applied. Call after setContentView, with the layout's root view.
     */
    public static void fitSystemBars(AppCompatActivity activity, View root) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
        // The listener replaces any earlier one on root and runs again on every inset change, such
        // as a rotation, so the padding follows the current bars.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Each side gets the bar's thickness. A 24 px status bar and a 48 px navigation bar
            // give top 24 and bottom 48, and this padding replaces the layout's own.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returned unconsumed, so the children of root still receive the same insets.
            return insets;
        });
    }
}
