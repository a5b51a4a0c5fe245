/*
 * Lets a SavingsCreateCallback action be handed to anything that takes a Runnable; both fields are
 * final, so the chosen action is fixed when the instance is made.
 */
package com.example.pubalibank.activities.savings;

/**
 * kind 0 runs openSavingsStatement and any other value runs showFailure.
 */
public final class OverviewRunnable implements Runnable {
    public final SavingsCreateCallback callback;
    public final int kind;

    public OverviewRunnable(SavingsCreateCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SavingsCreateCallback.openSavingsStatement(callback);
                return;
            default:
                SavingsCreateCallback.showFailure(callback);
        }
    }
}
