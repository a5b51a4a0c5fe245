package com.example.pubalibank.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One GAVE or RECEIVED entry of a customer's ledger, read from the server's JSON with the keys
 * AddTransactionActivity sends.
 */
public class Transaction implements Serializable {
    private long id;
    private String type;
    private double amount;
    private String description;
    private String date;

    public Transaction(JSONObject o) {
        this.id = o.optLong("id");
        this.type = o.optString("type");
        // A missing amount reads as 0.
        this.amount = o.optDouble("amount", 0);
        // optString gives the text "null" for a JSON null; TransactionAdapter hides that row.
        this.description = o.optString("description");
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

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
