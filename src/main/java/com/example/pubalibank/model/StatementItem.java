/*
 * Mutable serializable record of one statement entry: amount, creation time, history type and
 * status as strings, plus a string-to-string details map.
 */
package com.example.pubalibank.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatementItem implements Serializable {

    private String amount;
    private String created_at;
    private String history_type;
    private String status;
    /**
     * Starts as an empty HashMap, so getDetails is non-null unless setDetails(null) is called.
     */
    private Map<String, String> details = new HashMap<>();

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Returns the live map, so entries a caller adds or removes change this item.
     */
    public Map<String, String> getDetails() {
        return details;
    }

    public String getHistory_type() {
        return history_type;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Replaces the map reference outright; passing null makes getDetails return null.
     */
    public void setDetails(Map<String, String> details) {
        this.details = details;
    }

    public void setHistory_type(String history_type) {
        this.history_type = history_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
