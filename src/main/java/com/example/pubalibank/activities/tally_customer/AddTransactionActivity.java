package com.example.pubalibank.activities.tally_customer;

import F4.l_2;

import O.D0_2;
import O.E0_2;
import O.F0_2;
import O.H0_2;
import O.M_2;
import O.Z_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.r_2;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.modals.LoadingDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.n_2;
import com.google.android.material.datepicker.p;
import com.google.android.material.datepicker.w_2;
import com.google.android.material.datepicker.z_2;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import g.j_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a GAVE or RECEIVED entry for the customer whose id and name arrive as intent extras.
 */
public class AddTransactionActivity extends j_2 {
    private static final String TAG = "AddTransactionActivity";

    // Data from Intent
    private long customerId;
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
    private long selectedDateMillis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        r_2.a(this);
        setContentView(R.layout.activity_add_transaction);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        T1.f_2 windowInsetsControllerCompat = new T1.f_2(decorView);

        l_2 controller;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            H0_2 h0 = new H0_2(window.getInsetsController(), windowInsetsControllerCompat);
            h0.c = window;
            controller = h0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new F0_2(window, windowInsetsControllerCompat);
        } else {
            controller = new E0_2(window, windowInsetsControllerCompat);
        }

        controller.F(false);

        final View mainView = findViewById(R.id.main);
        InsetsListener insetsListener = new InsetsListener(11);
        WeakHashMap viewMap = Z_2.a;
        M_2.u(mainView, insetsListener);

        // A missing extra yields -1, which is sent unchanged as customer_id.
        customerId = getIntent().getLongExtra("CUSTOMER_ID", -1L);
        customerName = getIntent().getStringExtra("CUSTOMER_NAME");
        // This extra only chooses which radio starts checked. The type sent is read from the
        // radios at submit time.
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
        // Defaults to the current time, so the date field and the payload have a value even if the
        // picker is never opened.
        selectedDateMillis = System.currentTimeMillis();

        setupDatePicker();

        // Calling equals on the literal tolerates a null extra. Any value other than "GAVE", null
        // included, preselects RECEIVED.
        if ("GAVE".equals(transactionType)) {
            gaveRadio.setChecked(true);
        } else {
            receivedRadio.setChecked(true);
        }

        confirmBtn.setOnClickListener(v -> createTransaction());
    }

    // Pads the root view by the system bar insets
    public static D0_2 applySystemBarInsets(View view, D0_2 insets) {
        G.c_2 systemBars = insets.a.f(7);
        view.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
        return insets;
    }

    private void setupDatePicker() {
        // The displayed date uses the device locale. The payload uses a separate fixed UTC format
        // built in createTransaction.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String formattedDate = dateFormat.format(new Date(selectedDateMillis));
        dateEt.setText(formattedDate);

        dateEt.setOnClickListener(v -> showDatePicker(dateFormat));
    }

    // Builds the date picker, opened at the selected month when it lies within the constraints
    private void showDatePicker(SimpleDateFormat dateFormat) {
        w_2 selector = new w_2();
        long initialSelection = this.selectedDateMillis;
        com.google.android.material.datepicker.a_2 constraintsBuilder = new com.google.android.material.datepicker.a_2();
        constraintsBuilder.a = com.google.android.material.datepicker.a_2.f;
        constraintsBuilder.b = com.google.android.material.datepicker.a_2.g;
        constraintsBuilder.e = new com.google.android.material.datepicker.e_2(Long.MIN_VALUE);
        com.google.android.material.datepicker.b_2 constraints = constraintsBuilder.a();
        p endMonth = constraints.h;
        p openMonth = constraints.g;
        // The selection is seeded from selectedDateMillis, so the picker reopens on the last
        // confirmed date.
        selector.g = z_2.a(initialSelection);
        // The open month is only set here when constraints.j is still null. The order tried is the
        // selected month, then the month from z_2.d(), then constraints.g. Each candidate must lie
        // between constraints.g and constraints.h.
        if (constraints.j == null) {
            p selectedMonth;
            if (selector.r().isEmpty() || (selectedMonth = p.t((Long) selector.r().iterator().next())).r(openMonth) < 0 || selectedMonth.r(endMonth) > 0) {
                selectedMonth = new p(z_2.d());
                if (selectedMonth.r(openMonth) >= 0 && selectedMonth.r(endMonth) <= 0) {
                    openMonth = selectedMonth;
                }
            } else {
                openMonth = selectedMonth;
            }
            constraints.j = openMonth;
        }
        // Arguments are passed in a Bundle, which the fragment keeps when it is recreated.
        n_2 picker = new n_2<>();
        Bundle bundle = new Bundle();
        bundle.putInt("OVERRIDE_THEME_RES_ID", 0);
        bundle.putParcelable("DATE_SELECTOR_KEY", selector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", constraints);
        bundle.putParcelable("DAY_VIEW_DECORATOR_KEY", null);
        bundle.putInt("TITLE_TEXT_RES_ID_KEY", 2131951865);
        bundle.putCharSequence("TITLE_TEXT_KEY", "Select Date");
        bundle.putInt("INPUT_MODE_KEY", 0);
        bundle.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        bundle.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null);
        bundle.putInt("POSITIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0);
        bundle.putCharSequence("POSITIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null);
        bundle.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        bundle.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null);
        bundle.putInt("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_RES_ID_KEY", 0);
        bundle.putCharSequence("NEGATIVE_BUTTON_CONTENT_DESCRIPTION_KEY", null);
        picker.setArguments(bundle);
        // Shares the same format object, so a picked date is displayed exactly as the initial one.
        DatePickerListener listener = new DatePickerListener(this, dateFormat);
        picker.g.add(listener);
        picker.show(getSupportFragmentManager(), "DATE_PICKER");
    }

    /**
     * The stored millis are updated first and the text is rendered from them. The field shown and
     * the date sent therefore always agree.
     */
    public static void onDateSelected(AddTransactionActivity activity, SimpleDateFormat format, Long dateMillis) {
        activity.selectedDateMillis = dateMillis;
        activity.dateEt.setText(format.format(new Date(activity.selectedDateMillis)));
    }

    /**
     * Only the amount is required. The description may be empty, and the type comes from whichever
     * radio is checked.
     */
    private void createTransaction() {
        String amount = B0.a_2.k(amountEt);
        String description = B0.a_2.k(descriptionEt);
        boolean notifySms = smsSwitch.isChecked();
        String type = gaveRadio.isChecked() ? "GAVE" : "RECEIVED";

        if (amount.isEmpty()) {
            amountLayout.setError("Amount is required");
            amountEt.requestFocus();
            return;
        } else {
            amountLayout.setError(null);
        }

        LoadingDialog.showLoading(getSupportFragmentManager(), "Saving Transaction...");

        // Locale.US keeps the digits ASCII whatever the device locale. The 'Z' is a literal, so
        // setTimeZone must stay before format, or local time would be labelled UTC.
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = isoDateFormat.format(new Date(selectedDateMillis));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customer_id", customerId);
            jsonObject.put("type", type);
            // Parsing happens inside the try, so input like "abc", NaN or Infinity hides the
            // loader and shows "Invalid input." instead of sending.
            jsonObject.put("amount", Double.parseDouble(amount));
            jsonObject.put("description", description);
            jsonObject.put("date", dateString);
            jsonObject.put("notify_sms", notifySms);
        } catch (JSONException | NumberFormatException e) {
            LoadingDialog.hide(getSupportFragmentManager());

            Toast.makeText(this, "Invalid input.", Toast.LENGTH_SHORT).show();
            return;
        }

        // On success the activity closes with RESULT_OK. On error it stays open with every field
        // kept for another attempt.
        appHelper.securePost("transaction-create", jsonObject, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(AddTransactionActivity.this, "Transaction saved!", Toast.LENGTH_SHORT).show();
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
