/*
 * Stores whether the notice dialog should appear, in a private preferences file named after the
 * app_name string. The flag reads true until it is first set, and one editor is reused for every
 * asynchronous apply.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.pubalibank.R;

public class PrefsManager {

    private final SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean shouldShowNoticeDialog() {
        return sharedPreferences.getBoolean("showNoticeDialog", true);
    }

    public void setShowNoticeDialog(boolean show) {
        editor.putBoolean("showNoticeDialog", show);
        editor.apply();
    }

}
