/*
 * Lets one listener class serve both buttons of an EditProfileBottomSheet by fixing, at
 * construction, which static handler a click reaches.
 */
package com.example.pubalibank.modals;

import android.view.View;

/**
 * Kind 0 calls EditProfileBottomSheet.onCancelClicked, and every other value falls through to
 * onSaveClicked.
 */
public final class EditProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final EditProfileBottomSheet sheet;

    public EditProfileClickListener(EditProfileBottomSheet editProfileBottomSheet, int i) {
        this.kind = i;
        this.sheet = editProfileBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditProfileBottomSheet.onCancelClicked(this.sheet, view);
                return;
            default:
                // This is the last branch, so falling off the end of the switch returns just as
                // the return in case 0 does.
                EditProfileBottomSheet.onSaveClicked(this.sheet, view);

        }
    }
}
