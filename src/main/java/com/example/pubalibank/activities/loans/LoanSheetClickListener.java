/*
 * The target is already typed as LoanApplyBottomSheet, so no cast is needed and no index can pick
 * the wrong class. Both fields are final, which fixes each listener to one action for its whole
 * life, and the clicked view is passed unchanged to the chosen static handler.
 */
package com.example.pubalibank.activities.loans;

import android.view.View;

/**
 * Dispatches clicks for LoanApplyBottomSheet. Indexes 0 and 1 pick onCloseClick and onCancelClick,
 * and any other value runs onSubmitClick.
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
                LoanApplyBottomSheet.onCloseClick(this.target, view);
                return;
            case 1:
                LoanApplyBottomSheet.onCancelClick(this.target, view);
                return;
            default:
                LoanApplyBottomSheet.onSubmitClick(this.target, view);
                return;
        }
    }
}
