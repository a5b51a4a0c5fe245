/*
 * Routes clicks from two dialog fragments through one listener. Kinds 0 and 1 go to
 * ChangePasswordModal's cancel and save handlers, and any other kind goes to
 * ImageModalFragment.handleClick.
 */
package com.example.pubalibank.modals;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class ModalClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a ChangePasswordModal for kinds 0 and 1 and an ImageModalFragment otherwise. A
     * mismatch throws ClassCastException when clicked, not at construction.
     */
    public final DialogFragment target;

    public ModalClickListener(DialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: ChangePasswordModal.onCancelClicked((ChangePasswordModal) this.target, v); break;
            case 1: ChangePasswordModal.onSaveClicked((ChangePasswordModal) this.target, v); break;
            default: ImageModalFragment.handleClick((ImageModalFragment) this.target, v); break;
        }
    }
}
