package com.example.pubalibank.activities.savings;

import android.view.View;

/**
 * kind 0 runs the first handler and any other value runs the second, so only 0 is special.
 */
public final class OverviewClickListener implements View.OnClickListener {
    public final SavingsOverviewActivity activity;
    public final int kind;

    public OverviewClickListener(SavingsOverviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SavingsOverviewActivity.handleFirstClick(activity, view);
                return;
            default:
                SavingsOverviewActivity.handleSecondClick(activity, view);
        }
    }
}
