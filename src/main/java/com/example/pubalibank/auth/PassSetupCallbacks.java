package com.example.pubalibank.auth;

import network.ErrorListener;
import network.NetworkError;
import network.ResponseListener;

/**
 * One object serves as both the success and the error callback for the same request.
 */
public final class PassSetupCallbacks implements ResponseListener, ErrorListener {
    public final PassSetupActivity activity;

    public PassSetupCallbacks(PassSetupActivity passSetupActivity) {
        this.activity = passSetupActivity;
    }

    @Override // network.ResponseListener
    public final void onResponse(Object obj) {
        // The response must be a String; any other type throws ClassCastException here.
        PassSetupActivity.handleResponse(this.activity, (String) obj);
    }

    @Override // network.ErrorListener
    public final void onErrorResponse(NetworkError error) {
        PassSetupActivity.handleError(this.activity, error);
    }
}
