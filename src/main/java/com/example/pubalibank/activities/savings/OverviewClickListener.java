/*
 * Binds a click on the overview screen to that screen's back or submit handler, passing the
 * activity and the clicked view through unchanged.
 */
package com.example.pubalibank.activities.savings;

import android.view.View;

/**
 * kind 0 runs handleBackClick and any other value runs handleSubmitClick, so only 0 is special.
 */
public final class OverviewClickListener implements View.OnClickListener {
    public final SavingsOverviewActivity activity;
    public final int kind;

    /**
     * kind is final, so two different actions need two instances.
     */
    public OverviewClickListener(SavingsOverviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SavingsOverviewActivity.handleBackClick(activity, view);
                return;
            default:
                SavingsOverviewActivity.handleSubmitClick(activity, view);
        }
    }
}
