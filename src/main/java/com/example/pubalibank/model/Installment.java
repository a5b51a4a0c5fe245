/*
 * Mutable bean for one installment, built with the default no-arg constructor and filled through
 * setters; field and accessor names keep the snake_case spelling. The due date and status are kept
 * as raw strings, unparsed.
 */
package com.example.pubalibank.model;

public class Installment {
    private String due_date;
    private int id;
    private String installment_id;
    /**
     * Stays 0 until setNext_pay is called.
     */
    private int next_pay;
    private String status;

    public String getDue_date() {
        return due_date;
    }

    public int getId() {
        return id;
    }

    public String getInstallment_id() {
        return installment_id;
    }

    public int getNext_pay() {
        return next_pay;
    }

    public String getStatus() {
        return status;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstallment_id(String installment_id) {
        this.installment_id = installment_id;
    }

    public void setNext_pay(int next_pay) {
        this.next_pay = next_pay;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
