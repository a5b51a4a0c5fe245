package com.example.pubalibank.activities.loans;

import android.view.View;

/**
 * Click listener for LoanActivity with five handlers. Indexes 0 to 3 pick onBackClick,
 * onDashboardTabClick, onMyLoansTabClick and onOffersTabClick, and any other value, including
 * negatives and values above 4, runs onActiveLoanClick.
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
                LoanActivity.onBackClick(this.target, view);
                return;
            case 1:
                LoanActivity.onDashboardTabClick(this.target, view);
                return;
            case 2:
                LoanActivity.onMyLoansTabClick(this.target, view);
                return;
            case 3:
                LoanActivity.onOffersTabClick(this.target, view);
                return;
            default:
                LoanActivity.onActiveLoanClick(this.target, view);
                return;
        }
    }
}
