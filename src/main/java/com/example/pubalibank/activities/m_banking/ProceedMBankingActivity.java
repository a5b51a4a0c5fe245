/*
 * Collects a wallet number and an amount for the chosen provider and posts them as a transfer.
 * onCreate fills the title and logo from the extras and prefills the number when one was passed.
 * It also wires the back button, the three quick-amount buttons and the send button by index.
 * submit validates the fields and posts with a ProceedMBankingCallback, which reports back through
 * onSendDone or onSendFailed. setLoading disables the send button for as long as the post is
 * pending.
 */
package com.example.pubalibank.activities.m_banking;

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
 * Sends money from the user's account to a wallet number of the provider picked in
 * MBankingActivity (extras "name", "logo", and "number" when a recent number was picked). The
 * send is posted to "getMBankingTransfer"; its answer is ProceedMBankingCallback.
 */
public class ProceedMBankingActivity extends AppCompatActivity {

    /**
     * The provider name from the "name" extra, sent as "provider". getStringExtra leaves it null
     * if the extra is absent.
     */
    private String provider;
    private EditText numberEt, amountEt;
    private View sendBtn;

    /** MBankingClickListener 0: the back button closes the screen. */
    public static void handleBackClick(ProceedMBankingActivity activity, View view) {
        activity.finish();
    }

    /** MBankingClickListener 1 to 3: the quick-amount buttons put their amount in the field. */
    public static void handleAmount100Click(ProceedMBankingActivity activity, View view) {
        // Replaces any typed amount rather than adding to it.
        activity.amountEt.setText("100");
    }

    public static void handleAmount500Click(ProceedMBankingActivity activity, View view) {
        activity.amountEt.setText("500");
    }

    public static void handleAmount1000Click(ProceedMBankingActivity activity, View view) {
        activity.amountEt.setText("1000");
    }

    /** MBankingClickListener 4: the send button checks the fields and sends. */
    public static void handleSendClick(ProceedMBankingActivity activity, View view) {
        activity.submit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_proceed_mbanking);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        provider = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.toolbarTitle)).setText(provider);
        // Glide loads the image from the "logo" extra into the header image.
        Glide.with(this).load(getIntent().getStringExtra("logo"))
                .into((ImageView) findViewById(R.id.mBankLogo));

        numberEt = findViewById(R.id.numberEt);
        amountEt = findViewById(R.id.amountEt);
        sendBtn = findViewById(R.id.sendBtn);
        String number = getIntent().getStringExtra("number");
        // Set only when a recent number was picked; after a provider tap the field is left empty
        // for typing.
        if (number != null) numberEt.setText(number);

        findViewById(R.id.backBtn).setOnClickListener(new MBankingClickListener(this, 0));
        findViewById(R.id.amountOneBtn).setOnClickListener(new MBankingClickListener(this, 1));
        findViewById(R.id.amountTwoBtn).setOnClickListener(new MBankingClickListener(this, 2));
        findViewById(R.id.amountThreeBtn).setOnClickListener(new MBankingClickListener(this, 3));
        sendBtn.setOnClickListener(new MBankingClickListener(this, 4));
    }

    /**
     * Stops at the first empty or bad field; whether the number is a wallet's and the balance
     * covers the amount is the server's to decide, and its message is shown.
     */
    private void submit() {
        String number = numberEt.getText().toString().trim();
        String amountText = amountEt.getText().toString().trim();
        if (number.isEmpty()) {
            numberEt.setError("Mobile number is required");
            return;
        }
        double amount = Helper.safeParseDouble(amountText);
        // Example: "0" and "-50" both fail here, while "250" passes and is sent as 250.0.
        if (amount <= 0) {
            amountEt.setError("Enter a valid amount");
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("provider", provider);
            body.put("number", number);
            body.put("amount", amount);
        } catch (JSONException ignored) {
        }
        // Disabled before the post so a second tap cannot send the same transfer again. Both
        // onSendDone and onSendFailed re-enable the button.
        setLoading(true);
        new AppRequestHelper(this).securePost("getMBankingTransfer", body, new ProceedMBankingCallback(this));
    }

    private void setLoading(boolean loading) {
        sendBtn.setEnabled(!loading);
        // The dimmed alpha shows that the button is busy while it is disabled.
        sendBtn.setAlpha(loading ? 0.6f : 1.0f);
    }

    /** Run by ProceedMBankingCallback once the server has accepted the send: closes the screen. */
    void onSendDone(String message) {
        setLoading(false);
        toast(message);
        // Finishing returns to MBankingActivity, whose onResume reloads, so the number just used
        // can appear among the recent ones.
        finish();
    }

    /** Run by ProceedMBankingCallback when the send was refused; the fields stay for a retry. */
    void onSendFailed(String message) {
        setLoading(false);
        // The screen stays open and the button becomes active again, so the same fields can be
        // sent once more.
        toast(message);
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
