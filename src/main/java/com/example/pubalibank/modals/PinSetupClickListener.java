package com.example.pubalibank.modals;

import android.view.View;

/**
 * Kind 0 calls PinSetupModal.onCancelClicked, and any other value calls onSetupClicked. Callers
 * must pass the matching kind.
 */
public final class PinSetupClickListener implements View.OnClickListener {
    public final int kind;

    public final PinSetupModal modal;

    public PinSetupClickListener(PinSetupModal pinSetupModal, int i) {
        this.kind = i;
        this.modal = pinSetupModal;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PinSetupModal.onCancelClicked(this.modal, view);
                return;
            default:
                PinSetupModal.onSetupClicked(this.modal, view);
                return;
        }
    }
}
