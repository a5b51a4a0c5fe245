/*
 * Carries the answer to one recharge request back to the Recharge screen. Both callbacks first
 * store a message, then post a RechargeRunnable to the UI thread. The runnable reads that message
 * through this callback and ends in one of the two static methods. Both of those hide the progress
 * bar and re-enable the submit button. Only the success path touches the recent numbers and the
 * amount field.
 */
package com.example.pubalibank.activities.recharge;

import android.view.View;

import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import org.json.JSONObject;

/**
 * The answer to one recharge, run through RechargeRunnable: 0 when it went through, 1 when it
 * was refused. It keeps the number sent, so that a recharged number joins the recent ones.
 */
final class RechargeRequestCallback implements AppRequestHelper.SecureRequestCallback {
    final Recharge activity;
    /**
     * The number as it was sent with the request, kept until the answer arrives.
     */
    final String number;
    /** The server's message: what was recharged, or why not. */
    String message;

    RechargeRequestCallback(Recharge activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onSuccess(JSONObject response) {
        boolean success = response.optBoolean("success");
        // A body without "success" counts as refused, because optBoolean then gives false. A
        // missing "message" falls back to the text that matches the outcome.
        message = response.optString("message", success ? "Recharge successful" : "Recharge failed");
        // The message is set before the runnable is posted, so the UI thread always sees it.
        activity.runOnUiThread(new RechargeRunnable(this, success ? 0 : 1));
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        // Helper.errorMessage builds the text from the raw body, with errorMsg passed as its
        // fallback. Any transport or server error takes the refusal path, kind 1.
        message = Helper.errorMessage(rawBody, errorMsg);
        activity.runOnUiThread(new RechargeRunnable(this, 1));
    }

    /** Recharged: the number is saved first among the recent ones and the amount cleared. */
    static void showRechargeDone(RechargeRequestCallback callback) {
        Recharge activity = callback.activity;
        activity.progressBar.setVisibility(View.GONE);
        activity.submitBtn.setEnabled(true);
        // The number is saved before the list is reloaded, so the reload already shows it.
        activity.prefs.saveRecentNumber(callback.number);
        activity.loadRecentNumbers();
        // Only the amount is cleared; the number and the other choices stay as they were.
        activity.amountEt.setText("");
        activity.toast(callback.message);
    }

    /** Refused: the choices stay for another try. */
    static void showRechargeFailed(RechargeRequestCallback callback) {
        callback.activity.progressBar.setVisibility(View.GONE);
        callback.activity.submitBtn.setEnabled(true);
        callback.activity.toast(callback.message);
    }
}
