/*
 * Keeps a list of recent accounts for each biller, stored as Gson JSON in "BillPrefs" under the
 * key "recent_accounts_" plus the biller key. saveRecentAccount loads that list, removes entries
 * with the same user id, puts the new account first, trims the list to ten and writes it back, so
 * each list is newest-first with no repeated user id.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.pubalibank.model.RecentAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BillPrefs {
  private static final String PREF_NAME = "BillPrefs";
  private static final String KEY_PREFIX = "recent_accounts_";
  private static final int MAX_ACCOUNTS = 10;

  private final SharedPreferences prefs;
  private final Gson gson = new Gson();

  public BillPrefs(Context context) {
    prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public List<RecentAccount> loadRecentAccounts(int billerKey) {
    String json = prefs.getString(KEY_PREFIX + billerKey, null);
    // A biller with nothing saved yields a new, modifiable empty list, and so does unparsable JSON
    // in the catch below.
    if (json == null) return new ArrayList<>();

    try {
      Type type = new TypeToken<ArrayList<RecentAccount>>() {}.getType();
      return gson.fromJson(json, type);
    } catch (Exception e) {
      Log.e("Prefs", "Error loading recent accounts: " + e.getMessage());
      return new ArrayList<>();
    }
  }

  public void saveRecentAccount(RecentAccount account) {
    int billerKey = account.getBillerKey();
    List<RecentAccount> accounts = loadRecentAccounts(billerKey);

    // duplicate removal
    accounts.removeIf(existing -> existing.getUserId().equals(account.getUserId()));

    // newest on top
    accounts.add(0, account);

    // limit list size
    if (accounts.size() > MAX_ACCOUNTS) {
      // Keeps the first ten entries; with eleven, the oldest one at index 10 is dropped.
      accounts = accounts.subList(0, MAX_ACCOUNTS);
    }

    String json = gson.toJson(accounts);
    prefs.edit().putString(KEY_PREFIX + billerKey, json).apply();
  }
}
