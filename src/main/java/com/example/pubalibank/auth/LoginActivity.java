/*
 * Signs a user in, or sends them straight on when a session is already stored. onCreate either
 * forwards to MainActivity or wires the form. A login click keeps the typed id and password in
 * fields and posts them, and the answer reaches onSuccess or onError through the
 * SecureRequestCallback this class implements. onSuccess writes the session before choosing
 * between the remember-credentials dialog and MainActivity, and onDialogClick later reads the same
 * typed fields, so they must outlive the request. Every way on to MainActivity passes through
 * openMain.
 */
package com.example.pubalibank.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.pubalibank.MainActivity;
import com.example.pubalibank.R;
import com.example.pubalibank.activities.tally_customer.DialogClickListener;
import com.example.pubalibank.session.SessionManager;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.DeviceLockPrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen and the app's launcher. A stored session goes straight to MainActivity. The user
 * id and password are posted as they are; the server checks them and its message is shown on a
 * refusal. With the device lock on, a sign-in asks whether to remember the credentials for it.
 */
public class LoginActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    private static final String LOGIN_ENDPOINT = "/api/auth/login";

    private EditText userNameEt, passEt;
    private ImageView passwordToggle;
    private View loginBtn;
    /**
     * Starts false to match the field's hidden input; each toggle flips it, and the input type and
     * icon are both derived from it.
     */
    private boolean passwordVisible = false;
    /**
     * Kept from the last login click, so the success handler and the remember dialog compare and
     * store what was actually sent, not whatever the fields hold later.
     */
    private String typedUser, typedPass;

    private AppRequestHelper appHelper;
    private SessionManager session;
    private DeviceLockPrefsManager lockPrefsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);
        // Checked before setContentView: with a stored session the activity finishes without
        // inflating the form, so none of the view fields or helpers below are assigned on that
        // path.
        if (session.isLoggedIn()) {
            openMain();
            return;
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);

        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        // Pads the root view by the system bar insets, which EdgeToEdge otherwise lets the content
        // draw under.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        appHelper = new AppRequestHelper(this);
        lockPrefsManager = new DeviceLockPrefsManager(this);

        userNameEt = findViewById(R.id.userNameEt);
        passEt = findViewById(R.id.passEt);
        passwordToggle = findViewById(R.id.passwordToggle);
        loginBtn = findViewById(R.id.loginBtn);

        // All four views share one listener class, told apart only by the number passed with the
        // activity.
        loginBtn.setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.forgotPassTv).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.regBtn).setOnClickListener(new LoginClickListener(this, 2));
        passwordToggle.setOnClickListener(new LoginClickListener(this, 3));
    }

    /** Sign in: the server's address comes from the app's setting, then the public login call. */
    public static void onLoginClicked(LoginActivity activity, View view) {
        // The user id is trimmed, but the password is sent exactly as typed, so leading or
        // trailing spaces stay part of it.
        activity.typedUser = activity.userNameEt.getText().toString().trim();
        activity.typedPass = activity.passEt.getText().toString();
        JSONObject body = new JSONObject();
        try {
            body.put("username", activity.typedUser);
            body.put("password", activity.typedPass);
        } catch (JSONException e) {
            // Putting two string values under fixed names cannot fail, so a JSONException here is
            // treated as a programming error rather than shown to the user.
            throw new IllegalStateException(e);
        }
        // Stays disabled until onSuccess or onError enables it again, so repeated taps can't send
        // a second login while one is pending.
        activity.loginBtn.setEnabled(false);
        // The base URL is set again on every click, before the post, from the configured string
        // resource.
        activity.appHelper.setBaseUrl(activity.getString(R.string.api_base_url));
        activity.appHelper.publicPost(LOGIN_ENDPOINT, body, activity);
    }

    public static void openForgotPassword(LoginActivity activity, View view) {
        activity.startActivity(new Intent(activity, ForgotActivity.class));
    }

    public static void openRegister(LoginActivity activity, View view) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    /** Shows or hides the password, keeping the cursor at its end. */
    public static void togglePasswordVisibility(LoginActivity activity, View view) {
        activity.passwordVisible = !activity.passwordVisible;
        activity.passEt.setInputType(InputType.TYPE_CLASS_TEXT | (activity.passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        activity.passEt.setSelection(activity.passEt.getText().length());
        activity.passwordToggle.setImageResource(activity.passwordVisible ? R.drawable.ic_eye_open : R.drawable.ic_eye_closed);
    }

    /** The remember-credentials dialog: the positive button keeps them for the device lock. */
    public static void onDialogClick(LoginActivity activity, DialogInterface dialog, int which) {
        // Only the positive button passes true; the negative button passes false with the same
        // user and password, and what is kept then is up to the prefs manager.
        activity.lockPrefsManager.setRememberCredentials(which == DialogInterface.BUTTON_POSITIVE,
                activity.typedUser, activity.typedPass);
        dialog.dismiss();
        // The dialog is dismissed before openMain finishes this activity.
        activity.openMain();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Re-enabled first, so the button works again even when the response is malformed and the
        // method returns early.
        loginBtn.setEnabled(true);
        try {
            // A missing key makes getString or getJSONObject throw, so the user gets a toast and
            // stays here; the endpoints object is stored as its JSON text.
            session.saveLoginSession(response.getString("access_token"), response.getString("base_url"),
                    response.getJSONObject("endpoints").toString());
            session.storeUserId(response.getInt("user_id"));
            session.setUserName(response.getString("name"));
        } catch (JSONException e) {
            Toast.makeText(this, "Unexpected server response", Toast.LENGTH_SHORT).show();
            return;
        }
        // True only when credentials are stored and belong to the id just typed; typedUser is the
        // trimmed value, so a stored id matches even if spaces were typed around it.
        boolean rememberedForUser = lockPrefsManager.isCredentialsRemembered()
                && typedUser.equals(lockPrefsManager.getUsername());
        // With the device lock off, or the credentials already stored for this user, the user goes
        // straight to MainActivity; otherwise the question comes first.
        if (lockPrefsManager.isDeviceLockEnabled() && !rememberedForUser) {
            DialogClickListener listener = new DialogClickListener(this, 1);
            // Not cancelable, so the user must answer yes or no, and the only way on is through
            // onDialogClick.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.remember_credentials_title)
                    .setMessage(R.string.remember_credentials_message)
                    .setPositiveButton(R.string.remember_credentials_yes, listener)
                    .setNegativeButton(R.string.remember_credentials_no, listener)
                    .setCancelable(false)
                    .show();
        } else {
            openMain();
        }
    }

    /** Shows the server's message (e.g. a wrong password or an empty field). */
    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        loginBtn.setEnabled(true);
        String message = errorMsg;
        // With no raw body, or one that isn't a JSON object, errorMsg is shown unchanged; a JSON
        // body without "message" falls back to it as well.
        if (rawBody != null) {
            try {
                message = new JSONObject(rawBody).optString("message", errorMsg);
            } catch (JSONException ignored) {
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * finish() takes the sign-in screen off the back stack, so Back from MainActivity does not
     * return here.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
