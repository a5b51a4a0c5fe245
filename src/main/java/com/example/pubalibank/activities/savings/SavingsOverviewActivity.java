/*
 * Summarises a savings application before it is sent. onCreate reads the choices from the intent
 * extras into fields. It computes and shows the projection once, then wires back and submit
 * through OverviewClickListener kinds 0 and 1. submit sends the same fields to "savings-create",
 * and SavingsCreateCallback then either opens the statement or shows the failure. The profit rate
 * is only displayed and is never sent.
 */
package com.example.pubalibank.activities.savings;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the choices SavingsTypeActivity sends (bank, reason, duration, DPS type, deposit and the
 * bank's profit rate) with the same projection as its rows, and submits them as an application
 * through "savings-create".
 */
public class SavingsOverviewActivity extends AppCompatActivity {

    /**
     * Defaults to 0 when the intent has no "from_bank_id" extra.
     */
    int bankId;
    String reason, duration, dpsType, deposit;
    /**
     * Package-private, so SavingsCreateCallback can re-enable it after a failure.
     */
    View submitBtn;
    AppNoticeDialog notice;
    private AppRequestHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_overview);
        Helper.fitSystemBars(this, findViewById(R.id.main));

        appHelper = new AppRequestHelper(this);
        notice = new AppNoticeDialog(this);
        bankId = getIntent().getIntExtra("from_bank_id", 0);
        reason = getIntent().getStringExtra("reason");
        duration = getIntent().getStringExtra("duration");
        dpsType = getIntent().getStringExtra("dps_type");
        deposit = getIntent().getStringExtra("deposit");
        // The profit rate goes straight to the display and is not kept in a field, so submit
        // cannot send it.
        showOverview(getIntent().getStringExtra("profit"));

        // The field is set after showOverview. It is still set before any click can reach submit.
        submitBtn = findViewById(R.id.submitBtn);
        findViewById(R.id.backBtn).setOnClickListener(new OverviewClickListener(this, 0));
        submitBtn.setOnClickListener(new OverviewClickListener(this, 1));
    }

    public static void handleBackClick(SavingsOverviewActivity activity, View view) {
        activity.finish();
    }

    public static void handleSubmitClick(SavingsOverviewActivity activity, View view) {
        activity.submit();
    }

    /**
     * The same figures as the institution's row: a weekly deposit counts about 4.3 times a month,
     * and the profit is the yearly rate over the duration.
     */
    private void showOverview(String profit) {
        int months = SavingsTypeActivity.parseDurationInMonths(duration);
        double amount = Helper.safeParseDouble(deposit);
        // Example: 12 months of 1000 with "Weekly" gives 12 × 1000 × 4.3 = 51600, and with any
        // other type 12000. A null dpsType also gives factor 1, because the constant is the
        // receiver of equalsIgnoreCase.
        double totalDeposit = months * amount * ("Weekly".equalsIgnoreCase(dpsType) ? 4.3 : 1);
        // Example: 51600 at a rate of 8 over 12 months gives 51600 × 8 / 100 × 12 / 12 = 4128, so
        // the amount with profit is 55728.
        double totalProfit = totalDeposit * Helper.safeParseDouble(profit) / 100.0 * months / 12.0;
        // The maturity date is counted from today, not from any date sent by the server.
        Calendar maturity = Calendar.getInstance();
        maturity.add(Calendar.MONTH, months);

        setText(R.id.descriptionTv, "Reason: " + Helper.safeString(reason));
        setText(R.id.depositTv, "Deposit: " + Helper.formatCurrency(amount));
        setText(R.id.depositType, "DPS Type: " + Helper.safeString(dpsType));
        setText(R.id.duration_tv, "Duration: " + Helper.safeString(duration));
        setText(R.id.profitTv, "Profit Rate: " + Helper.safeString(profit) + "%");
        setText(R.id.totalDepositTv, "Total Deposit: " + Helper.formatCurrency(totalDeposit));
        setText(R.id.potentialProfitTv, "Potential Profit: " + Helper.formatCurrency(totalProfit));
        setText(R.id.amountWithProfitTv, "Amount with Profit: " + Helper.formatCurrency(totalDeposit + totalProfit));
        setText(R.id.maturityTv, "Maturity Date: "
                + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(maturity.getTime()));
    }

    /**
     * Every id passed here must belong to a TextView in activity_savings_overview, or the cast
     * throws.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void submit() {
        JSONObject body = new JSONObject();
        try {
            body.put("bank_id", bankId);
            // With org.json, putting a null value removes the key, so a missing extra is left out
            // of the body rather than sent as null.
            body.put("reason", reason);
            body.put("duration", duration);
            body.put("dps_type", dpsType);
            // The deposit goes out as the raw string from the intent. The parsed double is used
            // only for the display.
            body.put("deposit", deposit);
        } catch (JSONException e) {
            // If building the body fails, nothing is sent and the button stays enabled.
            return;
        }
        // Disabled until the answer arrives, so one tap sends one application.
        submitBtn.setEnabled(false);
        appHelper.securePost("savings-create", body, new SavingsCreateCallback(this));
    }
}
