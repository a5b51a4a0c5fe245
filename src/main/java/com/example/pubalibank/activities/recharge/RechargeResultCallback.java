package com.example.pubalibank.activities.recharge;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// Routes a result to the Recharge handler selected by index
public final class RechargeResultCallback implements ActivityResultCallback {
    public final int index;
    public final Recharge host;

    public RechargeResultCallback(final Recharge recharge, final int n) {
        this.index = n;
        this.host = recharge;
    }

    @Override
    public final void onActivityResult(final Object o) {
        // Index 0 expects an ActivityResult and every other index expects a Boolean. A mismatched
        // payload throws ClassCastException.
        switch (this.index) {
            case 0: {
                Recharge.handleContactResult(host, (ActivityResult) o);
                return;
            }
            default: {
                Recharge.handlePermissionResult(host, (Boolean) o);
            }
        }
    }
}
