package com.example.pubalibank.activities.loans;

import android.view.View;

/**
 * Click listener for LoanActivity with five handlers. Indexes 0 to 3 pick the first four, and any
 * other value, including negatives and values above 4, runs the fifth.
 */
public final class LoanClickListener implements View.OnClickListener {

    public final int index;

    public final LoanActivity target;

    public LoanClickListener(LoanActivity loanActivity, int i) {
        this.index = i;
        this.target = loanActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                LoanActivity.onFirstClick(this.target, view);
                return;
            case 1:
                LoanActivity.onSecondClick(this.target, view);
                return;
            case 2:
                LoanActivity.onThirdClick(this.target, view);
                return;
            case 3:
                LoanActivity.onFourthClick(this.target, view);
                return;
            default:
                LoanActivity.onFifthClick(this.target, view);
                return;
        }
    }
}
