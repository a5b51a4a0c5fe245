/*
 * Builds a customer from a JSONObject and exposes its id, name, phone, a balance and short
 * initials for display.
 */
package com.example.pubalibank.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Customer implements Serializable {
    private long id;
    private String name;
    private String phone;
    private double balance;

    public Customer(JSONObject o) {
        this.id = o.optLong("id");
        this.name = o.optString("name");
        this.phone = o.optString("phone");
        // optDouble falls back when the key is missing or not numeric, so "balance" wins, then
        // "initial_due", then 0; e.g. {"initial_due": 250} gives 250.0.
        this.balance = o.optDouble("balance", o.optDouble("initial_due", 0));
    }

    public double getBalance() {
        return balance;
    }

    public long getId() {
        return id;
    }

    /**
     * Two or more words take first letters of the first and last word ("ada b lovelace" gives
     * "AL"); one word takes its first two letters ("ada" gives "AD"); one letter gives "A"; null
     * or empty gives "?".
     */
    public String getInitials() {
        if (name == null || name.isEmpty()) return "?";
        // Trimming first keeps split from producing an empty leading part, so a whitespace-only
        // name ends as [""] and falls through to "?".
        String[] parts = name.trim().split("\\s+");
        try {
            if (parts.length > 1 && !parts[parts.length - 1].isEmpty()) {
                return ("" + parts[0].charAt(0) + parts[parts.length - 1].charAt(0)).toUpperCase();
            }
            if (!parts[0].isEmpty() && parts[0].length() > 1) {
                return parts[0].substring(0, 2).toUpperCase();
            }
            if (!parts[0].isEmpty()) {
                return String.valueOf(parts[0].charAt(0)).toUpperCase();
            }
        } catch (Exception ignored) {}
        return "?";
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
