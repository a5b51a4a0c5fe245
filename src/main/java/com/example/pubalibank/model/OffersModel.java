/*
 * Mutable serializable bean for one loan offer: title, subtitle, details, logo, interest rate, an
 * amount range and a term range in months. It uses the default constructor with setters, and the
 * field and accessor names keep their snake_case spelling.
 */
package com.example.pubalibank.model;

import java.io.Serializable;

public class OffersModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form's version stable when the class shape
     * changes, instead of letting the runtime compute one.
     */
    private static final long serialVersionUID = 1L;
    private String details;
    private int id;
    private float interest_rate;
    private String logo;
    /**
     * Amounts are floats, so large values round: 12345678.9f is stored as 12345679.0.
     */
    private float max_amount;
    /**
     * Terms are whole months; nothing here checks that the minimum is at most the maximum, for
     * amounts or for terms.
     */
    private int max_term_months;
    private float min_amount;
    private int min_term_months;
    private String subtitle;
    private String title;

    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public float getInterest_rate() {
        return interest_rate;
    }

    public String getLogo() {
        return logo;
    }

    public float getMax_amount() {
        return max_amount;
    }

    public int getMax_term_months() {
        return max_term_months;
    }

    public float getMin_amount() {
        return min_amount;
    }

    public int getMin_term_months() {
        return min_term_months;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Setters store values as given, with no range checks.
     */
    public void setInterest_rate(float interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMax_amount(float max_amount) {
        this.max_amount = max_amount;
    }

    public void setMax_term_months(int max_term_months) {
        this.max_term_months = max_term_months;
    }

    public void setMin_amount(float min_amount) {
        this.min_amount = min_amount;
    }

    public void setMin_term_months(int min_term_months) {
        this.min_term_months = min_term_months;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
