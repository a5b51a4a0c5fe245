/*
 * Bottom sheet that edits the profile's name and email. newInstance stores the current values as
 * arguments. onViewCreated copies them into the fields only on first creation, so text the views
 * restore after re-creation is not overwritten. Saving needs a name that is not blank, then sends
 * both trimmed values by securePut to "getUpdateProfile". On success it shows the server message,
 * calls loadData on the host MyAccountActivity and closes the sheet. On failure it turns the
 * button back on and shows a toast.
 */
package com.example.pubalibank.modals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.account.MyAccountActivity;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

/**
 * Bottom sheet that edits the profile's name and email, opened from MyAccountActivity with the
 * current values. A saved edit makes the account screen load the profile again.
 */
public class EditProfileBottomSheet extends BottomSheetDialogFragment {
    private static final String ARG_NAME = "name", ARG_EMAIL = "email";
    private EditText nameEt, emailEt;
    private MaterialButton saveBtn;

    public static EditProfileBottomSheet newInstance(String name, String email) {
        EditProfileBottomSheet sheet = new EditProfileBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_EMAIL, email);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.edit_profile_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEt = view.findViewById(AppResources.id.nameEt);
        emailEt = view.findViewById(AppResources.id.emailEt);
        saveBtn = view.findViewById(AppResources.id.saveBtn);
        // A non-null savedInstanceState means the sheet was re-created, and the arguments would
        // replace what the user had typed.
        if (savedInstanceState == null) {
            // getArguments is not null here as long as the sheet was made through newInstance.
            nameEt.setText(getArguments().getString(ARG_NAME));
            emailEt.setText(getArguments().getString(ARG_EMAIL));
        }

        // Kind 0 cancels and any other kind saves, as EditProfileClickListener dispatches them.
        view.findViewById(AppResources.id.cancelBtn).setOnClickListener(new EditProfileClickListener(this, 0));
        saveBtn.setOnClickListener(new EditProfileClickListener(this, 1));
    }

    public static void onCancelClicked(EditProfileBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    /**
     * Only the name is required. The email is sent as typed, even when empty, with no format check
     * here. Both values are trimmed, so a name of only spaces counts as empty and gets the error.
     */
    public static void onSaveClicked(EditProfileBottomSheet sheet, View view) {
        String name = sheet.nameEt.getText().toString().trim();
        String email = sheet.emailEt.getText().toString().trim();
        if (name.isEmpty()) {
            sheet.nameEt.setError(sheet.getString(AppResources.string.error_required));
        } else {
            sheet.save(name, email);
        }
    }

    private void save(String name, String email) {
        // Off while the request runs; onError turns it back on and success closes the sheet.
        saveBtn.setEnabled(false);
        JSONObject params = new JSONObject();
        try {
            params.put("name", name);
            params.put("email", email);
        } catch (Exception ignored) {
        }
        new AppRequestHelper(requireContext()).securePut("getUpdateProfile", params, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The sheet may have closed before the answer, and requireContext would throw
                // then.
                if (!isAdded()) return;
                Toast.makeText(requireContext(), response.optString("message", "Profile updated"), Toast.LENGTH_SHORT).show();
                ((MyAccountActivity) requireActivity()).loadData();
                // State loss is allowed because the answer may come after the activity has saved
                // its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(String message, int code, String errorBody) {
                if (!isAdded()) return;
                saveBtn.setEnabled(true);
                // The raw error body and a fallback text both go to Helper.errorMessage, which
                // chooses the message shown.
                Toast.makeText(requireContext(), Helper.errorMessage(errorBody, "Could not update the profile. Please try again."), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
