/*
 * Dispatches dialog button clicks to a static handler on one of three activities, chosen by an
 * action code given at construction. The owner is cast to the class that code implies: 0 for
 * CustomerDetailsActivity, 1 for LoginActivity, anything else for RegisterActivity. A mismatched
 * pair therefore fails with ClassCastException when clicked.
 */
package com.example.pubalibank.activities.tally_customer;

import android.content.DialogInterface;

import com.example.pubalibank.auth.LoginActivity;
import com.example.pubalibank.auth.RegisterActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AppCompatActivity owner;

    public DialogClickListener(AppCompatActivity delegate, int i) {
        this.action = i;
        this.owner = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.action) {
            case 0:
                // The dialog and the clicked button index are forwarded unchanged to the handler.
                CustomerDetailsActivity.onDialogClick((CustomerDetailsActivity) this.owner, dialog, i);
                return;
            case 1:
                LoginActivity.onDialogClick((LoginActivity) this.owner, dialog, i);
                return;
            default:
                RegisterActivity.onDialogClick((RegisterActivity) this.owner, dialog, i);
                return;
        }
    }
}
