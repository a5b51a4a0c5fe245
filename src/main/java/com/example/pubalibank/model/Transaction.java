/*
 * Reads one ledger entry from a JSON object in the constructor and keeps the four values for
 * display.
 */
package com.example.pubalibank.model;

import org.json.JSONObject;

/**
 * One GAVE or RECEIVED entry of a customer's ledger, read from the server's JSON with the keys
 * AddTransactionActivity sends.
 */
public class Transaction {
    private String type;
    private double amount;
    private String description;
    private String date;

    public Transaction(JSONObject o) {
        // optString gives "" when "type" is missing, so such an entry matches neither GAVE nor
        // RECEIVED.
        this.type = o.optString("type");
        // A missing amount reads as 0.
        this.amount = o.optDouble("amount", 0);
        // optString gives the text "null" for a JSON null; TransactionAdapter hides that row.
        this.description = o.optString("description");
        // The date is kept as text in the server's format; nothing is parsed here, so a malformed
        // date is kept as it is.
        this.date = o.optString("date");
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
