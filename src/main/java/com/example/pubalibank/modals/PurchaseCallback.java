/*
 * Receives the outcome of the purchase request that ConfirmOfferDialog sends and returns it to
 * that dialog on the main thread. Each callback first stores success and message in the fields,
 * then posts a DialogRunnable that reads them through deliverResult. The fields are written before
 * the post, so the runnable sees the finished values.
 */
package com.example.pubalibank.modals;

import android.os.Handler;
import android.os.Looper;

import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import org.json.JSONObject;

/**
 * The answer to ConfirmOfferDialog's purchase post. Both outcomes are handed to the main thread
 * through DialogRunnable kind 0, which calls deliverResult.
 */
final class PurchaseCallback implements AppRequestHelper.SecureRequestCallback {
    final ConfirmOfferDialog dialog;
    /**
     * Written on the callback's thread and read on the main thread by deliverResult; it means
     * nothing until one of the two callbacks has run.
     */
    boolean success;
    String message;

    PurchaseCallback(ConfirmOfferDialog dialog) {
        this.dialog = dialog;
    }

    /** A 200 answer whose "success" is not true counts as a refusal with its own message. */
    @Override
    public void onSuccess(JSONObject response) {
        success = response.optBoolean("success", false);
        // optString uses the default only when "message" is absent, so the default follows the
        // outcome: a missing message with success true gives "Purchase successful".
        message = response.optString("message", success ? "Purchase successful" : "Purchase failed");
        new Handler(Looper.getMainLooper()).post(new DialogRunnable(0, this));
    }

    /** The server's "message" is shown when its answer has one. */
    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        success = false;
        message = Helper.errorMessage(rawBody, "Purchase failed");
        new Handler(Looper.getMainLooper()).post(new DialogRunnable(0, this));
    }

    static void deliverResult(PurchaseCallback task) {
        // Reached through the main-looper posts above, so onPurchaseResult runs on the main thread
        // and may touch the dialog's views.
        task.dialog.onPurchaseResult(task.success, task.message);
    }
}
