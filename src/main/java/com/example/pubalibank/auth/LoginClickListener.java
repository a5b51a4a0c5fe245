package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kinds 0, 1 and 2 pick the first, second and third handlers; any other value, including
 * negatives, picks handleFourthClick.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public final int kind;

    public LoginClickListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoginActivity.handleFirstClick(this.activity, view);
                break;
            case 1:
                LoginActivity.handleSecondClick(this.activity, view);
                break;
            case 2:
                LoginActivity.handleThirdClick(this.activity, view);
                break;
            default:
                LoginActivity.handleFourthClick(this.activity, view);
                break;
        }
    }
}
