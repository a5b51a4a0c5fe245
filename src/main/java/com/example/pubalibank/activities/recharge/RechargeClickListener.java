package com.example.pubalibank.activities.recharge;

import android.view.View;

// Routes a click to the Recharge handler selected by index
public final class RechargeClickListener implements View.OnClickListener {
    public final int index;
    public final Recharge host;

    public RechargeClickListener(final Recharge recharge, final int n) {
        this.index = n;
        this.host = recharge;
    }

    @Override
    public final void onClick(final View view) {
        // Indices 0 to 2 pick the first three handlers. Any other value, including a negative one,
        // goes to handleSubmitClick, so every index reaches some handler.
        switch (this.index) {
            case 0: {
                Recharge.handleBackClick(host, view);
                return;
            }
            case 1: {
                Recharge.handlePickContactClick(host, view);
                return;
            }
            case 2: {
                Recharge.handleQuickAmountClick(host, view);
                return;
            }
            default: {
                Recharge.handleSubmitClick(host, view);
            }
        }
    }
}
