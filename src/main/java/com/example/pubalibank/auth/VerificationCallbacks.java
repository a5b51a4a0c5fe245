/*
 * Acts as the success and error callback of a Volley request in VerificationActivity. Every
 * success goes to handleResponse, with the raw response cast to String, while kind only splits
 * errors: 0 for the verify request, any other value for the resend request, so one instance serves
 * one request type.
 */
package com.example.pubalibank.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VerificationCallbacks implements Response.ErrorListener, Response.Listener {

    public final int kind;
    public final VerificationActivity activity;

    public VerificationCallbacks(VerificationActivity verificationActivity, int kind) {
        this.kind = kind;
        this.activity = verificationActivity;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        VerificationActivity.handleResponse(this.activity, (String) obj);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 0:
                VerificationActivity.onVerifyError(this.activity, error);
                break;
            default:
                VerificationActivity.onResendError(this.activity, error);
                break;
        }
    }
}
