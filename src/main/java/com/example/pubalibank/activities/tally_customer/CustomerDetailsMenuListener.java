package com.example.pubalibank.activities.tally_customer;

import android.view.MenuItem;

import m.X0_2;

/**
 * Serves the same activity in two roles: a(Object) forwards a result cast to d.a_2, and menu
 * clicks return the activity's handled flag.
 */
public final class CustomerDetailsMenuListener implements d.b_2, X0_2 {
    public final CustomerDetailsActivity activity;

    public CustomerDetailsMenuListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        CustomerDetailsActivity.onResult(this.activity, (d.a_2) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return CustomerDetailsActivity.onMenuItemClick(this.activity, menuItem);
    }
}
