/*
 * Shows the chosen bank, loads the user's available balance and sends a transfer to an account at
 * that bank. The screen itself is the callback for the balance request, while the transfer answer
 * goes to a separate FundTransferCallback, so the two answers never share a handler. A send
 * disables the transfer button until that callback calls back into onTransferDone or
 * onTransferFailed, and both of those re-enable it. Clicks reach the static onBackClick and
 * onTransferClick through IndexedClickListener indices 0 and 1.
 */
package com.example.pubalibank.activities.fund_transfer;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends money from the user's account to an account at the bank picked in BanksActivity (extras
 * "bank_id", "bank_name", "bank_logo"). The available balance comes from "getMyAccount"; the
 * transfer is posted to "getFundTransfer", and its answer (FundTransferCallback) carries the new
 * balance.
 */
public class FundTransferActivity extends AppCompatActivity
        implements AppRequestHelper.SecureRequestCallback {

    /**
     * Defaults to 0 when the intent carries no "bank_id". It is sent unchanged as the transfer's
     * "bank_id".
     */
    private int bankId;
    private String bankName;

    private ImageView bankLogo;
    private TextView bankNameTv, balanceTv;
    private EditText acNumberEt, amountEt;
    private View btnTransfer;

    private AppRequestHelper appHelper;

    /** IndexedClickListener 0: the back button closes the screen. */
    public static void onBackClick(FundTransferActivity activity, View view) {
        activity.finish();
    }

    /** IndexedClickListener 1: the transfer button checks the fields and sends the transfer. */
    public static void onTransferClick(FundTransferActivity activity, View view) {
        activity.submitTransfer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays while balances and account numbers are shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_fund_transfer);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        // The extras must be read before bindViews, which puts bankName on screen.
        bankId = getIntent().getIntExtra("bank_id", 0);
        bankName = getIntent().getStringExtra("bank_name");

        bindViews();

        appHelper = new AppRequestHelper(this);
        // The balance request goes out on every creation, including after a configuration change.
        // Its answer arrives in this class's onSuccess or onError.
        appHelper.secureGet("getMyAccount", this);
    }

    private void bindViews() {
        bankLogo = findViewById(R.id.bankLogo);
        bankNameTv = findViewById(R.id.bankNameTv);
        balanceTv = findViewById(R.id.balanceTv);
        acNumberEt = findViewById(R.id.acNumberEt);
        amountEt = findViewById(R.id.amountEt);
        btnTransfer = findViewById(R.id.btnTransfer);

        bankNameTv.setText(bankName);
        // The logo extra is handed to Glide as given, so the image loads asynchronously after the
        // screen appears.
        Glide.with(this).load(getIntent().getStringExtra("bank_logo")).into(bankLogo);

        // The index picks which static handler IndexedClickListener calls: 0 is onBackClick and 1
        // is onTransferClick.
        findViewById(R.id.backBtn).setOnClickListener(new IndexedClickListener(this, 0));
        btnTransfer.setOnClickListener(new IndexedClickListener(this, 1));
    }

    /**
     * Stops at the first empty or invalid field and shows its error there; whether the amount is
     * covered by the balance is the server's to decide.
     */
    private void submitTransfer() {
        String account = acNumberEt.getText().toString().trim();
        String amountText = amountEt.getText().toString().trim();

        // Checks run in field order, so with both fields empty only the account field shows an
        // error.
        if (account.isEmpty()) {
            acNumberEt.setError("Account number is required");
            return;
        }
        if (amountText.isEmpty()) {
            amountEt.setError("Amount is required");
            return;
        }
        double amount = Helper.safeParseDouble(amountText);
        // Rejects zero and negative amounts, such as "0" or "-5".
        if (amount <= 0) {
            amountEt.setError("Enter a valid amount");
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("bank_id", bankId);
            body.put("account_number", account);
            body.put("amount", amount);
        } catch (JSONException ignored) {
        }

        // The button stays disabled and dimmed to 0.6 alpha until the callback reports back, so a
        // second tap cannot post the same transfer twice.
        setLoading(true);
        appHelper.securePost("getFundTransfer", body, new FundTransferCallback(this));
    }

    private void setLoading(boolean loading) {
        btnTransfer.setEnabled(!loading);
        btnTransfer.setAlpha(loading ? 0.6f : 1.0f);
    }

    /** Run by FundTransferCallback once the server has accepted the transfer. */
    void onTransferDone(JSONObject response) {
        setLoading(false);
        // The balance line changes only when the answer includes "balance". Otherwise the balance
        // loaded at start stays on screen.
        if (response.has("balance")) showBalance(response.optDouble("balance"));
        // Both fields are cleared only on success, so a refused transfer keeps the input for
        // another try.
        acNumberEt.setText("");
        amountEt.setText("");
        toast(response.optString("message", "Transfer successful"));
    }

    /** Run by FundTransferCallback when the transfer was refused or did not reach the server. */
    void onTransferFailed(String message) {
        setLoading(false);
        toast(message);
    }

    private void showBalance(double balance) {
        balanceTv.setText("Available Balance: " + Helper.formatCurrency(balance));
    }

    /** The "getMyAccount" answer: only its balance is shown. */
    @Override
    public void onSuccess(JSONObject response) {
        // Both a true "success" and a "data" object are needed. Any other answer leaves the
        // balance text as the layout had it.
        JSONObject data = response.optJSONObject("data");
        if (response.optBoolean("success", false) && data != null) {
            // A "data" object without "balance" shows as zero.
            showBalance(data.optDouble("balance", 0));
        }
    }

    @Override
    public void onError(String message, int statusCode, String rawBody) {
        // Every failure shows the same text, whatever the status code or body.
        toast("Could not load balance");
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
