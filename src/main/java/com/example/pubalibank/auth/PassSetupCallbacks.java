/*
 * Serves as both the success and error callback of a Volley request for PassSetupActivity,
 * forwarding each to the activity's static handler. The listener is raw, so the response arrives
 * as Object and is cast to String; any other type would throw ClassCastException.
 */
package com.example.pubalibank.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PassSetupCallbacks implements Response.Listener, Response.ErrorListener {
    public final PassSetupActivity activity;

    public PassSetupCallbacks(PassSetupActivity passSetupActivity) {
        this.activity = passSetupActivity;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        PassSetupActivity.handleResponse(this.activity, (String) obj);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        PassSetupActivity.handleError(this.activity, error);
    }
}
