/*
 * Takes the transfer answer and hands it to the main thread with runOnUiThread. The answer and its
 * message are stored in fields first, and the static showTransferDone or showTransferFailed reads
 * them there when IndexedRunnable runs.
 */
package com.example.pubalibank.activities.fund_transfer;

import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import org.json.JSONObject;

/**
 * The answer to FundTransferActivity's "getFundTransfer" post, handed to the main thread through
 * IndexedRunnable: 0 shows the accepted transfer, 1 the refusal.
 */
final class FundTransferCallback implements AppRequestHelper.SecureRequestCallback {
    final FundTransferActivity activity;
    JSONObject response;
    String message;

    FundTransferCallback(FundTransferActivity activity) {
        this.activity = activity;
    }

    /** A 200 answer whose "success" is not true counts as a refusal with its own message. */
    @Override
    public void onSuccess(JSONObject response) {
        // Stored before posting, because the runnable reads these fields rather than taking
        // arguments.
        this.response = response;
        this.message = response.optString("message", "Transfer failed");
        activity.runOnUiThread(new IndexedRunnable(this, response.optBoolean("success", false) ? 0 : 1));
    }

    /** The server's "message" is shown when its answer has one. */
    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        // response stays unset here. Only showTransferFailed runs, and it reads message alone.
        message = Helper.errorMessage(rawBody, "Transfer failed");
        activity.runOnUiThread(new IndexedRunnable(this, 1));
    }

    static void showTransferDone(FundTransferCallback callback) {
        callback.activity.onTransferDone(callback.response);
    }

    static void showTransferFailed(FundTransferCallback callback) {
        callback.activity.onTransferFailed(callback.message);
    }
}
