/*
 * Holds the FragmentManager for a pending hide and, when run, dismisses the LoadingDialog found
 * there under LoadingDialog.TAG.
 */
package com.example.pubalibank.modals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The deferred half of LoadingDialog.hide, run through DialogRunnable kind 1.
 */
final class HideLoadingTask {
    final FragmentManager fragmentManager;

    HideLoadingTask(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Dismisses with state loss allowed, since the hide may come from a reply that arrives after
     * the activity has saved its state.
     */
    static void dismissLoading(HideLoadingTask task) {
        Fragment dialog = task.fragmentManager.findFragmentByTag(LoadingDialog.TAG);
        // When no LoadingDialog is under the tag, nothing happens, so a hide without a shown
        // dialog does nothing.
        if (dialog instanceof LoadingDialog) {
            ((LoadingDialog) dialog).dismissAllowingStateLoss();
        }
    }
}
