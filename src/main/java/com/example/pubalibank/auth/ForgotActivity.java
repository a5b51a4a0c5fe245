/*
 * Asks the server to send a reset code to the phone number entered, then opens
 * VerificationActivity with that phone and the purpose "reset". The window is marked secure and
 * drawn edge to edge, with insets applied to the root view. Two ForgotClickListener kinds route
 * taps: 0 to onBackClicked and 1 to sendResetCode. The send button stays disabled while the
 * request runs, and both outcomes enable it again.
 */
package com.example.pubalibank.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgotten password: the phone number of the account gets a reset code, checked on
 * VerificationActivity.
 */
public class ForgotActivity extends AppCompatActivity {

    private TextInputEditText phoneEt;
    private MaterialButton otpSendBtn;
    private AppRequestHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_forgot);

        // Pads the root view so content is not drawn under the system bars after
        // EdgeToEdge.enable.
        Helper.fitSystemBars(this, findViewById(R.id.main));

        phoneEt = findViewById(R.id.phoneEt);
        otpSendBtn = findViewById(R.id.otpSendBtn);
        appHelper = new AppRequestHelper(this);
        // Signed out: the server of the app's setting
        appHelper.setBaseUrl(getString(R.string.api_base_url));

        findViewById(R.id.backBtn).setOnClickListener(new ForgotClickListener(this, 0));
        otpSendBtn.setOnClickListener(new ForgotClickListener(this, 1));
    }

    // Back
    public static void onBackClicked(ForgotActivity activity, View view) {
        activity.finish();
    }

    // Send a reset code to the account's phone
    public static void sendResetCode(ForgotActivity activity, View view) {
        // A null Editable counts as empty, and surrounding spaces are trimmed; an empty phone is
        // still sent, leaving the check to the server.
        String phone = activity.phoneEt.getText() == null ? "" : activity.phoneEt.getText().toString().trim();
        // Prevents a second request while one is pending; onSuccess and onError both turn it back
        // on.
        activity.otpSendBtn.setEnabled(false);
        // Clears any earlier error before the new attempt.
        Helper.fieldError(activity.phoneEt, null);
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone).put("purpose", "reset");
        } catch (JSONException e) {
            // JSONObject.put with a non-null name and string values cannot fail, so this only
            // turns the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        activity.appHelper.publicPost(VerificationActivity.SEND_PATH, body, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                activity.otpSendBtn.setEnabled(true);
                // optString gives an empty string when the reply has no message, so the toast may
                // be blank.
                Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
                // The trimmed phone and the purpose go as extras, so VerificationActivity works on
                // the same number that received the code.
                activity.startActivity(new Intent(activity, VerificationActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("purpose", "reset"));
            }

            @Override
            public void onError(String errorMsg, int statusCode, String rawBody) {
                activity.otpSendBtn.setEnabled(true);
                // errorMsg is the fallback; a JSON body with a message replaces it, and a missing
                // or non-JSON body, including null, throws and keeps errorMsg.
                String message = errorMsg;
                try {
                    message = new JSONObject(rawBody).optString("message", errorMsg);
                } catch (Exception ignored) {
                }
                // The error shows on the phone field rather than as a toast, so it stays until the
                // next attempt clears it.
                Helper.fieldError(activity.phoneEt, message);
            }
        });
    }
}
