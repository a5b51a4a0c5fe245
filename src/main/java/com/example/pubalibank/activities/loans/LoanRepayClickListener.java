/*
 * Both fields are final and set once in the constructor, so a listener always calls the same
 * handler on the same sheet. The clicked view is handed on unchanged to a static handler that
 * takes the sheet as its first argument.
 */
package com.example.pubalibank.activities.loans;

import android.view.View;

/**
 * Click listener for LoanRepayBottomSheet. Index 0 runs onCancelClick, and any other index,
 * negatives included, runs onPayClick.
 */
public final class LoanRepayClickListener implements View.OnClickListener {

    public final int index;

    public final LoanRepayBottomSheet target;

    public LoanRepayClickListener(LoanRepayBottomSheet loanRepayBottomSheet, int i) {
        this.index = i;
        this.target = loanRepayBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                LoanRepayBottomSheet.onCancelClick(this.target, view);
                return;
            default:
                LoanRepayBottomSheet.onPayClick(this.target, view);
                return;
        }
    }
}
