/*
 * Turns the transfer post's answer into a message and a success flag, then replays the result on
 * the main thread, where the activity's views may be touched. The message is stored in a field
 * before the runnable is queued. showSendDone or showSendFailed read it back when the runnable
 * runs.
 */
package com.example.pubalibank.activities.m_banking;

import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import org.json.JSONObject;

/**
 * The answer to ProceedMBankingActivity's "getMBankingTransfer" post, handed to the main thread
 * through ProceedMBankingRunnable: 0 shows the accepted send, 1 the refusal.
 */
final class ProceedMBankingCallback implements AppRequestHelper.SecureRequestCallback {
    final ProceedMBankingActivity activity;
    /**
     * Written just before each runOnUiThread call, so it holds the message of the answer being
     * shown.
     */
    String message;

    ProceedMBankingCallback(ProceedMBankingActivity activity) {
        this.activity = activity;
    }

    /** A 200 answer whose "success" is not true counts as a refusal with its own message. */
    @Override
    public void onSuccess(JSONObject response) {
        boolean success = response.optBoolean("success", false);
        // Example: {"success":false} with no "message" gives "Send failed" and index 1, while
        // {"success":true} gives "Money sent" and index 0.
        message = response.optString("message", success ? "Money sent" : "Send failed");
        activity.runOnUiThread(new ProceedMBankingRunnable(this, success ? 0 : 1));
    }

    /** The server's "message" is shown when its answer has one. */
    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        // "Send failed" is the fallback when the raw body yields no message.
        message = Helper.errorMessage(rawBody, "Send failed");
        activity.runOnUiThread(new ProceedMBankingRunnable(this, 1));
    }

    static void showSendDone(ProceedMBankingCallback callback) {
        callback.activity.onSendDone(callback.message);
    }

    static void showSendFailed(ProceedMBankingCallback callback) {
        callback.activity.onSendFailed(callback.message);
    }
}
