/*
 * Forwards clicks from LoginActivity's views to its static handlers, so one listener class covers
 * four actions; the activity and kind are fixed at creation.
 */
package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kinds 0, 1 and 2 pick onLoginClicked, openForgotPassword and openRegister; any other value,
 * including negatives, picks togglePasswordVisibility.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public final int kind;

    /**
     * The activity is held for as long as the view that owns this listener keeps it.
     */
    public LoginClickListener(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoginActivity.onLoginClicked(this.activity, view);
                break;
            case 1:
                LoginActivity.openForgotPassword(this.activity, view);
                break;
            case 2:
                LoginActivity.openRegister(this.activity, view);
                break;
            default:
                LoginActivity.togglePasswordVisibility(this.activity, view);
                break;
        }
    }
}
