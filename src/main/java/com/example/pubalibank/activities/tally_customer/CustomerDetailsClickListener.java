/*
 * Routes clicks on a customer details screen to one of three static handlers on
 * CustomerDetailsActivity. The route is chosen by an action code fixed at construction, so one
 * listener class serves the gave, received and menu buttons.
 */
package com.example.pubalibank.activities.tally_customer;

import android.view.View;

public final class CustomerDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final CustomerDetailsActivity activity;

    /**
     * 0 selects the gave handler, 1 the received handler, and any other value the menu handler.
     */
    public CustomerDetailsClickListener(CustomerDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly. Every other value, not just 2, goes to the menu
        // handler.
        switch (this.action) {
            case 0:
                CustomerDetailsActivity.onGaveClick(activity, view);
                return;
            case 1:
                CustomerDetailsActivity.onReceivedClick(activity, view);
                return;
            default:
                CustomerDetailsActivity.onMenuButtonClick(activity, view);
                return;
        }
    }
}
