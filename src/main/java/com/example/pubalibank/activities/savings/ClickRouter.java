/*
 * Routes a click to a static handler on one of four savings screens, chosen by kind: 0
 * installment, 1 statement, 2 terms proceed, and any other value the type screen's back handler.
 * host must be an instance of the screen that kind selects, or the cast throws ClassCastException.
 */
package com.example.pubalibank.activities.savings;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class ClickRouter implements View.OnClickListener {
    public final AppCompatActivity host;
    public final int kind;

    public ClickRouter(AppCompatActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SavingsInstallmentActivity.handleClick(
                        (SavingsInstallmentActivity) host, view);
                return;
            case 1:
                SavingsStatementActivity.handleClick(
                        (SavingsStatementActivity) host, view);
                return;
            case 2:
                SavingsTermsActivity.handleProceedClick(
                        (SavingsTermsActivity) host, view);
                return;
            // SavingsTypeActivity passes kind 3, which has no case of its own and lands here.
            default:
                SavingsTypeActivity.handleBackClick(
                        (SavingsTypeActivity) host, view);
        }
    }
}
