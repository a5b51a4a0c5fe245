/*
 * Carries the adapter, loan and view holder from one loan row into a click, then passes them with
 * the clicked view to a static MyLoansAdapter handler. One class serves both row actions, told
 * apart only by kind.
 */
package com.example.pubalibank.adapters;

import android.view.View;

import com.example.pubalibank.model.MyLoans;

/**
 * Kind 0 runs handleRepayClick and any other value runs toggleDetails. The holder is the one
 * bound when this listener was created.
 */
public final class MyLoansClickListener implements View.OnClickListener {
    public final int kind;

    public final MyLoansAdapter adapter;

    public final MyLoans loan;

    public final MyLoansAdapter.MyLoansViewHolder holder;

    /**
     * Kind comes last in the argument order, after the three objects the handler receives.
     */
    public MyLoansClickListener(MyLoansAdapter myLoansAdapter, MyLoans myLoans, MyLoansAdapter.MyLoansViewHolder myLoansViewHolder, int kind) {
        this.kind = kind;
        this.adapter = myLoansAdapter;
        this.loan = myLoans;
        this.holder = myLoansViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MyLoansAdapter.handleRepayClick(this.adapter, this.loan, this.holder, view);
                break;
            default:
                MyLoansAdapter.toggleDetails(this.adapter, this.loan, this.holder, view);
                break;
        }
    }
}
