/*
 * Static store for the recent-card list and a wallet balance, kept in "WalletPrefs". init must run
 * before any other method, because the preferences reference is static and stays null until then.
 * Cards are saved as Gson JSON. The balance is stored as the raw long bits of a double and
 * defaults to 10000.00 when nothing has been saved yet.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.pubalibank.model.RecentCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardPrefs {
  private static final String PREFS_NAME = "WalletPrefs";
  private static final String KEY_RECENT_CARDS = "RecentCards";
  /**
   * Holds Double.doubleToLongBits of the balance, because SharedPreferences has no double type and
   * a float would lose precision.
   */
  private static final String KEY_WALLET_BALANCE = "WalletBalanceBits";
  private static final double DEFAULT_BALANCE = 10000.00; // Default balance

  /**
   * Shared by every caller in the process and set once by init.
   */
  private static SharedPreferences sharedPreferences;
  private static Gson gson = new Gson();

  public static List<RecentCard> getRecentCards() {
    String json = sharedPreferences.getString(KEY_RECENT_CARDS, null);

    if (json == null) {
      return new ArrayList<>(); // Return empty list if no cards saved
    }

    // Type for deserialization
    Type type = new TypeToken<ArrayList<RecentCard>>() {}.getType();
    // Malformed JSON makes Gson throw here; nothing in this method catches it.
    return gson.fromJson(json, type);
  }

  /**
   * With no saved value, the default's bits decode back to exactly 10000.0.
   */
  public static double getWalletBalance() {
    // Stored as a double's bits, so every cent is kept
    return Double.longBitsToDouble(sharedPreferences.getLong(KEY_WALLET_BALANCE, Double.doubleToLongBits(DEFAULT_BALANCE)));
  }

  public static void init(Context context) {
    // Only the first call's context is used; later calls are ignored.
    if (sharedPreferences == null) {
      sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
  }

  public static void saveRecentCards(List<RecentCard> cards) {
    String json = gson.toJson(cards);
    sharedPreferences.edit().putString(KEY_RECENT_CARDS, json).apply();
  }

  public static void saveWalletBalance(double balance) {
    // Overwrites the previous balance; apply writes to disk asynchronously.
    sharedPreferences.edit().putLong(KEY_WALLET_BALANCE, Double.doubleToLongBits(balance)).apply();
  }
}
