/*
 * Sends a list item selection to one of three static handlers by index: 0 and 1 go to the purpose
 * and term handlers on LoanApplyBottomSheet, and any other value goes to VerificationActivity. The
 * target is held as Object and cast in each branch, so one class serves both the sheet and the
 * activity, and a mismatched pair throws ClassCastException. The adapter view, row view, position
 * and row id are all passed through unchanged.
 */
package com.example.pubalibank.activities.loans;

import android.view.View;
import android.widget.AdapterView;

import com.example.pubalibank.activities.verify.VerificationActivity;

public final class LoanItemClickListener implements AdapterView.OnItemClickListener {

    public final int index;

    public final Object target;

    public LoanItemClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.index) {
            case 0:
                LoanApplyBottomSheet.onPurposeItemClick((LoanApplyBottomSheet) this.target, adapterView, view, i, j);
                return;
            case 1:
                LoanApplyBottomSheet.onTermItemClick((LoanApplyBottomSheet) this.target, adapterView, view, i, j);
                return;
            default:
                VerificationActivity.onItemClicked((VerificationActivity) this.target, adapterView, view, i, j);
                return;
        }
    }
}
