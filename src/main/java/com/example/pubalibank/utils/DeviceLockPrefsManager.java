/*
 * Keeps device lock settings and remembered login details in one private SharedPreferences file.
 * The auth method decides whether the lock is on. setRememberCredentials stores or removes the
 * username and password together with the remember flag. clearAllLockPrefs resets the lock and
 * login entries in one apply.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceLockPrefsManager {
    private static final String LOCK_PREFS_NAME = "DeviceLockPrefs";
    private static final String KEY_PASSWORD = "Password";
    // The lock password has its own key, so remembering or forgetting the login keeps it.
    private static final String KEY_LOCK_PASSWORD = "LockPassword";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_AUTH_METHOD = "AuthMethod";
    private static final String KEY_DOT_SIZE = "DotSize";
    private static final String KEY_PATTERN = "Pattern";
    private static final String KEY_REMEMBER_CREDS = "RememberCredentials";

    private SharedPreferences lockPreferences;
    /**
     * Created once in the constructor and reused by every setter; each setter calls apply(), which
     * updates memory at once and writes to disk in the background.
     */
    private SharedPreferences.Editor editor;

    public DeviceLockPrefsManager(Context context) {
        lockPreferences = context.getSharedPreferences(LOCK_PREFS_NAME, Context.MODE_PRIVATE);
        editor = lockPreferences.edit();
    }

    public String getPassword() {
        // Returns the password stored by setRememberCredentials, or an empty string when none is
        // remembered.
        return lockPreferences.getString(KEY_PASSWORD, "");
    }

    public void setLockPassword(String password) {
        editor.putString(KEY_LOCK_PASSWORD, password);
        editor.apply();
    }

    public void setAuthMethod(int method) {
        editor.putInt(KEY_AUTH_METHOD, method);
        editor.apply();
    }

    public int getAuthMethod() {
        return lockPreferences.getInt(KEY_AUTH_METHOD, 0);
    }

    public boolean isDeviceLockEnabled() {
        int method = getAuthMethod();
        // Only methods 1 and 2 count as enabled; 0, the default, and any other value mean no lock.
        return (method == 1 || method == 2);
    }

    public void clearAllLockPrefs() {
        // The method is set to 0 rather than removed, so isDeviceLockEnabled reads false; the dot
        // size entry is left in place.
        editor.putInt(KEY_AUTH_METHOD, 0);
        editor.remove(KEY_PATTERN);
        editor.remove(KEY_REMEMBER_CREDS);
        editor.remove(KEY_USERNAME);
        editor.remove(KEY_PASSWORD);
        editor.remove(KEY_LOCK_PASSWORD);
        editor.apply();
    }

    public void setRememberCredentials(boolean remember, String username, String password) {
        editor.putBoolean(KEY_REMEMBER_CREDS, remember);
        if (remember) {
            editor.putString(KEY_USERNAME, username);
            editor.putString(KEY_PASSWORD, password);
        } else {
            // Turning remember off also erases any stored username and password.
            editor.remove(KEY_USERNAME);
            editor.remove(KEY_PASSWORD);
        }
        editor.apply();
    }

    public boolean isCredentialsRemembered() {
        return lockPreferences.getBoolean(KEY_REMEMBER_CREDS, false);
    }

    public String getUsername() {
        return lockPreferences.getString(KEY_USERNAME, "");
    }
}
