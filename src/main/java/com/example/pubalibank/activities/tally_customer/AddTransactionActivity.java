/*
 * Runs a form screen that records a money transaction for one customer. The customer id, the
 * customer name and an initial direction of GAVE or RECEIVED arrive in the launching Intent. A
 * date field opens a MaterialDatePicker, and DatePickerListener hands the chosen day back through
 * onDateSelected into selectedDateMillis. createTransaction validates the amount and builds a JSON
 * body with the date in UTC ISO form. It posts that body to "transaction-create" and, on success,
 * returns RESULT_OK and closes.
 */
package com.example.pubalibank.activities.tally_customer;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTransactionActivity extends AppCompatActivity {
    private static final String TAG = "AddTransactionActivity";

    // Data from Intent
    private long customerId;
    /**
     * Read once from the Intent in onCreate. transactionType only picks the initially checked
     * radio button, while the value sent comes from the radio state at submit time.
     */
    private String customerName, transactionType;

    // Views
    private TextInputLayout amountLayout, descriptionLayout, dateLayout;
    private TextInputEditText amountEt, descriptionEt, dateEt;
    private RadioGroup typeRadioGroup;
    private RadioButton gaveRadio, receivedRadio;
    private SwitchMaterial smsSwitch;
    private MaterialButton confirmBtn;

    // Helpers
    private AppRequestHelper appHelper;
    /**
     * Epoch millis of the chosen day. It is shared by the date field display, the picker's initial
     * selection and the request body, so all three stay in step.
     */
    private long selectedDateMillis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_add_transaction);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        final View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsListener(11));

        // A missing extra yields -1. That value is passed through unchanged as "customer_id".
        customerId = getIntent().getLongExtra("CUSTOMER_ID", -1L);
        customerName = getIntent().getStringExtra("CUSTOMER_NAME");
        transactionType = getIntent().getStringExtra("TRANSACTION_TYPE");

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("To: " + customerName);
        toolbar.setNavigationOnClickListener(v -> finish());

        amountLayout = findViewById(R.id.amountLayout);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        dateLayout = findViewById(R.id.dateLayout);
        amountEt = findViewById(R.id.amountEt);
        descriptionEt = findViewById(R.id.descriptionEt);
        dateEt = findViewById(R.id.dateEt);
        typeRadioGroup = findViewById(R.id.typeRadioGroup);
        gaveRadio = findViewById(R.id.gaveRadio);
        receivedRadio = findViewById(R.id.receivedRadio);
        smsSwitch = findViewById(R.id.smsSwitch);
        confirmBtn = findViewById(R.id.confirmBtn);

        appHelper = new AppRequestHelper(this);
        // Defaults to the moment the screen opens, so a transaction submitted without touching the
        // picker carries the current time.
        selectedDateMillis = System.currentTimeMillis();

        // Must run after selectedDateMillis is set, because it formats that value into the date
        // field straight away.
        setupDatePicker();

        // Comparing with the constant first tolerates a null extra. Any value other than exactly
        // "GAVE", including null, checks the received option.
        if ("GAVE".equals(transactionType)) {
            gaveRadio.setChecked(true);
        } else {
            receivedRadio.setChecked(true);
        }

        confirmBtn.setOnClickListener(v -> createTransaction());
    }

    // Pads the root view by the system bar insets
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    private void setupDatePicker() {
        // The default-locale day-month-year pattern is used only for display. The same instance is
        // handed to the picker listener so later selections show in the same format.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String formattedDate = dateFormat.format(new Date(selectedDateMillis));
        dateEt.setText(formattedDate);

        dateEt.setOnClickListener(v -> showDatePicker(dateFormat));
    }

    // Builds the date picker, opened at the selected month when it lies within the constraints
    private void showDatePicker(SimpleDateFormat dateFormat) {
        // The picker opens on the currently stored date, so reopening it shows the last confirmed
        // choice.
        long initialSelection = this.selectedDateMillis;
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select Date")
                .setSelection(initialSelection)
                .build();
        DatePickerListener listener = new DatePickerListener(this, dateFormat);
        picker.addOnPositiveButtonClickListener(listener);
        picker.show(getSupportFragmentManager(), "DATE_PICKER");
    }

    /**
     * Static entry point used by DatePickerListener. It stores the confirmed millis and rewrites
     * the date field from that stored value.
     */
    public static void onDateSelected(AddTransactionActivity activity, SimpleDateFormat format, Long dateMillis) {
        activity.selectedDateMillis = dateMillis;
        activity.dateEt.setText(format.format(new Date(activity.selectedDateMillis)));
    }

    private void createTransaction() {
        String amount = amountEt.getText().toString().trim();
        String description = descriptionEt.getText().toString().trim();
        boolean notifySms = smsSwitch.isChecked();
        // Exactly one radio is checked from onCreate on, so anything not "gave" is sent as
        // "RECEIVED".
        String type = gaveRadio.isChecked() ? "GAVE" : "RECEIVED";

        // The amount is the only required field. An empty description is sent as an empty string.
        if (amount.isEmpty()) {
            amountLayout.setError("Amount is required");
            amountEt.requestFocus();
            return;
        } else {
            amountLayout.setError(null);
        }

        LoadingDialog.showLoading(getSupportFragmentManager(), "Saving Transaction...");

        // Locale.US keeps the digits ASCII, and the UTC zone makes the literal 'Z' suffix true.
        // For example, millis 0 formats as 1970-01-01T00:00:00Z.
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = isoDateFormat.format(new Date(selectedDateMillis));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_id", customerId);
            jsonObject.put("type", type);
            // Parsing happens inside the try, so a non-numeric amount such as "1,000" lands in the
            // catch below with the dialog already shown.
            jsonObject.put("amount", Double.parseDouble(amount));
            jsonObject.put("description", description);
            jsonObject.put("date", dateString);
            jsonObject.put("notify_sms", notifySms);
        } catch (JSONException | NumberFormatException e) {
            // Hides the dialog opened above before bailing out, so the form is usable again.
            LoadingDialog.hide(getSupportFragmentManager());

            Toast.makeText(this, "Invalid input.", Toast.LENGTH_SHORT).show();
            return;
        }

        appHelper.securePost("transaction-create", jsonObject, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(AddTransactionActivity.this, "Transaction saved!", Toast.LENGTH_SHORT).show();
                // Signals the launching screen that a transaction was stored. On error, the form
                // stays open with its inputs intact.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(AddTransactionActivity.this, "Failed to save transaction.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
