package com.example.pubalibank.auth;

import network.ErrorListener;
import network.NetworkError;
import network.ResponseListener;

/**
 * The kind only chooses the error handler; every successful response goes to handleResponse.
 */
public final class VerificationCallbacks implements ErrorListener, ResponseListener {

    public final int kind;
    public final VerificationActivity activity;

    public VerificationCallbacks(VerificationActivity verificationActivity, int kind) {
        this.kind = kind;
        this.activity = verificationActivity;
    }

    @Override // network.ResponseListener
    public final void onResponse(Object obj) {
        // The response must be a String; any other type throws ClassCastException here.
        VerificationActivity.handleResponse(this.activity, (String) obj);
    }

    @Override // network.ErrorListener
    public final void onErrorResponse(NetworkError error) {
        int kind = this.kind;
        VerificationActivity verificationActivity = this.activity;
        switch (kind) {
            case 0:
                VerificationActivity.handleFirstError(verificationActivity, error);
                break;
            default:
                VerificationActivity.handleSecondError(verificationActivity, error);
                break;
        }
    }
}
