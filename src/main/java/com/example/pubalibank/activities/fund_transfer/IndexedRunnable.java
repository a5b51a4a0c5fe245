/*
 * Index 0 shows the transfer-done result and every other value shows the failed one. Both fields
 * are final and set only in the constructor, so an instance posted to run later still calls the
 * same action on the same callback.
 */
package com.example.pubalibank.activities.fund_transfer;

/**
 * Runnable whose index picks which FundTransferCallback action runs on target.
 */
public final class IndexedRunnable implements Runnable {

    public final int index;

    public final FundTransferCallback target;

    public IndexedRunnable(FundTransferCallback callback, int i) {
        this.index = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                FundTransferCallback.showTransferDone(this.target);
                return;
            default:
                FundTransferCallback.showTransferFailed(this.target);
                return;
        }
    }
}
