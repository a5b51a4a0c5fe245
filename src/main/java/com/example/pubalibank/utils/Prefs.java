package com.example.pubalibank.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class Prefs {
    private static final String PREF_NAME = "RechargePrefs";
    private static final String KEY_RECENT_NUMBERS = "recent_numbers";
    // A string set comes back unordered, so the numbers are kept newest first in one line each.
    private static final String KEY_RECENT_LIST = "recent_numbers_list";
    private static final int MAX_RECENT_NUMBERS = 50;
    private final SharedPreferences prefs;

    public Prefs(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Retrieve recent numbers as a LinkedHashSet, newest first (no sorting)
    public Set<String> getRecentNumbers() {
        // Copies the set, because the set returned by getStringSet must not be modified by the
        // caller. Numbers saved before the ordered list existed are read from the old set.
        String stored = prefs.getString(KEY_RECENT_LIST, null);
        Set<String> storedNumbers = stored != null ? new LinkedHashSet<>(Arrays.asList(TextUtils.split(stored, "\n")))
                : prefs.getStringSet(KEY_RECENT_NUMBERS, new LinkedHashSet<>());
        return storedNumbers.stream().collect(Collectors.toCollection(LinkedHashSet::new));
    }

    // Save recent number, maintaining only the last MAX_RECENT_NUMBERS
    public void saveRecentNumber(String number) {
        // Removing the number first and re-adding it at the front means it appears once and moves
        // to newest. After that the list is capped at 50, and the oldest entries beyond that are
        // dropped.
        Set<String> numbers = getRecentNumbers();
        numbers.remove(number); // Remove if exists
        LinkedHashSet<String> newSet = new LinkedHashSet<>();
        newSet.add(number); // Add new number at the start
        newSet.addAll(numbers); // Add existing numbers

        // Limit to MAX_RECENT_NUMBERS and collect into a LinkedHashSet
        Set<String> limitedNumbers = newSet.stream()
                .limit(MAX_RECENT_NUMBERS)
                .collect(Collectors.toCollection(LinkedHashSet::new));

        // A new list is written each time, and apply saves it asynchronously.
        prefs.edit().putString(KEY_RECENT_LIST, TextUtils.join("\n", limitedNumbers)).apply();
    }
}
