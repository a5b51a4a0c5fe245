package com.example.pubalibank.activities.fund_transfer;

/**
 * Runnable whose index picks which FundTransferActivity$1 action runs on target.
 */
public final class IndexedRunnable implements Runnable {

    public final int index;

    public final FundTransferActivity$1 target;

    public IndexedRunnable(FundTransferActivity$1 callback, int i) {
        this.index = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                FundTransferActivity$1.runFirstAction(this.target);
                return;
            // Every index other than 0 runs the second action, negatives included.
            default:
                FundTransferActivity$1.runSecondAction(this.target);
                return;
        }
    }
}
