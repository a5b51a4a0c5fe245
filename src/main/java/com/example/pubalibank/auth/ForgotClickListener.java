/*
 * Lets one listener class serve both clickable controls of ForgotActivity by holding the activity
 * and a kind, and calling the matching static handler on click.
 */
package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kind 0 runs onBackClicked and any other value runs sendResetCode on the activity.
 */
public final class ForgotClickListener implements View.OnClickListener {
    public final ForgotActivity activity;

    public final int kind;

    /**
     * Kind is fixed per control when the listener is set and cannot change afterwards.
     */
    public ForgotClickListener(ForgotActivity forgotActivity, int kind) {
        this.kind = kind;
        this.activity = forgotActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ForgotActivity.onBackClicked(this.activity, view);
                break;
            default:
                ForgotActivity.sendResetCode(this.activity, view);
                break;
        }
    }
}
