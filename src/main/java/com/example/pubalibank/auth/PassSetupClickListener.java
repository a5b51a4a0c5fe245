/*
 * Routes the two button clicks on PassSetupActivity to its static handlers through one listener
 * class, choosing by kind.
 */
package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kind 0 runs onBackClicked and any other value runs saveNewPassword on the activity.
 */
public final class PassSetupClickListener implements View.OnClickListener {
    public final int kind;

    public final PassSetupActivity activity;

    /**
     * Kind comes second here, after the activity, and is fixed for the listener's life.
     */
    public PassSetupClickListener(PassSetupActivity passSetupActivity, int kind) {
        this.kind = kind;
        this.activity = passSetupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PassSetupActivity.onBackClicked(this.activity, view);
                break;
            default:
                PassSetupActivity.saveNewPassword(this.activity, view);
                break;
        }
    }
}
