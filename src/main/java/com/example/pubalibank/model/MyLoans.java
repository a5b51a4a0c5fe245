/*
 * Holds one loan row: an integer id plus seven text values covering name, amount, details, status
 * tag, next due date, due amount and paid status. All are set once by the constructor and exposed
 * only through getters.
 */
package com.example.pubalibank.model;

public class MyLoans {
    private int id;
    /**
     * Amounts and dates are strings, so any arithmetic or date comparison must parse them first.
     */
    private String loanName, loanAmount, loanDetails, statusTag, nextDueDate, dueAmount, paidStatus;

    /**
     * Seven string parameters sit in a row, so swapping two arguments still compiles.
     */
    public MyLoans(int id, String loanName, String loanAmount, String loanDetails, String statusTag, String nextDueDate, String dueAmount, String paidStatus) {
        this.id = id;
        this.loanName = loanName;
        this.loanAmount = loanAmount;
        this.loanDetails = loanDetails;
        this.statusTag = statusTag;
        this.nextDueDate = nextDueDate;
        this.dueAmount = dueAmount;
        this.paidStatus = paidStatus;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public int getId() {
        return id;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getLoanDetails() {
        return loanDetails;
    }

    public String getLoanName() {
        return loanName;
    }

    public String getNextDueDate() {
        return nextDueDate;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getStatusTag() {
        return statusTag;
    }
}
