/*
 * Sends a click to one of three static handlers chosen by the index given at construction: 0 and 1
 * go to FundTransferActivity's back and transfer handlers, and any other value goes to
 * BanksActivity's back handler. The target is cast to whichever activity that branch needs, so a
 * mismatched index and activity throws ClassCastException when the view is clicked.
 */
package com.example.pubalibank.activities.fund_transfer;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class IndexedClickListener implements View.OnClickListener {

    public final int index;

    public final AppCompatActivity target;

    public IndexedClickListener(AppCompatActivity activity, int i) {
        this.index = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Index 0 goes to the transfer screen's back handler, and the target must be a
                // FundTransferActivity or the cast throws.
                FundTransferActivity.onBackClick((FundTransferActivity) this.target, view);
                return;
            case 1:
                FundTransferActivity.onTransferClick((FundTransferActivity) this.target, view);
                return;
            default:
                BanksActivity.handleBackClick((BanksActivity) this.target, view);
                return;
        }
    }
}
