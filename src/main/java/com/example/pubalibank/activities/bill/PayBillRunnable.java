/*
 * Runs one of three UI steps on a stored callback, picked by the integer code given at
 * construction, so one Runnable class can serve several posted tasks.
 */
package com.example.pubalibank.activities.bill;

import com.example.pubalibank.utils.AppRequestHelper;

public final class PayBillRunnable implements Runnable {
    public final int action;
    public final AppRequestHelper.SecureRequestCallback callback;

    public PayBillRunnable(AppRequestHelper.SecureRequestCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback is cast to the type each branch needs, so the code and the object passed in
        // must match or the cast throws ClassCastException.
        switch (action) {
            case 0:
                PayBillActivity.showLoadAnswer((PayBillActivity) callback);
                return;
            case 1:
                PayBillActivity.showLoadError((PayBillActivity) callback);
                return;
            // Every code other than 0 and 1, negatives included, lands here.
            default:
                BillPaymentCallback.showPaymentResult((BillPaymentCallback) callback);
                return;
        }
    }
}
