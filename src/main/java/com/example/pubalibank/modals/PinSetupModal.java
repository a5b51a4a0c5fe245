/*
 * Bottom sheet for setting a new PIN. Both buttons pass this sheet to PinSetupClickListener.
 * onSetupClicked runs validatePinFields and calls doSetup only when it passes. doSetup disables
 * the button and posts the PIN to "getSetupPin". On success it shows a notice and closes the
 * sheet. On failure it turns the button back on and shows a toast, whatever the server returned.
 */
package com.example.pubalibank.modals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

/**
 * Modal that sets a new PIN, opened from the "new PIN setup" row. It checks the new and confirm
 * fields, then sends the PIN in one POST request.
 */
public class PinSetupModal extends BottomSheetDialogFragment {
    private TextInputLayout newPinInput, confirmPinInput;
    private MaterialButton setupPinButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.modal_pin_setup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newPinInput = view.findViewById(AppResources.id.newPinInput);
        confirmPinInput = view.findViewById(AppResources.id.confirmPinInput);
        setupPinButton = view.findViewById(AppResources.id.setupPinButton);

        // Kind 0 cancels and 1 sets the PIN, as PinSetupClickListener dispatches them.
        view.findViewById(AppResources.id.cancelSetupPinButton).setOnClickListener(new PinSetupClickListener(this, 0));
        setupPinButton.setOnClickListener(new PinSetupClickListener(this, 1));
    }

    public static void onCancelClicked(PinSetupModal modal, View view) {
        modal.dismiss();
    }

    /**
     * Static and given the modal as an argument, so a listener that holds the modal can call it.
     */
    public static void onSetupClicked(PinSetupModal modal, View view) {
        if (modal.validatePinFields()) modal.doSetup();
    }

    /**
     * Both texts are read, then both errors are cleared, and the checks stop at the first failure.
     * The length check counts characters, 4 to 6 inclusive: "123" and "1234567" fail, while "1234"
     * and "123456" pass. Nothing here checks that the characters are digits.
     */
    private boolean validatePinFields() {
        String pin = newPinInput.getEditText().getText().toString();
        String confirm = confirmPinInput.getEditText().getText().toString();
        newPinInput.setError(null);
        confirmPinInput.setError(null);
        if (pin.length() < 4 || pin.length() > 6) {
            newPinInput.setError(getString(AppResources.string.pin_helper));
            return false;
        }
        // An exact comparison with no trimming, so "1234" and "1234 " do not match.
        if (!pin.equals(confirm)) {
            confirmPinInput.setError(getString(AppResources.string.pin_error_mismatch));
            return false;
        }
        return true;
    }

    private void doSetup() {
        // Off during the request so a second tap cannot send it again; onError turns it back on.
        setupPinButton.setEnabled(false);
        JSONObject params = new JSONObject();
        try {
            // The PIN is read again from the field rather than reused from validation, with the
            // same untrimmed text.
            params.put("pin", newPinInput.getEditText().getText().toString());
        } catch (Exception ignored) {
        }
        new AppRequestHelper(requireContext()).securePost("getSetupPin", params, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The sheet may have closed before the answer, and requireContext would throw
                // then.
                if (!isAdded()) return;
                new AppNoticeDialog(requireContext()).show("PIN set ✅", response.optString("message", "Your PIN has been set"),
                        AppResources.drawable.ic_success, AppResources.color.success, true, null, 1500L);
                // State loss is allowed because the answer can come after the activity has saved
                // its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(String message, int code, String errorBody) {
                if (!isAdded()) return;
                setupPinButton.setEnabled(true);
                // The server's message, code and body are not shown; every failure gives the same
                // toast.
                Toast.makeText(requireContext(), "Could not set the PIN. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
