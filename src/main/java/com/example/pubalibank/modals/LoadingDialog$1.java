package com.example.pubalibank.modals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The deferred half of LoadingDialog.hide, run through DialogRunnable kind 1. LoadingDialog must
 * hold no anonymous class, as javac would give it this same name.
 */
final class LoadingDialog$1 {
    final FragmentManager fragmentManager;

    LoadingDialog$1(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Dismisses with state loss allowed, since the hide may come from a reply that arrives after
     * the activity has saved its state.
     */
    static void handleRun(LoadingDialog$1 task) {
        Fragment dialog = task.fragmentManager.findFragmentByTag(LoadingDialog.TAG);
        if (dialog instanceof LoadingDialog) {
            ((LoadingDialog) dialog).dismissAllowingStateLoss();
        }
    }
}
