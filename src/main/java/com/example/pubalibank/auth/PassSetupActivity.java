/*
 * Collects and confirms a new password, then posts it together with the phone number and reset
 * token that came in this activity's intent. saveNewPassword checks the two fields locally,
 * disables the button and sends the body through VerificationActivity.postJson, handing one
 * PassSetupCallbacks object in as both listener and error listener. handleResponse and handleError
 * are the success and failure paths, and both enable the button again. Only a success answer that
 * parses as JSON sends the user back to sign-in.
 */
package com.example.pubalibank.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.example.pubalibank.R;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new password after a checked reset code: the reset token from VerificationActivity goes with
 * it. Saved, the user signs in with it.
 */
public class PassSetupActivity extends AppCompatActivity {
    private static final String RESET_PATH = "/api/auth/reset-password";

    private TextInputEditText passwordEt, confirmPasswordEt;
    private MaterialButton submitBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pass_setup);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        passwordEt = findViewById(R.id.passwordEt);
        confirmPasswordEt = findViewById(R.id.confirmPasswordEt);
        submitBtn = findViewById(R.id.submitBtn);

        findViewById(R.id.backBtn).setOnClickListener(new PassSetupClickListener(this, 0));
        submitBtn.setOnClickListener(new PassSetupClickListener(this, 1));
    }

    // Back
    public static void onBackClicked(PassSetupActivity activity, View view) {
        activity.finish();
    }

    // Save the new password
    @SuppressWarnings("unchecked")
    public static void saveNewPassword(PassSetupActivity activity, View view) {
        // getText may return null; it is treated as an empty string, which then fails the length
        // check.
        String password = activity.passwordEt.getText() == null ? "" : activity.passwordEt.getText().toString();
        String confirm = activity.confirmPasswordEt.getText() == null ? "" : activity.confirmPasswordEt.getText().toString();
        // Both errors are cleared first, so a message from an earlier attempt doesn't linger once
        // its field passes.
        Helper.fieldError(activity.passwordEt, null);
        Helper.fieldError(activity.confirmPasswordEt, null);
        // Length is checked before the match, so a short password is reported on the first field
        // even when the two differ; nothing is trimmed, so spaces count toward the eight
        // characters.
        if (password.length() < 8) {
            Helper.fieldError(activity.passwordEt, activity.getString(R.string.password_helper));
            return;
        }
        if (!password.equals(confirm)) {
            Helper.fieldError(activity.confirmPasswordEt, activity.getString(R.string.password_error_mismatch));
            return;
        }
        // Disabled only after local validation, so a failed check leaves the button usable.
        activity.submitBtn.setEnabled(false);
        JSONObject body;
        try {
            // A missing phone or reset_token extra yields null, and put with a null value leaves
            // that key out of the body.
            body = new JSONObject()
                    .put("phone", activity.getIntent().getStringExtra("phone"))
                    .put("reset_token", activity.getIntent().getStringExtra("reset_token"))
                    .put("password", password)
                    .put("password_confirmation", confirm);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The same object serves as success listener and error listener.
        PassSetupCallbacks callbacks = new PassSetupCallbacks(activity);
        VerificationActivity.postJson(activity, RESET_PATH, body, callbacks, callbacks);
    }

    // Saved: back to sign-in
    public static void handleResponse(PassSetupActivity activity, String response) {
        // Enabled again before parsing, so it is usable whatever the answer turns out to be.
        activity.submitBtn.setEnabled(true);
        try {
            // optString returns an empty string when there is no message, so the toast can be
            // blank; only an answer that isn't a JSON object takes the catch and keeps the user on
            // this screen.
            activity.toast(new JSONObject(response).optString("message"));
        } catch (Exception e) {
            activity.toast(activity.getString(R.string.otp_error_answer));
            return;
        }
        // With a LoginActivity already in the task, CLEAR_TOP removes the screens above it, so
        // Back will not return to the reset flow.
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }

    public static void handleError(PassSetupActivity activity, VolleyError error) {
        activity.submitBtn.setEnabled(true);
        // Shows the server's message from the error body when it has one, else the generic
        // pass_setup_error text.
        activity.toast(VerificationActivity.messageOf(error, activity.getString(R.string.pass_setup_error)));
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
