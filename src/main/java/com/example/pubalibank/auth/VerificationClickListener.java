/*
 * Routes VerificationActivity's button clicks to its static handlers through one listener class
 * holding the activity and a fixed kind.
 */
package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kinds 0 and 1 pick onBackClicked and resendCode, and any other value picks verifyCode.
 */
public final class VerificationClickListener implements View.OnClickListener {

    public final int kind;
    public final VerificationActivity activity;

    /**
     * The activity is stored in a final field, so the click always reaches the screen that created
     * the listener.
     */
    public VerificationClickListener(VerificationActivity verificationActivity, int kind) {
        this.kind = kind;
        this.activity = verificationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VerificationActivity.onBackClicked(this.activity, view);
                break;
            case 1:
                VerificationActivity.resendCode(this.activity, view);
                break;
            default:
                VerificationActivity.verifyCode(this.activity, view);
                break;
        }
    }
}
