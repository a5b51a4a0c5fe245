/*
 * Checks a one-time code for the phone number and purpose given in the starting intent, and can
 * ask the server for a new code. Both calls post a small JSON body through postJson, which
 * PassSetupActivity also uses, and their string answers reach handleResponse. Only an answer with
 * verified set to true moves on, and the purpose decides whether the next screen is sign-in or
 * password setup. messageOf, which is also shared, pulls the server's message out of a failed
 * call.
 */
package com.example.pubalibank.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.pubalibank.R;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueueProvider;

/**
 * The one-time code sent to a phone, for a new registration ("register") or a forgotten password
 * ("reset"). A checked registration code leads to sign-in; a checked reset code to
 * PassSetupActivity with the reset token the server answers.
 */
public class VerificationActivity extends AppCompatActivity {
    static final String SEND_PATH = "/api/auth/send-otp", VERIFY_PATH = "/api/auth/verify-otp";

    private TextInputEditText otpEt;
    private MaterialButton verifyBtn;
    /**
     * Read once from the intent in onCreate and sent with every call; a missing phone or purpose
     * leaves that key out of the body.
     */
    private String phone, purpose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_verification2);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        phone = getIntent().getStringExtra("phone");
        purpose = getIntent().getStringExtra("purpose");

        otpEt = findViewById(R.id.otpEt);
        verifyBtn = findViewById(R.id.verifyBtn);
        ((TextView) findViewById(R.id.otp_desc)).setText(getString(R.string.otp_sent_to, phone));

        findViewById(R.id.backBtn).setOnClickListener(new VerificationClickListener(this, 0));
        findViewById(R.id.resendBtn).setOnClickListener(new VerificationClickListener(this, 1));
        verifyBtn.setOnClickListener(new VerificationClickListener(this, 2));
    }

    /** POSTs a JSON body to a path of the app's server and hands the answer text to the callbacks. */
    static void postJson(Context context, String path, JSONObject body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The base URL is trimmed so stray whitespace in the resource doesn't end up inside the
        // URL; the path is appended as is, so it must start with a slash.
        StringRequest request = new StringRequest(Request.Method.POST,
                context.getString(R.string.api_base_url).trim() + path, listener, errorListener) {
            @Override
            public String getBodyContentType() {
                // Replaces Volley's form-encoded default, so the server reads the body as JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Serialised only when Volley sends the request, so the body object must not
                // change after postJson is called.
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                h.put("code-key", context.getPackageName());
                h.put("version", "1.0");
                h.put("Accept", "application/json");
                return h;
            }
        };
        // Turns off Volley's cache for this request, so each answer comes from the server.
        request.setShouldCache(false);
        RequestQueueProvider.getRequestQueue(context).add(request);
    }

    /** The server's "message" from an error answer, else the fallback. */
    static String messageOf(VolleyError error, String fallback) {
        try {
            // networkResponse is null when no response arrived, and that exception lands in the
            // same catch as a non-JSON body, giving the fallback.
            return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("message", fallback);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The phone and purpose of this screen, with the typed code when there is one. */
    private JSONObject body(String otp) {
        try {
            JSONObject body = new JSONObject().put("phone", phone).put("purpose", purpose);
            // put returns the same object, so the code joins phone and purpose; a resend passes
            // null and sends no otp key.
            return otp == null ? body : body.put("otp", otp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Back
    public static void onBackClicked(VerificationActivity activity, View view) {
        activity.finish();
    }

    // Resend: the server issues a new code, the old one stops working
    @SuppressWarnings("unchecked")
    public static void resendCode(VerificationActivity activity, View view) {
        // Unlike verify, a resend leaves the verify button enabled.
        VerificationCallbacks callbacks = new VerificationCallbacks(activity, 1);
        postJson(activity, SEND_PATH, activity.body(null), callbacks, callbacks);
    }

    // Verify the typed code
    @SuppressWarnings("unchecked")
    public static void verifyCode(VerificationActivity activity, View view) {
        // An empty code is not checked here; it goes to the server like any other.
        String code = activity.otpEt.getText() == null ? "" : activity.otpEt.getText().toString().trim();
        // Stays disabled until handleResponse or onVerifyError enables it again.
        activity.verifyBtn.setEnabled(false);
        Helper.fieldError(activity.otpEt, null);
        VerificationCallbacks callbacks = new VerificationCallbacks(activity, 0);
        postJson(activity, VERIFY_PATH, activity.body(code), callbacks, callbacks);
    }

    // Answers of both the resend and the verify call
    public static void handleResponse(VerificationActivity activity, String response) {
        // A resend answer also passes here and enables a button it never disabled, which changes
        // nothing.
        activity.verifyBtn.setEnabled(true);
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            activity.toast(activity.getString(R.string.otp_error_answer));
            return;
        }
        activity.toast(json.optString("message"));
        if (!json.optBoolean("verified")) return;  // a resend: wait for the new code
        // Only the exact purpose "reset" leads to PassSetupActivity; "register" or a missing
        // purpose leads to sign-in.
        if ("reset".equals(activity.purpose)) {
            // optString gives an empty token if the answer lacks one, and PassSetupActivity posts
            // it as it is.
            activity.startActivity(new Intent(activity, PassSetupActivity.class)
                    .putExtra("phone", activity.phone)
                    .putExtra("reset_token", json.optString("reset_token")));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Finishing in both cases removes this screen, so Back from the next one doesn't return to
        // a used code.
        activity.finish();
    }

    // Verify refused (wrong or used code)
    public static void onVerifyError(VerificationActivity activity, VolleyError error) {
        activity.verifyBtn.setEnabled(true);
        // Shown as the field's error instead of a toast, next to the code that was refused.
        Helper.fieldError(activity.otpEt, messageOf(error, activity.getString(R.string.otp_error_failed)));
    }

    // Resend refused
    public static void onResendError(VerificationActivity activity, VolleyError error) {
        activity.toast(messageOf(error, activity.getString(R.string.otp_error_resend)));
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
