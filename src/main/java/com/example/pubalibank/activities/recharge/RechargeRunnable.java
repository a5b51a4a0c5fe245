/*
 * Runs one of two actions on the owning request callback, chosen by the index set at construction:
 * 0 reports the recharge as done and every other value, negative included, reports it as failed.
 */
package com.example.pubalibank.activities.recharge;

// Runs the callback action selected by index
public final class RechargeRunnable implements Runnable {
    public final int index;
    public final RechargeRequestCallback owner;

    public RechargeRunnable(final RechargeRequestCallback owner, final int n) {
        this.index = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                RechargeRequestCallback.showRechargeDone(owner);
                return;
            }
            default: {
                RechargeRequestCallback.showRechargeFailed(owner);
            }
        }
    }
}
