package com.example.pubalibank.activities.bill;

import android.view.View;

import com.example.pubalibank.R;
import com.example.pubalibank.model.Biller;
import com.example.pubalibank.model.RecentAccount;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import java.util.Map;

import org.json.JSONObject;

/**
 * The answer to one bill payment, run through PayBillRunnable (any code but 0 and 1). It keeps
 * the biller and the values sent, so that a paid account is saved as that biller's recent one.
 */
final class BillPaymentCallback implements AppRequestHelper.SecureRequestCallback {
    final PayBillActivity activity;
    final Biller biller;
    final Map<String, String> values;
    /** Null when the payment went through, else why it did not. */
    String error;

    BillPaymentCallback(PayBillActivity activity, Biller biller, Map<String, String> values) {
        this.activity = activity;
        this.biller = biller;
        this.values = values;
    }

    @Override
    public void onSuccess(JSONObject response) {
        error = response.optBoolean("success") ? null : response.optString("message", "Payment failed");
        activity.runOnUiThread(new PayBillRunnable(this, 2));
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        error = Helper.errorMessage(rawBody, errorMsg);
        activity.runOnUiThread(new PayBillRunnable(this, 2));
    }

    /**
     * Paid: the account (the form's first field) is saved with the amount and time, the form is
     * built empty again and the recents reloaded. Refused: the form keeps what was typed.
     */
    static void showPaymentResult(BillPaymentCallback callback) {
        PayBillActivity activity = callback.activity;
        activity.progressBar.setVisibility(View.GONE);
        activity.payBtn.setEnabled(true);
        if (callback.error != null) {
            activity.toast(callback.error);
            return;
        }
        String account = callback.values.isEmpty() ? "" : callback.values.values().iterator().next();
        String amount = callback.values.containsKey(PayBillActivity.AMOUNT_FIELD)
                ? callback.values.get(PayBillActivity.AMOUNT_FIELD) : "";
        activity.billPrefs.saveRecentAccount(new RecentAccount(callback.biller.getKey(), account, account,
                callback.biller.getName(), amount, System.currentTimeMillis()));
        activity.toast(activity.getString(R.string.bill_submission_success));
        if (activity.selectedBiller == callback.biller) activity.showBiller(callback.biller);
    }
}
