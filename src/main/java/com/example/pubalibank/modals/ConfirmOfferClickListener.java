/*
 * Lets one listener class serve both buttons of a ConfirmOfferDialog by fixing, at construction,
 * which static handler a click reaches.
 */
package com.example.pubalibank.modals;

import android.view.View;

/**
 * Kind 0 calls ConfirmOfferDialog.onConfirmClicked, and any other value calls onCancelClicked.
 * Only 0 is treated specially.
 */
public final class ConfirmOfferClickListener implements View.OnClickListener {
    public final int kind;

    public final ConfirmOfferDialog dialog;

    public ConfirmOfferClickListener(ConfirmOfferDialog confirmOfferDialog, int i) {
        this.kind = i;
        this.dialog = confirmOfferDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The handlers are static, so the dialog instance and clicked view are passed
                // explicitly.
                ConfirmOfferDialog.onConfirmClicked(this.dialog, view);
                return;
            default:
                ConfirmOfferDialog.onCancelClicked(this.dialog, view);
                return;
        }
    }
}
