/*
 * Lists savings institutions from the server and shows, for each, a projected total built from the
 * duration, DPS type and deposit passed in by the terms screen plus that institution's profit
 * percentage. The list and adapter are made in onCreate and refilled by onSuccess after every
 * onResume fetch, and picking a row opens SavingsOverviewActivity with the earlier choices and the
 * chosen bank. getTotalDeposit counts installments from real calendar dates, while the row
 * projection uses a fixed 4.3 weeks per month.
 */
package com.example.pubalibank.activities.savings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.adapters.SavingBanksAdapter;
import com.example.pubalibank.model.SavingBanks;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavingsTypeActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@SavingsType";

    private RecyclerView recyclerView;
    private SavingBanksAdapter adapter;
    private ArrayList<SavingBanks> list;
    private AppRequestHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_type);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        View main = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsListener(9));

        initViews();
        clickViews();
    }

    private void clickViews(){
        // kind 3 is not a listed case in ClickRouter and falls to its default, the back handler
        // here.
        findViewById(R.id.backBtn).setOnClickListener(new ClickRouter(this, 3));
    }

    public static void handleBackClick(SavingsTypeActivity activity, View view) {
        activity.finish();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        appHelper = new AppRequestHelper(this);
        setRecyclerView();
    }

    @SuppressLint("SetTextI18n")
    private void setRecyclerView() {
        // list must exist before the adapter is built and before onResume triggers fetch, since
        // onSuccess clears and fills it.
        list = new ArrayList<>();

        adapter = new SavingBanksAdapter(this, list, new SavingBanksAdapter.OnSavingsMethod() {
            @Override
            public void savingsMethod(SavingBanks banks) {

                // The four choices are copied through from this screen's own extras, and "profit"
                // now carries the chosen bank's percentage string.
                startActivity(new Intent(SavingsTypeActivity.this, SavingsOverviewActivity.class)
                        .putExtra("from_bank_id", banks.getId())
                        .putExtra("reason", getIntent().getStringExtra("reason"))
                        .putExtra("duration", getIntent().getStringExtra("duration"))
                        .putExtra("dps_type", getIntent().getStringExtra("dps_type"))
                        .putExtra("deposit", getIntent().getStringExtra("deposit"))
                        .putExtra("profit", banks.getPercentage()));
            }

            // Fills one row from the extras and the bank. Example: deposit "500", "Weekly", "12
            // Months" and profit "8" give 12 × 4.3 × 500 = 25800 deposited, 25800 × 0.08 × 1 =
            // 2064 profit, and a total of 27864; with "Monthly" the same inputs give 6000 + 480 =
            // 6480.
            @Override
            public void setData(SavingBanks banks, TextView tvDeposit, TextView tvDps, TextView tvDuration, TextView tvTotal) {

                // Get data
                String durationInput = getIntent().getStringExtra("duration");
                String dpsTypeInput = getIntent().getStringExtra("dps_type");
                String depositInput = getIntent().getStringExtra("deposit");

                // Set basic text
                tvDps.setText(dpsTypeInput != null ? dpsTypeInput : "");
                tvDuration.setText(durationInput != null ? durationInput : "");

                // Parse deposit
                double deposit = Helper.safeParseDouble(depositInput);
                tvDeposit.setText(Helper.formatCurrency(deposit));

                // Calculate total deposit over the duration
                int months = parseDurationInMonths(durationInput);
                double totalDeposit = 0;

                if (dpsTypeInput != null && dpsTypeInput.equalsIgnoreCase("Weekly")) {
                    // weekly deposit, about 4.3 weeks per month
                    totalDeposit = months * 4.3 * deposit;
                } else {
                    // monthly deposit
                    totalDeposit = months * deposit;
                }

                // Profit rate as a fraction; an unparsable percentage counts as 0
                double profitRate = 0;
                // A null bank or a null or blank percentage skips parsing and keeps the rate at 0,
                // so the total is just the deposits.
                if (banks != null && banks.getPercentage() != null && !banks.getPercentage().trim().isEmpty()) {
                    try {
                        // convert % to decimal
                        profitRate = Double.parseDouble(banks.getPercentage()) / 100.0;
                    } catch (NumberFormatException e) {
                        profitRate = 0;
                    }
                }

                // Total profit for duration
                double years = months / 12.0;
                // Profit is simple interest on the whole deposited sum for the full term; 12.0
                // keeps the division in floating point, so 6 months gives 0.5 years rather than 0.
                double totalProfitForDuration = totalDeposit * profitRate * years;

                // Final total
                double finalTotal = totalDeposit + totalProfitForDuration;

                tvTotal.setText(Helper.formatCurrency(finalTotal));
            }

        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemViewCacheSize(13);

        recyclerView.setAdapter(adapter);
    }

    private void fetch() {
        appHelper.secureGet("getSavingsInstitution", this);
    }

    /**
     * Maps the exact duration labels from the terms screen to month counts; any other text gives
     * 0, and a null duration throws NullPointerException because switching on a null String does.
     */
    static int parseDurationInMonths(String duration) {
        switch (duration) {
            case "6 Months":
                return 6;
            case "12 Months":
                return 12;
            case "24 Months":
                return 24;
            case "36 Months":
                return 36;
            case "48 Months":
                return 48;
            default:
                return 0;
        }
    }

    /**
     * Returns deposit times the number of installments between today and the same date
     * durationMonths later; weekly counts whole weeks, so 12 months (365 or 366 days) gives 52,
     * and 500 weekly gives 26000. An unknown duration, a deposit of zero or less, a null type, or
     * a type other than weekly or monthly returns 0.0.
     */
    public double getTotalDeposit(String duration, double deposit, String depositType) {

        int durationMonths = parseDurationInMonths(duration);
        if (durationMonths == 0 || deposit <= 0 || depositType == null) {
            return 0.0;
        }

        // The count depends on today's date because month lengths vary; a 6 month span can hold 25
        // or 26 whole weeks.
        LocalDate startDate = LocalDate.now();
        LocalDate endDate = startDate.plusMonths(durationMonths);

        long installments;

        if (depositType.equalsIgnoreCase("weekly")) {
            installments = ChronoUnit.WEEKS.between(startDate, endDate);

        } else if (depositType.equalsIgnoreCase("monthly")) {
            installments = DateFileUtils.monthsBetween(startDate, endDate);
        } else {
            return 0.0;
        }

        return deposit * installments;
    }


    @Override
    public void onError(String error, int statusCode, String rawBody) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the institutions every time the screen is
        // resumed.
        fetch();
    }

    /* --------------------------------------------------
     * System bars
     * -------------------------------------------------- */
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        // Pads the view by the system bar sizes and returns the insets unconsumed so child views
        // still receive them.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply with success false leaves the current list and display untouched.
            if (response.getBoolean("success")) {

                JSONArray data = response.getJSONArray("data");
                // Clearing first keeps repeated resume fetches from appending duplicate rows.
                list.clear();

                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    int id = obj.getInt("id");
                    String name = obj.getString("name");
                    String logo = obj.getString("logo");
                    // The profit field is kept as a string; setData parses it later as a
                    // percentage.
                    String percent = obj.getString("profit");
                    SavingBanks model = new SavingBanks(id, name, logo, percent);
                    list.add(model);
                }

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // The rows read before the failure are what the list now holds, so they are shown.
            adapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }

}
