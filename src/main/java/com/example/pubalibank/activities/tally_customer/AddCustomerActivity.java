/*
 * Runs a form screen that creates a customer from a required name, a phone and an optional initial
 * due amount. onCreate wires the views and the confirm button. createCustomer checks the name and
 * builds a JSON body. It then posts that body to "customer-create" through AppRequestHelper. A
 * loading dialog stays up from just before the body is built until the request fails or returns.
 * On success the screen reports RESULT_OK to its caller and closes.
 */
package com.example.pubalibank.activities.tally_customer;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.modals.LoadingDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomerActivity extends AppCompatActivity {
    private static final String TAG = "AddCustomerActivity";

    // Views
    private TextInputLayout nameLayout, phoneLayout, dueLayout;
    private TextInputEditText nameEt, phoneEt, dueEt;
    private MaterialButton confirmBtn;

    // Helpers
    private AppRequestHelper appHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        // It is set before the content view is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_add_customer);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Passing false asks for light status bar icons, which suit a dark bar behind the
        // edge-to-edge layout.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        final View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsListener(10));

        // Tapping anywhere on the toolbar view closes the screen without setting a result.
        findViewById(R.id.toolbar).setOnClickListener(v -> finish());

        nameLayout = findViewById(R.id.nameLayout);
        phoneLayout = findViewById(R.id.phoneLayout);
        dueLayout = findViewById(R.id.dueLayout);
        nameEt = findViewById(R.id.nameEt);
        phoneEt = findViewById(R.id.phoneEt);
        dueEt = findViewById(R.id.dueEt);
        confirmBtn = findViewById(R.id.confirmBtn);

        // The request helper is built once per activity and reused by every confirm tap.
        appHelper = new AppRequestHelper(this);

        confirmBtn.setOnClickListener(v -> createCustomer());
    }

    // Pads the root view by the system bar insets
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    /**
     * Reads and trims all three fields, validates, builds the JSON body and sends it. On invalid
     * input it returns early, so no request goes out.
     */
    private void createCustomer() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String due = dueEt.getText().toString().trim();

        // Only the name is required, and whitespace alone counts as empty after trim. Phone and
        // due may both be blank.
        if (name.isEmpty()) {
            nameLayout.setError("Customer name is required");
            nameEt.requestFocus();
            return;
        } else {
            // Clears any error left from an earlier failed attempt once the name is valid.
            nameLayout.setError(null);
        }

        // The dialog opens before parsing, so the parse-failure branch below must hide it again.
        LoadingDialog.showLoading(getSupportFragmentManager(), "Creating Customer...");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            // A blank due leaves "initial_due" out of the body entirely rather than sending zero.
            // For example, "150.5" is sent as the number 150.5.
            if (!due.isEmpty()) {
                jsonObject.put("initial_due", Double.parseDouble(due));
            }
        } catch (JSONException | NumberFormatException e) {
            // Reached when the due text is not a number, for example "12a". The dialog is hidden
            // so the form stays usable for another try.
            LoadingDialog.hide(getSupportFragmentManager());

            Toast.makeText(this, "Invalid input.", Toast.LENGTH_SHORT).show();
            return;
        }


        // The callback hides the dialog on both outcomes. The form is kept open on error so the
        // user can resubmit.
        appHelper.securePost("customer-create", jsonObject, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(AddCustomerActivity.this, "Customer created successfully!", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the launching screen know a customer was added, for example so it
                // can refresh.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(AddCustomerActivity.this, "Failed to create customer.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
