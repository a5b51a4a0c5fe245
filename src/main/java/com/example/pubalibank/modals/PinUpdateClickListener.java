/*
 * Dispatches a click in PinUpdateModal by kind. 0 closes the sheet through onCancelClicked, and
 * any other value runs onUpdateClicked; the modal binds 1 to its update button.
 */
package com.example.pubalibank.modals;

import android.view.View;

public final class PinUpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final PinUpdateModal modal;

    public PinUpdateClickListener(PinUpdateModal pinUpdateModal, int i) {
        this.kind = i;
        this.modal = pinUpdateModal;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PinUpdateModal.onCancelClicked(this.modal, view);
                break;
            default:
                PinUpdateModal.onUpdateClicked(this.modal, view);
                break;
        }
    }
}
