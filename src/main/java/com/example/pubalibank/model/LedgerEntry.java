/*
 * One ledger entry, income or expense, with title, party, amount, date and notes. It can be built
 * complete through the full constructor, or empty through the no-arg constructor and then filled
 * with setters.
 */
package com.example.pubalibank.model;

import java.io.Serializable;

// A simple data class (POJO) to hold our ledger data
public class LedgerEntry implements Serializable {

    /**
     * The two kinds an entry can have; isIncome tests for INCOME.
     */
    public enum Type {
        INCOME,
        EXPENSE
    }

    private String id;
    private Type type;
    private String title;
    private String party;
    private double amount;
    /**
     * Held as a long; 0 when built empty and never set.
     */
    private long dateMillis;
    private String notes;

    public LedgerEntry(String id, Type type, String title, String party, double amount, long dateMillis, String notes) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.party = party;
        // Stored as given; nothing here ties the amount's sign to the entry type.
        this.amount = amount;
        this.dateMillis = dateMillis;
        this.notes = notes;
    }

    /**
     * Leaves every field at its default (null references, 0 amount and date) until the setters
     * run.
     */
    public LedgerEntry() {

    }



    public double getAmount() {
        return amount;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public String getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public String getParty() {
        return party;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    /**
     * An entry whose type was never set returns false here, the same answer as an EXPENSE entry.
     */
    public boolean isIncome() {
        return type == Type.INCOME;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDateMillis(long dateMillis) {
        this.dateMillis = dateMillis;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
