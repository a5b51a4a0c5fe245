/*
 * Binds a click on the first savings step screen to one of its three static handlers, passing
 * along the activity and the clicked view. kind is final, so each distinct action needs its own
 * listener instance.
 */
package com.example.pubalibank.activities.savings;

import android.view.View;

/**
 * kind 0 and 1 pick handleBackClick and handleCreateSavingClick, and every other value runs
 * handleCheckSavingsClick.
 */
public final class StepOneClickListener implements View.OnClickListener {
    public final SavingsStepOneActivity activity;
    public final int kind;

    public StepOneClickListener(SavingsStepOneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SavingsStepOneActivity.handleBackClick(activity, view);
                return;
            case 1:
                SavingsStepOneActivity.handleCreateSavingClick(activity, view);
                return;
            default:
                SavingsStepOneActivity.handleCheckSavingsClick(activity, view);
        }
    }
}
