package com.example.pubalibank.activities.card_transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.RecentCardAdapter;
import com.example.pubalibank.model.RecentCard;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.CardPrefs;
import com.example.pubalibank.utils.CardValidator;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Sends money from the wallet to a card: number, holder, expiry and CVV checked by
 * CardValidator, an amount within the wallet balance, sent to "card-transfer-create". The
 * balance comes from "getWalletBalance" and every answer, and is kept in CardPrefs with the
 * recent cards. Clicks come through CardTransferClickListener 0-3, answers through
 * CardTransferRunnable 0 (answered) and 1 (refused); a balance answer that arrives while a
 * transfer is under way is ignored.
 */
public class CardTransfer extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    private TextInputLayout tilCardNumber, tilCardName, tilExpiryDate, tilCvv, tilAmount;
    private EditText etCardNumber, etCardName, etExpiryDate, etCvv, etAmount, etRemarks;
    private TextView tvWalletBalance, tvRecentCardsLabel;
    private MaterialButton btnTransfer;
    private ProgressBar progressBar;
    private final List<RecentCard> recentCards = new ArrayList<>();
    private RecentCardAdapter recentAdapter;
    private AppRequestHelper appHelper;
    /** The card of the transfer under way, saved as recent once it goes through; else null. */
    private RecentCard pendingCard;
    private JSONObject answer;
    private String error;
    /** The callback of "getWalletBalance": its answers count only while no transfer is under way. */
    private final AppRequestHelper.SecureRequestCallback balanceLoad = new AppRequestHelper.SecureRequestCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            if (pendingCard == null) CardTransfer.this.onSuccess(response);
        }

        @Override
        public void onError(String errorMsg, int statusCode, String rawBody) {
            if (pendingCard == null) CardTransfer.this.onError(errorMsg, statusCode, rawBody);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_card_transfer);
        Helper.fitSystemBars(this, findViewById(R.id.main));

        CardPrefs.init(this);
        bindViews();
        showBalance(CardPrefs.getWalletBalance());
        loadRecentCards();
        appHelper.secureGet("getWalletBalance", balanceLoad);
    }

    private void bindViews() {
        appHelper = new AppRequestHelper(this);
        tilCardNumber = findViewById(R.id.tilCardNumber);
        tilCardName = findViewById(R.id.tilCardName);
        tilExpiryDate = findViewById(R.id.tilExpiryDate);
        tilCvv = findViewById(R.id.tilCvv);
        tilAmount = findViewById(R.id.tilAmount);
        etCardNumber = findViewById(R.id.etCardNumber);
        etCardName = findViewById(R.id.etCardName);
        etExpiryDate = findViewById(R.id.etExpiryDate);
        etCvv = findViewById(R.id.etCvv);
        etAmount = findViewById(R.id.etAmount);
        etRemarks = findViewById(R.id.etRemarks);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        tvRecentCardsLabel = findViewById(R.id.tvRecentCardsLabel);
        btnTransfer = findViewById(R.id.btnTransfer);
        progressBar = findViewById(R.id.progressBar);

        findViewById(R.id.backBtn).setOnClickListener(new CardTransferClickListener(this, 0));
        tilExpiryDate.setEndIconOnClickListener(new CardTransferClickListener(this, 1));
        btnTransfer.setOnClickListener(new CardTransferClickListener(this, 2));
        findViewById(R.id.cardWalletBalance).setOnClickListener(new CardTransferClickListener(this, 3));

        RecyclerView rvRecentCards = findViewById(R.id.rvRecentCards);
        rvRecentCards.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new RecentCardAdapter(recentCards, this::useRecentCard);
        rvRecentCards.setAdapter(recentAdapter);
    }

    /** Back. */
    public static void handleBackClick(CardTransfer activity, View view) {
        activity.finish();
    }

    /** The expiry field's calendar icon: a month and year picker that writes MM/YY. */
    public static void handleExpiryIconClick(CardTransfer activity, View view) {
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_month_year_picker, null);
        NumberPicker month = content.findViewById(R.id.picker_month);
        NumberPicker year = content.findViewById(R.id.picker_year);
        Calendar now = Calendar.getInstance();
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        year.setMinValue(now.get(Calendar.YEAR));
        year.setMaxValue(now.get(Calendar.YEAR) + 20);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_expiry_date)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.etExpiryDate.setText(
                        String.format(Locale.US, "%02d/%02d", month.getValue(), year.getValue() % 100)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Transfer: every field is checked and shows its own error; all must pass before sending. */
    public static void handleTransferClick(CardTransfer activity, View view) {
        String number = activity.etCardNumber.getText().toString().replaceAll("\\s", "");
        String name = activity.etCardName.getText().toString().trim();
        String expiry = activity.etExpiryDate.getText().toString().trim();
        String cvv = activity.etCvv.getText().toString().trim();
        String amountText = activity.etAmount.getText().toString().trim();
        double amount = Helper.safeParseDouble(amountText);
        CardValidator.CardType type = CardValidator.getCardType(number);

        boolean ok = activity.check(activity.tilCardNumber,
                CardValidator.isValidCardNumber(number, type) ? 0 : R.string.err_card_invalid);
        ok &= activity.check(activity.tilCardName, name.isEmpty() ? R.string.err_name_empty : 0);
        ok &= activity.check(activity.tilExpiryDate,
                !expiry.matches("^(0[1-9]|1[0-2])/[0-9]{2}$") ? R.string.err_expiry_invalid
                        : !CardValidator.isValidExpiryDate(expiry) ? R.string.err_expiry_past : 0);
        ok &= activity.check(activity.tilCvv, CardValidator.isValidCvv(cvv, type) ? 0 : R.string.err_cvv_invalid);
        ok &= activity.check(activity.tilAmount, amount <= 0 ? R.string.err_amount_invalid
                : amount > CardPrefs.getWalletBalance() ? R.string.err_insufficient_funds : 0);
        if (!ok) return;

        try {
            JSONObject body = new JSONObject()
                    .put("card_number", number)
                    .put("card_type", type.name())
                    .put("card_holder", name)
                    .put("expiry", expiry)
                    .put("cvv", cvv)
                    .put("amount", amount)
                    .put("remarks", activity.etRemarks.getText().toString().trim());
            activity.pendingCard = new RecentCard(type.name(), CardValidator.getMaskedCardNumber(number), name, expiry);
            activity.setTransferring(true);
            activity.appHelper.securePost("card-transfer-create", body, activity);
        } catch (Exception e) {
            activity.toast("Parsing error");
        }
    }

    /** The wallet balance card: reloads the balance, unless a transfer is under way. */
    public static void handleBalanceClick(CardTransfer activity, View view) {
        if (activity.pendingCard != null) return;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.appHelper.secureGet("getWalletBalance", activity.balanceLoad);
    }

    /** Shows the error (a string id) on the field, or clears it for 0; true when it was 0. */
    private boolean check(TextInputLayout field, int errorRes) {
        field.setError(errorRes == 0 ? null : getString(errorRes));
        return errorRes == 0;
    }

    @Override
    public void onSuccess(JSONObject response) {
        answer = response;
        error = response.optBoolean("success") ? null : response.optString("message", "Transfer failed");
        runOnUiThread(new CardTransferRunnable(this, error == null ? 0 : 1));
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        error = Helper.errorMessage(rawBody, errorMsg);
        runOnUiThread(new CardTransferRunnable(this, 1));
    }

    /**
     * An answer: its balance is kept and shown; the answer to a transfer under way also saves
     * the card as the newest recent one and empties the form.
     */
    public static void applyAnswer(CardTransfer activity) {
        activity.progressBar.setVisibility(View.GONE);
        double balance = activity.answer.optDouble("balance", CardPrefs.getWalletBalance());
        CardPrefs.saveWalletBalance(balance);
        activity.showBalance(balance);
        if (activity.pendingCard == null) return;

        List<RecentCard> cards = activity.storedCards();
        cards.remove(activity.pendingCard);
        cards.add(0, activity.pendingCard);
        CardPrefs.saveRecentCards(cards);
        activity.loadRecentCards();
        for (EditText field : new EditText[]{activity.etCardNumber, activity.etCardName, activity.etExpiryDate,
                activity.etCvv, activity.etAmount, activity.etRemarks}) {
            field.setText("");
        }
        activity.tilCardNumber.setHelperText(null);
        activity.setTransferring(false);
        activity.toast(activity.getString(R.string.transfer_success));
    }

    /** Refused: the form keeps what was typed. */
    public static void showError(CardTransfer activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.setTransferring(false);
        activity.toast(activity.error);
    }

    private void setTransferring(boolean transferring) {
        if (!transferring) pendingCard = null;
        progressBar.setVisibility(transferring ? View.VISIBLE : View.GONE);
        btnTransfer.setEnabled(!transferring);
        btnTransfer.setText(transferring ? R.string.transferring : R.string.transfer_now);
    }

    private void showBalance(double balance) {
        tvWalletBalance.setText(Helper.formatCurrency(balance));
    }

    /** CardPrefs' recent cards; an unreadable list counts as none. */
    private List<RecentCard> storedCards() {
        try {
            return new ArrayList<>(CardPrefs.getRecentCards());
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private void loadRecentCards() {
        recentCards.clear();
        recentCards.addAll(storedCards());
        recentAdapter.notifyDataSetChanged();
        tvRecentCardsLabel.setVisibility(recentCards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A recent card tapped: its holder and expiry fill the form; the number is typed again. */
    private void useRecentCard(RecentCard card) {
        etCardName.setText(card.getCardholderName());
        etExpiryDate.setText(card.getExpiryDate());
        tilCardNumber.setHelperText(card.getMaskedNumber());
        etCardNumber.requestFocus();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
