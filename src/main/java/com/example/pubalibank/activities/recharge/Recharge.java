/*
 * Checks the recharge form and posts it, with the number reduced to local digits by localNumber.
 * onCreate registers the contact and permission launchers, then bindViews wires the buttons, the
 * fixed operator grid and the recent-number suggestions. The contact button asks for the contacts
 * permission; handlePermissionResult then opens the phone picker, and handleContactResult puts the
 * chosen number into the field. handleSubmitClick checks the operator, type, number and amount in
 * that order and shows the first failure as a toast. If all pass, it shows the progress bar,
 * disables the button and posts with RechargeRequestCallback.
 */
package com.example.pubalibank.activities.recharge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.OperatorAdapter;
import com.example.pubalibank.model.Operator;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.example.pubalibank.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Recharges a phone: an operator, prepaid or postpaid, a number typed, offered from the recent
 * numbers (Prefs) or picked from the contacts, and an amount, sent to "recharge-create" and
 * answered in RechargeRequestCallback. Clicks come through RechargeClickListener 0-3, the contact
 * pick and the contacts permission through RechargeResultCallback 0 and 1.
 */
public class Recharge extends AppCompatActivity {

    /**
     * The smallest amount handleSubmitClick accepts: 10 passes and 9.99 fails.
     */
    static final double MIN_AMOUNT = 10;

    private final List<Operator> operators = new ArrayList<>();
    /**
     * Set by a tap in the operator grid and null until then, which is the first thing submit
     * checks.
     */
    private Operator selectedOperator;
    private RadioGroup typeRadioGroup;
    private AutoCompleteTextView numberEt;
    EditText amountEt;
    View submitBtn;
    ProgressBar progressBar;
    Prefs prefs;
    private AppRequestHelper appHelper;
    private ActivityResultLauncher<Intent> contactLauncher;
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_recharge);
        Helper.fitSystemBars(this, findViewById(R.id.main));

        // Activity-result launchers must be registered before the activity starts, which is why
        // this is done in onCreate and not on click.
        contactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new RechargeResultCallback(this, 0));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new RechargeResultCallback(this, 1));
        bindViews();
    }

    private void bindViews() {
        appHelper = new AppRequestHelper(this);
        prefs = new Prefs(this);
        typeRadioGroup = findViewById(R.id.typeRadioGroup);
        numberEt = findViewById(R.id.numberEt);
        amountEt = findViewById(R.id.amountEt);
        submitBtn = findViewById(R.id.submitBtn);
        progressBar = findViewById(R.id.progressBar);

        findViewById(R.id.backBtn).setOnClickListener(new RechargeClickListener(this, 0));
        findViewById(R.id.pickContactBtn).setOnClickListener(new RechargeClickListener(this, 1));
        // All four quick-amount buttons share index 2; handleQuickAmountClick tells them apart by
        // the text of the clicked view.
        for (int id : new int[]{R.id.amountOneBtn, R.id.amountTwoBtn, R.id.amountThreeBtn, R.id.amountFourBtn}) {
            findViewById(id).setOnClickListener(new RechargeClickListener(this, 2));
        }
        submitBtn.setOnClickListener(new RechargeClickListener(this, 3));

        // The operator list is fixed in code rather than loaded, and its name is what gets sent as
        // "operator".
        operators.add(new Operator("Grameenphone", R.drawable.grameenphone));
        operators.add(new Operator("Robi", R.drawable.robi));
        operators.add(new Operator("Airtel", R.drawable.airtel));
        operators.add(new Operator("Banglalink", R.drawable.banglalink));
        operators.add(new Operator("Teletalk", R.drawable.teletalk));
        operators.add(new Operator("Skitto", R.drawable.skitto));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // A tap only records the operator; nothing is sent until submit.
        recyclerView.setAdapter(new OperatorAdapter(operators, operator -> selectedOperator = operator));

        // Suggestions appear once one character has been typed.
        numberEt.setThreshold(1);
        loadRecentNumbers();
    }

    /** The recent numbers (Prefs), offered as the number is typed. */
    void loadRecentNumbers() {
        // Builds a new adapter over a copy of the Prefs list, so each call shows the list as it
        // stands at that moment.
        numberEt.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(prefs.getRecentNumbers())));
    }

    /** Back. */
    public static void handleBackClick(Recharge activity, View view) {
        activity.finish();
    }

    /** Pick from contacts: asks for the contacts permission first (answered at once if held). */
    public static void handlePickContactClick(Recharge activity, View view) {
        // RequestPermission answers through RechargeResultCallback 1, whether or not a dialog was
        // shown.
        activity.permissionLauncher.launch(Manifest.permission.READ_CONTACTS);
    }

    /** A quick amount button: its amount goes into the amount field. */
    public static void handleQuickAmountClick(Recharge activity, View view) {
        // The button's label becomes the amount and is parsed at submit just like typed text.
        activity.amountEt.setText(((TextView) view).getText());
    }

    /** Recharge: checks the choices in screen order, then sends them. */
    public static void handleSubmitClick(Recharge activity, View view) {
        // The number is normalized before the empty check, so input with no digits counts as
        // empty.
        String number = localNumber(activity.numberEt.getText().toString());
        String amountText = activity.amountEt.getText().toString().trim();
        int typeId = activity.typeRadioGroup.getCheckedRadioButtonId();
        if (activity.selectedOperator == null) {
            activity.toast(activity.getString(R.string.payments_select_operator));
        } else if (typeId == View.NO_ID) {
            activity.toast(activity.getString(R.string.validation_type_required));
        } else if (number.isEmpty()) {
            activity.toast(activity.getString(R.string.validation_number_empty));
        } else if (amountText.isEmpty()) {
            activity.toast(activity.getString(R.string.validation_amount_empty));
        } else if (Helper.safeParseDouble(amountText) < MIN_AMOUNT) {
            activity.toast(activity.getString(R.string.validation_amount_min));
        } else {
            try {
                JSONObject body = new JSONObject()
                        .put("operator", activity.selectedOperator.getName())
                        .put("type", typeId == R.id.prepaidBtn ? "prepaid" : "postpaid")
                        .put("number", number)
                        .put("amount", Helper.safeParseDouble(amountText));
                // Shown and disabled before the post so a second tap cannot send again while the
                // post is pending.
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.submitBtn.setEnabled(false);
                // The normalized number goes to the callback as well as in the body.
                activity.appHelper.securePost("recharge-create", body, new RechargeRequestCallback(activity, number));
            } catch (Exception e) {
                // JSONObject.put throws for a non-finite double, so such an amount ends here and
                // nothing is posted.
                activity.toast("Parsing error");
            }
        }
    }

    /** The contacts permission answered: opens the phone-number picker, or says it was refused. */
    public static void handlePermissionResult(Recharge activity, Boolean granted) {
        // Boolean.TRUE.equals treats a null result as a refusal.
        if (Boolean.TRUE.equals(granted)) {
            activity.contactLauncher.launch(new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        } else {
            activity.toast(activity.getString(R.string.contact_permission_denied));
        }
    }

    /** A phone number picked: its number, made local, goes into the number field. */
    public static void handleContactResult(Recharge activity, ActivityResult result) {
        // A cancelled picker returns quietly, with no toast.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        String number = null;
        if (result.getData() != null && result.getData().getData() != null) {
            // try-with-resources closes the cursor. Only the NUMBER column is requested, so it is
            // column 0.
            try (Cursor cursor = activity.getContentResolver().query(result.getData().getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) number = cursor.getString(0);
            } catch (Exception e) {
                // A failed query is treated like an empty pick and leads to the picker error
                // below.
                number = null;
            }
        }
        // A number with no digits is rejected the same way as no number at all.
        if (number == null || localNumber(number).isEmpty()) {
            activity.toast(activity.getString(R.string.contact_picker_error));
            return;
        }
        activity.numberEt.setText(localNumber(number));
        activity.toast(activity.getString(R.string.contact_picked_success));
    }

    /** Digits only, without the country code: "+880 1712-345678" gives "01712345678". */
    static String localNumber(String raw) {
        String digits = raw.replaceAll("\\D", "");
        // Only the first two characters of "880" are cut, so the 0 that starts a local number
        // stays. Digits without that prefix come back unchanged, for example "01712345678".
        return digits.startsWith("880") ? digits.substring(2) : digits;
    }

    void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
