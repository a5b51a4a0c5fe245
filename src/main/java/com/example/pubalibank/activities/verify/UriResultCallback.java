package com.example.pubalibank.activities.verify;

import android.net.Uri;

public final class UriResultCallback implements d.b_2 {
    public final int index;
    public final VerificationActivity activity;

    public UriResultCallback(VerificationActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void a(Object object) {
        // Index 0 sends the picked Uri to the front-image handler. Every other index, not just 1,
        // goes to the back-image handler.
        switch (index) {
            case 0:
                VerificationActivity.onFrontImagePicked(activity, (Uri) object);
                return;
            default:
                VerificationActivity.onBackImagePicked(activity, (Uri) object);
                return;
        }
    }
}
