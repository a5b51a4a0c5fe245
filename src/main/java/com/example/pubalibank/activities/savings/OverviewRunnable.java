package com.example.pubalibank.activities.savings;

/**
 * kind 0 runs the first action and any other value runs the second one.
 */
public final class OverviewRunnable implements Runnable {
    public final SavingsOverviewActivity$1 overview;
    public final int kind;

    public OverviewRunnable(SavingsOverviewActivity$1 overview, int kind) {
        this.overview = overview;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SavingsOverviewActivity$1.runFirstAction(overview);
                return;
            default:
                SavingsOverviewActivity$1.runSecondAction(overview);
        }
    }
}
