package com.example.pubalibank.activities.loans;

import android.view.View;

/**
 * Dispatches clicks for LoanApplyBottomSheet. Indexes 0 and 1 pick the first two handlers, and any
 * other value runs the third.
 */
public final class LoanSheetClickListener implements View.OnClickListener {

    public final int index;

    public final LoanApplyBottomSheet target;

    public LoanSheetClickListener(LoanApplyBottomSheet loanApplyBottomSheet, int i) {
        this.index = i;
        this.target = loanApplyBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                LoanApplyBottomSheet.onFirstClick(this.target, view);
                return;
            case 1:
                LoanApplyBottomSheet.onSecondClick(this.target, view);
                return;
            default:
                LoanApplyBottomSheet.onThirdClick(this.target, view);
                return;
        }
    }
}
