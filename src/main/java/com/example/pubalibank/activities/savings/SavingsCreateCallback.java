/*
 * Handles the server's answer to a savings application and drives the overview screen from it.
 * Both callbacks store a message and hand an OverviewRunnable to the main thread. Kind 0 runs
 * openSavingsStatement and kind 1 runs showFailure. On success, the runnable is delayed by exactly
 * the notice's display time, so the statement screen opens only after the notice has gone.
 */
package com.example.pubalibank.activities.savings;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import org.json.JSONObject;

/**
 * The callback of the overview's "savings-create" request. A success shows its message and, once
 * the notice has closed, runs openSavingsStatement (the savings statement, where the application is
 * pending under Running); a refusal runs showFailure (the reason, and the submit button again).
 */
final class SavingsCreateCallback implements AppRequestHelper.SecureRequestCallback {
    /**
     * The notice duration in milliseconds, also used as the post delay. The two must stay equal
     * for the screen change to follow the notice.
     */
    static final long NOTICE_MILLIS = 2500;
    final SavingsOverviewActivity activity;
    String message;

    SavingsCreateCallback(SavingsOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        boolean success = response.optBoolean("success");
        // A missing "success" reads as false and takes the failure branch, with the generic text
        // unless the body sends a "message".
        message = response.optString("message", success ? "Savings application submitted" : "Something went wrong");
        if (success) {
            activity.notice.show("Success", message, R.drawable.ic_success, R.color.success, false, null, NOTICE_MILLIS);
            // A Handler on the main looper is used because the delay must be timed. The failure
            // paths only need runOnUiThread.
            new Handler(Looper.getMainLooper()).postDelayed(new OverviewRunnable(this, 0), NOTICE_MILLIS);
        } else {
            activity.runOnUiThread(new OverviewRunnable(this, 1));
        }
    }

    /**
     * A "message" in the body comes first, then the message argument, then the generic text.
     */
    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        message = Helper.errorMessage(rawBody,
                errorMsg == null || errorMsg.trim().isEmpty() ? "Something went wrong" : errorMsg);
        activity.runOnUiThread(new OverviewRunnable(this, 1));
    }

    static void openSavingsStatement(SavingsCreateCallback callback) {
        SavingsOverviewActivity activity = callback.activity;
        // The user may leave the screen during the 2500 ms delay. A finishing or destroyed
        // activity then neither starts the statement nor finishes again.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.startActivity(new Intent(activity, SavingsStatementActivity.class));
        // Finishing the overview means Back from the statement does not return to an application
        // that was already submitted.
        activity.finish();
    }

    static void showFailure(SavingsCreateCallback callback) {
        // The button was disabled in submit, and it is re-enabled only here so that the user can
        // retry.
        callback.activity.submitBtn.setEnabled(true);
        callback.activity.notice.show("Failed", callback.message, R.drawable.ic_error, R.color.error, true, null, NOTICE_MILLIS);
    }
}
