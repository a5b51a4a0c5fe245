/*
 * Collects the savings reason, duration, DPS type and deposit amount from four spinners, fetches
 * the user's balance, and on proceed checks the choices against that balance before opening
 * SavingsTypeActivity with them as extras. Spinner callbacks write the select fields, onSuccess
 * writes balance, and handleProceedClick reads both, so these fields are the only link between
 * those paths. initViews must run before fetch, since it creates appHelper and balanceTv, which
 * the request and its reply use. Picking a short duration narrows the DPS spinner to weekly only.
 */
package com.example.pubalibank.activities.savings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SavingsTermsActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@Terms";
    private Spinner durationItem;
    private Spinner dpsItem;
    private Spinner depositItem;
    private Spinner reasonItem;
    /**
     * The select fields hold the exact text of the chosen spinner row, placeholders such as
     * "Select reason" included; balance is the raw server string and stays null until a successful
     * balance reply arrives.
     */
    private String selectDuration = "", selectDps = "", selectDeposit = "", selectReason = "", balance, profit;
    /**
     * The two DPS lists are swapped onto dpsItem by updateDpsListBasedOnDuration; reasonList feeds
     * reasonItem.
     */
    private List<String> fullDpsList, weeklyOnlyDpsList, reasonList;
    private AppRequestHelper appHelper;
    private TextView balanceTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_terms);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        View main = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsListener(8));

        // kind 2 sends this click to handleProceedClick.
        findViewById(R.id.savingsProceedBtn).setOnClickListener(new ClickRouter(this, 2));

        initViews();
        fetch();
    }

    /**
     * Checks run in a fixed order, reason, duration, DPS type, deposit, and the first placeholder
     * still selected shows its toast and stops. Commas are stripped before parsing, so balance
     * "1,200.50" becomes 1200.50; against deposit "5000" that gives the insufficient balance
     * toast, while "1000" proceeds. If no balance has arrived it becomes the empty string,
     * parseDouble throws, and "Invalid amount" is shown.
     */
    public static void handleProceedClick(SavingsTermsActivity activity, View view) {
        String balance = activity.balance == null ? "" : activity.balance.replace(",", "");
        String selectDeposit = activity.selectDeposit == null ? "" : activity.selectDeposit.replace(",", "");

        if (activity.selectReason.equals("Select reason")) {
            activity.toast("Please select savings reason");
            return;
        }

        if (activity.selectDuration.equals("Select Duration")) {
            activity.toast("Please select savings duration");
            return;
        }

        if (activity.selectDps.equals("Select DPS Type")) {
            activity.toast("Please select DPS Type");
            return;
        }

        if (activity.selectDeposit.equals("Select Deposit Amount")) {
            activity.toast("Please select deposit amount");
            return;
        }

        try {
            if (Double.parseDouble(balance) < Double.parseDouble(selectDeposit)) {
                activity.toast("Insufficient balance to make deposit");
            } else {
                Intent intent = new Intent(activity, SavingsTypeActivity.class);
                // The extras carry the raw spinner text, so duration is still a label such as "12
                // Months" and deposit keeps any commas.
                intent.putExtra("reason",  activity.selectReason);
                intent.putExtra("duration",  activity.selectDuration);
                intent.putExtra("dps_type",  activity.selectDps);
                intent.putExtra("deposit",  activity.selectDeposit);
                activity.startActivity(intent);
            }
        } catch (NumberFormatException e) {
            activity.toast("Invalid amount");
        }
    }

    public static void onReasonSelected(SavingsTermsActivity activity, String value) {
        activity.selectReason = value;
    }

    public static void onDepositSelected(SavingsTermsActivity activity, String value) {
        activity.selectDeposit = value;
    }

    public static void onDpsSelected(SavingsTermsActivity activity, String value) {
        activity.selectDps = value;
    }

    private void fetch() {
        // The reply comes back through onSuccess or onError on this activity.
        appHelper.secureGet("getUserBalance", this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply with success false is ignored, leaving balance null and the label unchanged.
            if (response.getBoolean("success")) {
                JSONObject data = response.getJSONObject("data");

                balance = data.getString("balance");

                String currency = data.getString("currency");

                balanceTv.setText("Available Balance: " + balance + " " + currency);

            }
        } catch (Exception e) {
            // Missing keys or a data field that is not an object land here as a JSONException and
            // show a parsing toast.
            Log.e("@@@", e.getMessage());
            toast("Parsing error");
        }

    }

    @SuppressLint("NewApi")
    private void initViews() {
        profit = getIntent().getStringExtra("profit");
        durationItem = findViewById(R.id.durationItem);
        dpsItem = findViewById(R.id.dpsItem);
        depositItem = findViewById(R.id.depositItem);
        reasonItem = findViewById(R.id.reasonItem);
        balanceTv = findViewById(R.id.balanceTv);
        appHelper = new AppRequestHelper(this);

        // Index 0 of each list is a placeholder that the spinner shows first; handleProceedClick
        // rejects it by its text, so the placeholder strings here and there must match exactly.
        List<String> depositList = new ArrayList<>();
        depositList.add("Select Deposit Amount"); depositList.add("250");
        depositList.add("500"); depositList.add("1000"); depositList.add("5000");

        fullDpsList = new ArrayList<>();
        fullDpsList.add("Select DPS Type");
        fullDpsList.add("Weekly");
        fullDpsList.add("Monthly");

        reasonList = new ArrayList<>();
        reasonList.add("Select reason");
        reasonList.add("Financial Security"); reasonList.add("Achieving Goals");
        reasonList.add("Retirement Planning"); reasonList.add("Avoiding Debt");
        reasonList.add("Investment Opportunities"); reasonList.add("Peace of Mind");
        reasonList.add("Supporting Family Needs");

        weeklyOnlyDpsList = new ArrayList<>();
        weeklyOnlyDpsList.add("Select DPS Type");
        weeklyOnlyDpsList.add("Weekly");

        // These labels must match the cases in updateDpsListBasedOnDuration and
        // SavingsTypeActivity.parseDurationInMonths, which compare exact strings.
        List<String> durationList = new ArrayList<>();
        durationList.add("Select Duration");
        durationList.add("6 Months");
        durationList.add("12 Months");
        durationList.add("24 Months");
        durationList.add("36 Months");
        durationList.add("48 Months");

        setupSpinner(reasonItem, reasonList, new ItemSelectionRouter(this, 0));
        setupSpinner(depositItem, depositList, new ItemSelectionRouter(this, 1));

        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, durationList);
        durationItem.setAdapter(durationAdapter);

        // Duration gets its own listener instead of setupSpinner because a change must also swap
        // the DPS list.
        durationItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectDuration = parent.getItemAtPosition(position).toString();
                if(position != 0) Toast.makeText(SavingsTermsActivity.this, selectDuration, Toast.LENGTH_SHORT).show();
                updateDpsListBasedOnDuration(selectDuration);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Only dpsItem's adapter is replaced later, so this listener stays attached across
        // duration changes.
        setupSpinner(dpsItem, fullDpsList, new ItemSelectionRouter(this, 2));
    }

    /**
     * Binds data to spinner and forwards the text of each selected row to callback, toasting every
     * choice except the placeholder at position 0.
     */
    private void setupSpinner(Spinner spinner, List<String> data, OnItemSelected callback) {
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, data));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = parent.getItemAtPosition(position).toString();
                if(position != 0) Toast.makeText(SavingsTermsActivity.this, selected, Toast.LENGTH_SHORT).show();
                callback.onSelected(selected);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void toast(String s){
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 6 or 12 months offer only Weekly; 24, 36 and 48 months, and the placeholder, offer Weekly
     * and Monthly. Each call installs a new adapter on the DPS spinner. Example: picking "12
     * Months" leaves only "Select DPS Type" and "Weekly".
     */
    private void updateDpsListBasedOnDuration(String duration) {
        List<String> activeList;
        switch (duration) {
            case "24 Months":
            case "36 Months":
            case "48 Months":
                activeList = fullDpsList;
                break;
            case "6 Months":
            case "12 Months":
                activeList = weeklyOnlyDpsList;
                break;
            default:
                activeList = fullDpsList;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, activeList);
        dpsItem.setAdapter(adapter);
    }

    public interface OnItemSelected { void onSelected(String value); }

    @Override
    public void onError(String error, int statusCode, String rawBody) {
    }

    /* --------------------------------------------------
     * System bars
     * -------------------------------------------------- */
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        // Pads the view by the system bar sizes so content clears them under edge-to-edge, and
        // returns the insets unconsumed so child views still receive them.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
