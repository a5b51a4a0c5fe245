/*
 * Sends each click to one static handler chosen by the index fixed at construction, passing along
 * the clicked view. Indices 0 to 4 go to ProceedMBankingActivity handlers and any other value,
 * negative included, goes to MBankingActivity, so the host must be an instance of the activity
 * that matches its index.
 */
package com.example.pubalibank.activities.m_banking;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// Routes a click to the activity handler selected by index
public final class MBankingClickListener implements View.OnClickListener {

    public final int index;
    public final AppCompatActivity host;

    public MBankingClickListener(final AppCompatActivity activity, final int index) {
        this.index = index;
        this.host = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Each case casts host to the activity class its handler takes, so a host of another type
        // throws ClassCastException when the click arrives, not when the listener is built.
        switch (this.index) {
            case 0: {
                ProceedMBankingActivity.handleBackClick((ProceedMBankingActivity) host, view);
                return;
            }
            case 1: {
                ProceedMBankingActivity.handleAmount100Click((ProceedMBankingActivity) host, view);
                return;
            }
            case 2: {
                ProceedMBankingActivity.handleAmount500Click((ProceedMBankingActivity) host, view);
                return;
            }
            case 3: {
                ProceedMBankingActivity.handleAmount1000Click((ProceedMBankingActivity) host, view);
                return;
            }
            case 4: {
                ProceedMBankingActivity.handleSendClick((ProceedMBankingActivity) host, view);
                return;
            }
            default: {
                MBankingActivity.handleBackClick((MBankingActivity) host, view);
            }
        }
    }
}
