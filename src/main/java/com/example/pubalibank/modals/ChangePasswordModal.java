/*
 * Bottom sheet for changing the sign-in password. The two buttons pass this sheet to
 * ModalClickListener. onSaveClicked runs validatePasswordFields and calls doChange only when it
 * passes. doChange disables the save button and sends "getChangePassword" by securePut. On success
 * it shows a notice and closes the sheet. On failure it turns the button back on and shows either
 * the server's 422 errors under the current password or a toast.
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
 * Modal that changes the sign-in password. It checks the three fields, then sends the current and
 * new password in one PUT request; a wrong current password is shown under its field.
 */
public class ChangePasswordModal extends BottomSheetDialogFragment {
    /**
     * Read through textOf; errors are set on these layouts rather than on their inner EditText.
     */
    private TextInputLayout currentPasswordInput, newPasswordInput, confirmPasswordInput;
    private MaterialButton saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.modal_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPasswordInput = view.findViewById(AppResources.id.currentPasswordInput);
        newPasswordInput = view.findViewById(AppResources.id.newPasswordInput);
        confirmPasswordInput = view.findViewById(AppResources.id.confirmPasswordInput);
        saveButton = view.findViewById(AppResources.id.saveButton);

        // ModalClickListener kind 0 cancels and kind 1 saves.
        view.findViewById(AppResources.id.cancelButton).setOnClickListener(new ModalClickListener(this, 0));
        saveButton.setOnClickListener(new ModalClickListener(this, 1));
    }

    public static void onCancelClicked(ChangePasswordModal modal, View view) {
        modal.dismiss();
    }

    /**
     * Static and given the modal as an argument, so a listener that holds the modal can call it.
     */
    public static void onSaveClicked(ChangePasswordModal modal, View view) {
        if (modal.validatePasswordFields()) modal.doChange();
    }

    /**
     * Each layout must wrap an EditText, since getEditText returns null otherwise. The text is not
     * trimmed, so spaces count as characters.
     */
    private static String textOf(TextInputLayout input) {
        return input.getEditText().getText().toString();
    }

    /**
     * All three errors are cleared first, then the checks stop at the first failure, so at most
     * one field shows an error. Example: a filled current password with new "short1" (6
     * characters) fails the length check, and the confirm field is not compared.
     */
    private boolean validatePasswordFields() {
        currentPasswordInput.setError(null);
        newPasswordInput.setError(null);
        confirmPasswordInput.setError(null);
        if (textOf(currentPasswordInput).isEmpty()) {
            currentPasswordInput.setError(getString(AppResources.string.error_required));
            return false;
        }
        // Only the length is checked here, at least 8 characters; the helper string is shown as
        // the error.
        if (textOf(newPasswordInput).length() < 8) {
            newPasswordInput.setError(getString(AppResources.string.password_helper));
            return false;
        }
        // An exact, case-sensitive comparison: "Secret12" and "secret12" count as a mismatch.
        if (!textOf(newPasswordInput).equals(textOf(confirmPasswordInput))) {
            confirmPasswordInput.setError(getString(AppResources.string.password_error_mismatch));
            return false;
        }
        return true;
    }

    private void doChange() {
        // Disabled before the request so a second tap cannot send it twice; onError turns it back
        // on, and success closes the sheet instead.
        saveButton.setEnabled(false);
        JSONObject params = new JSONObject();
        try {
            params.put("current_password", textOf(currentPasswordInput));
            params.put("new_password", textOf(newPasswordInput));
        } catch (Exception ignored) {
        }
        new AppRequestHelper(requireContext()).securePut("getChangePassword", params, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The sheet may have closed before the answer arrives, and requireContext would
                // throw then.
                if (!isAdded()) return;
                new AppNoticeDialog(requireContext()).show("Updated ✅", response.optString("message", "Password has been changed"),
                        AppResources.drawable.ic_success, AppResources.color.success, true, null, 1500L);
                // State loss is allowed because the answer can come after the activity has saved
                // its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(String message, int code, String errorBody) {
                if (!isAdded()) return;
                saveButton.setEnabled(true);
                // A 422 names what the server refused, shown under the current password.
                if (code == 422 && errorBody != null) {
                    try {
                        currentPasswordInput.setError(new JSONObject(errorBody).optString("errors", "Validation error"));
                        return;
                    } catch (Exception ignored) {
                    }
                }
                Toast.makeText(requireContext(), "Could not change the password. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
