/*
 * Read-only holder for one installment row: due date, amount, status and payment date, all plain
 * text.
 */
package com.example.pubalibank.model;

public class InstallmentModel {
    /**
     * Package-private fields, so code in this package can read or overwrite them directly.
     */
    String dueDate, amount, status, paymentDate;
    public InstallmentModel(String dueDate, String amount, String status, String paymentDate) {
        this.dueDate = dueDate;
        this.amount = amount;
        this.status = status;
        this.paymentDate = paymentDate;
    }
    public String getAmount() {
        return amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getStatus() {
        return status;
    }
}
