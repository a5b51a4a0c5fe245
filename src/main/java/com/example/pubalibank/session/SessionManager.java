/*
 * Persists the login session and user identifiers in the private preferences file "AppSession".
 * saveLoginSession writes the token, base URL and endpoint map together; the getters read them
 * back with defaults of null, 0, "" or false when nothing is stored. One editor, created in the
 * constructor, is reused by every write, and each write is applied asynchronously.
 */
package com.example.pubalibank.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
  // --- Key Constants ---
  private static final String PREF_NAME = "AppSession";
  // Login
  private static final String KEY_IS_LOGGED_IN = "is_logged_in";
  private static final String KEY_ACCESS_TOKEN = "access_token";
  // API Config
  private static final String KEY_BASE_URL = "base_url";
  /**
   * The whole endpoint map lives under this single key as one JSON string.
   */
  private static final String KEY_ENDPOINTS_MAP = "endpoints_map";
  private static final String USER_ID = "user_id";
  private static final String KEY_USERNAME = "username";
  private static final String ADMIN_ID = "admin_id";

  // --- Fields ---
  private SharedPreferences.Editor editor;
  private SharedPreferences prefs;
  private Context context;

  // --- Constructor ---
  public SessionManager(Context context) {
    this.context = context;
    this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Shared editor: any puts still pending on it are committed by whichever method calls apply
    // next.
    this.editor = prefs.edit();
  }

  public String getAccessToken() {
    return prefs.getString(KEY_ACCESS_TOKEN, null);
  }

  /**
   * 0 is returned when no admin id is stored, so a stored 0 cannot be told apart from "unset".
   */
  public int getAdmin() {
    return prefs.getInt(ADMIN_ID, 0);
  }

  public String getBaseUrl() {
    return prefs.getString(KEY_BASE_URL, null);
  }

  /**
   * Re-parses the stored JSON on every call. Returns null when no map was saved, when the key is
   * absent, or when the JSON is malformed, since each ends in the catch or the null branch.
   * Example: map {"login":"/api/login"} with key "login" gives "/api/login".
   */
  public String getEndpoint(String endpointKey) {
    String jsonEndpoints = prefs.getString(KEY_ENDPOINTS_MAP, null);
    if (jsonEndpoints != null) {
      try {
        JSONObject json = new JSONObject(jsonEndpoints);
        Log.i("@@@EndPoints", json.toString());
        return json.getString(endpointKey);
      } catch (JSONException e) {
        Log.e("@@@SessionManager", "Endpoint কী খুঁজে পাওয়া যায়নি: " + endpointKey, e);
      }
    }
    return null;
  }

  // --- Getter Methods ---
  public int getUserId() {
    return prefs.getInt(USER_ID, 0);
  }

  public String getUserName() {
    return prefs.getString(KEY_USERNAME, "");
  }

  public boolean isLoggedIn() {
    return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
  }

  /**
   * Clears every key in the file, including user id, username and admin id, not just the login
   * fields.
   */
  public void logout() {
    editor.clear();
    editor.apply();
  }

  public void saveLoginSession(String accessToken, String baseUrl, String endpointsJson) {
    editor.putBoolean(KEY_IS_LOGGED_IN, true);
    editor.putString(KEY_ACCESS_TOKEN, accessToken);
    editor.putString(KEY_BASE_URL, baseUrl);
    editor.putString(KEY_ENDPOINTS_MAP, endpointsJson); // Store the whole map as a JSON string
    editor.apply();
  }
  // --- Setter Methods ---

  public void setUserName(String userName) {
    editor.putString(KEY_USERNAME, userName);
    editor.apply();
  }

  public void storeAdmin(int adminId) {
    editor.putInt(ADMIN_ID, adminId);
    editor.apply();
  }

  public void storeUserId(int userId) {
    editor.putInt(USER_ID, userId);
    editor.apply();
  }
}
