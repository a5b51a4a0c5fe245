/*
 * Bottom sheet that changes the PIN. It checks the current, new and confirm fields locally, then
 * sends the old and new PIN through a secure PUT and reports the result in a notice dialog. Both
 * buttons share PinUpdateClickListener, which calls the static onCancelClicked or onUpdateClicked.
 * The update path runs validateUpdatePinFields and then doUpdate. The update button stays disabled
 * from the start of the request until a reply arrives, and only a successful change closes the
 * sheet.
 */
package com.example.pubalibank.modals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;

import org.json.JSONObject;

public class PinUpdateModal extends BottomSheetDialogFragment {
    private TextInputLayout newPinUpdateInput, confirmPinUpdateInput, currentPinInput;
    private MaterialButton updatePinButton;
    private MaterialButton cancelUpdatePinButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.modal_pin_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPinInput = view.findViewById(AppResources.id.currentPinInput);
        newPinUpdateInput = view.findViewById(AppResources.id.newPinUpdateInput);
        confirmPinUpdateInput = view.findViewById(AppResources.id.confirmPinUpdateInput);
        updatePinButton = view.findViewById(AppResources.id.updatePinButton);
        cancelUpdatePinButton = view.findViewById(AppResources.id.cancelUpdatePinButton);

        // The kinds must match PinUpdateClickListener: 0 cancels, and any other value updates.
        cancelUpdatePinButton.setOnClickListener(new PinUpdateClickListener(this, 0));
        updatePinButton.setOnClickListener(new PinUpdateClickListener(this, 1));
    }

    public static void onUpdateClicked(PinUpdateModal modal, View view) {
        // Nothing is sent unless every check passes. A failing check marks its field instead.
        if (modal.validateUpdatePinFields()) {
            modal.doUpdate();
        }
    }

    public static void onCancelClicked(PinUpdateModal modal, View view) {
        modal.dismiss();
    }

    /**
     * Dims the update button to 0.6 alpha and disables it while a request is in flight, which
     * blocks a second submit. Passing false restores it.
     */
    private void setLoading(boolean loading) {
        if (updatePinButton != null) {
            updatePinButton.setEnabled(!loading);
            updatePinButton.setAlpha(loading ? 0.6f : 1.0f);
        }
    }
    /**
     * Checks run in order and return at the first failure. Current "1111", new "12345" and confirm
     * "12354" pass the first two checks and fail on the mismatch. Errors on the new and confirm
     * fields are cleared only when every check passes.
     */
    private boolean validateUpdatePinFields() {
        String currentPin = currentPinInput.getEditText().getText().toString();
        String newPass = newPinUpdateInput.getEditText().getText().toString();
        String confPass = confirmPinUpdateInput.getEditText().getText().toString();

        if (currentPin.isEmpty()) {
            currentPinInput.setError("Current pin is required");
            return false;
        } else {
            currentPinInput.setError(null);
        }

        // Only the length is checked, 4 to 6 characters inclusive. "123" and "1234567" fail, while
        // "1234" and "123456" pass.
        if (newPass.length() < 4 || newPass.length() > 6) {
            newPinUpdateInput.setError(getString(AppResources.string.pin_helper));
            return false;
        }

        if (!newPass.equals(confPass)) {
            confirmPinUpdateInput.setError(getString(AppResources.string.pin_error_mismatch));
            return false;
        }

        newPinUpdateInput.setError(null);
        confirmPinUpdateInput.setError(null);
        return true;
    }

    private void doUpdate() {
        String oldPin = currentPinInput.getEditText().getText().toString();
        String newPin = newPinUpdateInput.getEditText().getText().toString();
        setLoading(true);

        Context ctx = requireContext().getApplicationContext();
        JSONObject params = new JSONObject();
        // JSONObject.put declares the checked JSONException, so the calls need a try block.
        try{
            params.put("oldPin", oldPin);
            params.put("newPin", newPin);
        }catch (Exception ex){

        }

        AppRequestHelper appHelper = new AppRequestHelper(ctx);
        appHelper.securePut("getUpdatePin", params, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply can arrive after the sheet is gone, and requireContext would then
                // throw. Late callbacks are therefore dropped before any UI is touched.
                if (!isAdded()) return;
                setLoading(false);

                // A missing "success" counts as true. An explicit false re-enables the button and
                // leaves the modal open with the server's message.
                boolean success = response.optBoolean("success", true);
                if (success) {
                    String message = response.optString("message", "Pin has been changed");

                    new AppNoticeDialog(requireContext()).show(
                            "Updated ✅",
                            message,
                            AppResources.drawable.ic_success,
                            AppResources.color.success,
                            true, null, 1500L);

                    // Shown after the dialog, while the sheet is still attached.
                    // dismissAllowingStateLoss also works after the activity has saved its state,
                    // where dismiss would throw.
                    dismissAllowingStateLoss();
                } else {
                    // The sheet stays open on this branch, so the fields can be corrected and
                    // submitted again.
                    new AppNoticeDialog(requireContext()).show("Failed ❌", response.optString("message", "Pin could not be changed"),
                            AppResources.drawable.ic_error, AppResources.color.error, true,
                            Collections.singletonList(new AppNoticeDialog.DialogButton("OK", AppResources.color.error, null)));
                }
            }

            @Override
            public void onError(String message, int code, String errorBody) {
                if (!isAdded()) return;
                setLoading(false);

                String msg = null;

                // Only a 422 with a body yields text. For any other failure, or a body that does
                // not parse, msg stays null for the dialog. A 422 body of {"errors":"Wrong pin"}
                // puts "Wrong pin" under the current PIN field and in the dialog, and a body
                // without "errors" gives "Validation error".
                if (code == 422 && errorBody != null) {
                    try {
                        JSONObject obj = new JSONObject(errorBody);
                        msg = obj.optString("errors", "Validation error");
                        currentPinInput.setError(msg);
                    } catch (Exception ignored) {}
                }

                new AppNoticeDialog(requireContext())
                        .show("Failed ❌", msg,
                                AppResources.drawable.ic_error,
                                AppResources.color.error,
                                true, Collections.singletonList(
                                new AppNoticeDialog.DialogButton("OK", AppResources.color.error, null)
                        )
                        );
            }
        });
    }
}
