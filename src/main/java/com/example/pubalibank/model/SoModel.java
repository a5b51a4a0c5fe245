/*
 * Mutable bean for one savings application: bank name, logo, application and maturity dates,
 * per-installment amount, term, savings type, reason and status. All are strings except the
 * integer id, set through setters after default construction, and the names keep their snake_case
 * spelling.
 */
package com.example.pubalibank.model;

public class SoModel {
    /**
     * Dates stay as raw strings, so ordering or comparing them needs parsing first.
     */
    private String application_date;
    private String bank_name;
    private int id;
    private String logo;
    private String mature_date;
    /**
     * The per-installment amount is text, not a number, so any sum must parse it.
     */
    private String per_installment;
    private String reason;
    /**
     * Term and type are free text; nothing restricts them to fixed values.
     */
    private String savings_term;
    private String savings_type;
    /**
     * Status is free text with no enforced set of states.
     */
    private String status;

    public String getApplication_date() {
        return application_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMature_date() {
        return mature_date;
    }

    public String getPer_installment() {
        return per_installment;
    }

    public String getReason() {
        return reason;
    }

    public String getSavings_term() {
        return savings_term;
    }

    public String getSavings_type() {
        return savings_type;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setters store values as given, with no validation or parsing.
     */
    public void setApplication_date(String application_date) {
        this.application_date = application_date;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMature_date(String mature_date) {
        this.mature_date = mature_date;
    }

    public void setPer_installment(String per_installment) {
        this.per_installment = per_installment;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSavings_term(String savings_term) {
        this.savings_term = savings_term;
    }

    public void setSavings_type(String savings_type) {
        this.savings_type = savings_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
