/*
 * Immutable record of a recently paid account: biller key, user id, customer number, optional
 * alias, last amount and last paid date. Its toString builds a display label from the alias and
 * user id.
 */
package com.example.pubalibank.model;

import java.util.Locale;

public class RecentAccount {
    private final String alias;
    private final int billerKey;
    private final String customerNumber;
    private final long lastPaidDate;
    /**
     * The last amount is kept as text, while the paid date is a long.
     */
    private final String lastAmount;
    private final String userId;

    /**
     * Parameter order differs from field order: billerKey comes first and lastPaidDate last.
     */
    public RecentAccount(int billerKey, String userId, String customerNumber, String alias, String lastAmount, long lastPaidDate) {
        this.billerKey = billerKey;
        this.userId = userId;
        this.customerNumber = customerNumber;
        this.alias = alias;
        this.lastAmount = lastAmount;
        this.lastPaidDate = lastPaidDate;
    }

    public String getAlias() {
        return alias;
    }

    public int getBillerKey() {
        return billerKey;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getLastAmount() {
        return lastAmount;
    }

    public long getLastPaidDate() {
        return lastPaidDate;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Alias "Home" and user id "u42" give "Home (u42)"; a null or empty alias returns the user
        // id alone, which is null if userId was null.
        if (alias != null && !alias.isEmpty()) {
            return String.format(Locale.getDefault(), "%s (%s)", alias, userId);
        }
        return userId;
    }
}
