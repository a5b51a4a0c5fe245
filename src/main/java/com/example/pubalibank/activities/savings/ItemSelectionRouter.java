/*
 * Lets one class serve as a spinner selection callback on the terms screen and as a tab labelling
 * strategy on the statement screen, with kind choosing which terms field a selected string is
 * stored in.
 */
package com.example.pubalibank.activities.savings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Serves two callbacks. onSelected dispatches by kind to SavingsTermsActivity, while
 * onConfigureTab always goes to SavingsStatementActivity whatever kind is. host must match the
 * target or the cast fails.
 */
public final class ItemSelectionRouter implements SavingsTermsActivity.OnItemSelected, TabLayoutMediator.TabConfigurationStrategy {
    public final AppCompatActivity host;
    public final int kind;

    public ItemSelectionRouter(AppCompatActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onSelected(String value) {
        // kind 0 stores the reason, 1 the deposit amount, and 2 or any other value the DPS type;
        // the duration spinner has its own listener and never comes here.
        switch (kind) {
            case 0:
                SavingsTermsActivity.onReasonSelected(
                        (SavingsTermsActivity) host, value);
                return;
            case 1:
                SavingsTermsActivity.onDepositSelected(
                        (SavingsTermsActivity) host, value);
                return;
            default:
                SavingsTermsActivity.onDpsSelected(
                        (SavingsTermsActivity) host, value);
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        SavingsStatementActivity.configureTab(
                (SavingsStatementActivity) host, tab, position);
    }
}
