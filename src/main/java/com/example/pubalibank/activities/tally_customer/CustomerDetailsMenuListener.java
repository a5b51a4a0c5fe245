package com.example.pubalibank.activities.tally_customer;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;

/**
 * Serves the same activity in two roles: onActivityResult forwards an ActivityResult, and menu
 * clicks return the activity's handled flag.
 */
public final class CustomerDetailsMenuListener implements ActivityResultCallback<ActivityResult>, PopupMenu.OnMenuItemClickListener {
    public final CustomerDetailsActivity activity;

    public CustomerDetailsMenuListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        CustomerDetailsActivity.onResult(this.activity, obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return CustomerDetailsActivity.onMenuItemClick(this.activity, menuItem);
    }
}
