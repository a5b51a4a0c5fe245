package com.example.pubalibank.activities.savings;

import O2.i;
import O2.o_2;

import g.j_2;

/**
 * Serves two callbacks. onSelected dispatches by kind to SavingsTermsActivity, while a() always
 * goes to SavingsStatementActivity whatever kind is. host must match the target or the cast fails.
 */
public final class ItemSelectionRouter implements SavingsTermsActivity.OnItemSelected, o_2 {
    public final j_2 host;
    public final int kind;

    public ItemSelectionRouter(j_2 host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onSelected(String value) {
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
    public void a(i tab, int position) {
        SavingsStatementActivity.configureTab(
                (SavingsStatementActivity) host, tab, position);
    }
}
