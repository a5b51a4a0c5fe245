/*
 * Passes the Uri returned by an activity-result launcher to one of two static image handlers on
 * VerificationActivity, chosen by the index fixed at construction.
 */
package com.example.pubalibank.activities.verify;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class UriResultCallback implements ActivityResultCallback<Uri> {
    public final int index;
    public final VerificationActivity activity;

    public UriResultCallback(VerificationActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri object) {
        // Index 0 goes to the front-image handler. Every other value, not only 1, goes to the
        // back-image handler. The Uri is passed on unchanged, including when it is null.
        switch (index) {
            case 0:
                VerificationActivity.onFrontImagePicked(activity, object);
                return;
            default:
                VerificationActivity.onBackImagePicked(activity, object);
                return;
        }
    }
}
