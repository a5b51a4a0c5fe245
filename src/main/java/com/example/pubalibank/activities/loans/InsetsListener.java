/*
 * Lets each screen register insets handling by passing a number rather than declaring its own
 * listener class. The insets it returns are whatever the chosen screen's static handler returns,
 * so whether the insets are consumed is decided by that screen. An unknown number is not rejected;
 * it falls through to the default screen.
 */
package com.example.pubalibank.activities.loans;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.example.pubalibank.activities.savings.SavingsInstallmentActivity;
import com.example.pubalibank.activities.savings.SavingsStatementActivity;
import com.example.pubalibank.activities.savings.SavingsTermsActivity;
import com.example.pubalibank.activities.savings.SavingsTypeActivity;
import com.example.pubalibank.activities.tally_customer.AddCustomerActivity;
import com.example.pubalibank.activities.tally_customer.AddTransactionActivity;

/**
 * Insets listener shared by several screens. Each kind goes to its screen's entry point, which pads
 * the view by the system bar insets. Kinds 4, 6, 8, 9 and 10 pick their screens, and any other
 * value goes to AddTransactionActivity.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Fixed at construction, and the only input to the switch, so a given listener always goes to
     * the same screen.
     */
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Example: new InsetsListener(9) goes to SavingsTypeActivity, while 11, 0 or any other
        // unlisted value reaches the default branch.
        switch (this.kind) {
            case 4:
                return SavingsInstallmentActivity.onApplyInsets(view, insets);
            case 6:
                return SavingsStatementActivity.onApplyInsets(view, insets);
            case 8:
                return SavingsTermsActivity.applySystemBarInsets(view, insets);
            case 9:
                return SavingsTypeActivity.applySystemBarInsets(view, insets);
            case 10:
                return AddCustomerActivity.applySystemBarInsets(view, insets);
            // AddTransactionActivity passes 11 and relies on this default.
            default:
                return AddTransactionActivity.applySystemBarInsets(view, insets);
        }
    }
}
