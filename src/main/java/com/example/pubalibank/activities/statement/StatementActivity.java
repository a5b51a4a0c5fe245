/*
 * Shows a screen where the user picks a date range and enters a password to request an account
 * statement, then lists the returned entries. Each date field opens a picker, and the View button
 * checks the password, shows a loading dialog and posts the from, to and password values through
 * AppRequestHelper with this activity as the callback. Either onSuccess or onError then hides the
 * dialog. On success the JSON array is turned into StatementItem objects inside the shared
 * statementList that the adapter draws, and the filter and user cards are hidden. Tapping a row
 * opens a details bottom sheet for that item.
 */
package com.example.pubalibank.activities.statement;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.StatementAdapter;
import com.example.pubalibank.auth.StatementDateSetListener;
import com.example.pubalibank.fragments.HomeFragment;
import com.example.pubalibank.modals.LoadingDialog;
import com.example.pubalibank.model.StatementItem;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementActivity extends AppCompatActivity implements
        AppRequestHelper.SecureRequestCallback,
        StatementAdapter.OnStatementItemClickListener {

    private static final String TAG = "@@@StatementActivity";
    private EditText fromDateEt, toDateEt, passwordEt;
    private RecyclerView itemRecycler;
    private StatementAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so results are cleared and refilled in
     * place; assigning a new list would leave the adapter drawing the old one.
     */
    private final List<StatementItem> statementList = new ArrayList<>();
    private AppRequestHelper appHelper;
    private View filterCard;
    private View userInfoCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this screen and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_statement);

        Window window = getWindow();
        final View view = getWindow().getDecorView();
        // Passing false asks for light status bar icons, which suit a dark background behind the
        // edge-to-edge layout.
        WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars(false);

        // With edge-to-edge enabled the content draws behind the system bars, so the root is
        // padded by their insets to keep controls clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        appHelper = new AppRequestHelper(this);
        fromDateEt = findViewById(R.id.fromDateEt);
        toDateEt = findViewById(R.id.toDateEt);
        passwordEt = findViewById(R.id.passwordEt);
        itemRecycler = findViewById(R.id.itemRecycler);
        filterCard = findViewById(R.id.filterCard);
        userInfoCard = findViewById(R.id.userInfoCard);

        TextView nameView = findViewById(R.id.nameTv);
        TextView numberView = findViewById(R.id.numberTv);
        // Name and number are read from static fields on HomeFragment, so they reflect whatever
        // that fragment last stored.
        nameView.setText(HomeFragment.name);
        numberView.setText(HomeFragment.number);

        setupRecyclerView();
        setupClickListeners();
    }

    private void setupRecyclerView() {
        // Passing this as the listener routes row taps to onStatementClick.
        adapter = new StatementAdapter(this, statementList, this);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemRecycler.setAdapter(adapter);
    }

    private void setupClickListeners() {
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        // Each field passes itself, so the picker writes its result back into the field that was
        // tapped.
        fromDateEt.setOnClickListener(v -> showDatePickerDialog(fromDateEt));
        toDateEt.setOnClickListener(v -> showDatePickerDialog(toDateEt));

        findViewById(R.id.viewBtn).setOnClickListener(v -> {
            fetchStatement();
        });
    }

    /**
     * Only the password is validated; empty date fields are still sent as empty strings. The
     * result arrives later in onSuccess or onError.
     */
    private void fetchStatement() {
        String fromDate = fromDateEt.getText().toString().trim();
        String toDate = toDateEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        if (password.isEmpty()) {
            passwordEt.setError("Password is required");
            passwordEt.requestFocus();
            return;
        }

        JSONObject dataJson = new JSONObject();
        // With non-null keys and String values these puts do not throw, so the catch only logs.
        try {
            dataJson.put("from", fromDate);
            dataJson.put("to", toDate);
            dataJson.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading dialog is shown before the request, and each of the two callbacks hides it.
        LoadingDialog.showLoading(getSupportFragmentManager(), "Loading...");
        appHelper.securePost("getStatement", dataJson, this);
    }

    private void showDatePickerDialog(EditText dateField) {
        final Calendar c = Calendar.getInstance();
        // The picker opens on the current day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new StatementDateSetListener(dateField, 1),
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public static void onDateSet(EditText dateField, DatePicker picker, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, hence the plus one; dayOfMonth 5 and month 0 give
        // "05/01/" followed by the unpadded year.
        dateField.setText(String.format("%02d/%02d/%d", dayOfMonth, month + 1, year));
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialog.hide(getSupportFragmentManager());
        try {
            // A missing "success" key throws JSONException and ends in the parse-error toast
            // below.
            if (response.getBoolean("success")) {
                JSONArray dataArray = response.getJSONArray("data");
                // Clearing first makes a repeated fetch replace the earlier results instead of
                // appending to them.
                statementList.clear();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemJson = dataArray.getJSONObject(i);
                    statementList.add(jsonToStatementItem(itemJson));
                }
                // The whole list may have changed, so the adapter is told to redraw everything.
                adapter.notifyDataSetChanged();

                // Hide filter and user info, show RecyclerView
                filterCard.setVisibility(View.GONE);
                userInfoCard.setVisibility(View.GONE);
                itemRecycler.setVisibility(View.VISIBLE);

            } else {
                // Failure handling is tried in order: a password message goes on the field, then a
                // "statement" message inside "data", then the top-level "message" or a default.
                if (response.has("password")) {
                    passwordEt.setError(response.getString("password"));
                    passwordEt.requestFocus();
                } else if (response.has("data")) {
                    // If "data" is not an object with a "statement" key this throws and the
                    // parse-error toast is shown.
                    String msg = response.getJSONObject("data").getString("statement");
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, response.optString("message", "An error occurred"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Could not parse server response.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String errorMessage, int responseCode, String rawBody) {
        LoadingDialog.hide(getSupportFragmentManager());
        // Only errorMessage is shown to the user.
        Toast.makeText(this, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatementClick(StatementItem item) {
        // The item travels to the sheet through its arguments bundle.
        StatementDetailsBottomSheet bottomSheet = StatementDetailsBottomSheet.newInstance(item);
        bottomSheet.show(getSupportFragmentManager(), "StatementDetailsSheet");
    }

    /**
     * Missing keys fall back to defaults, so an empty object yields type "Transaction", amount
     * "0", status "Unknown" and an empty date.
     */
    private StatementItem jsonToStatementItem(JSONObject json) throws JSONException {
        StatementItem item = new StatementItem();
        item.setHistory_type(json.optString("history_type", "Transaction"));
        item.setAmount(json.optString("amount", "0"));
        item.setStatus(json.optString("status", "Unknown"));
        item.setCreated_at(json.optString("created_at", ""));

        JSONObject detailsJson = json.optJSONObject("details");
        // When "details" is absent or not an object, the item's details stay unset, and the bottom
        // sheet checks for that.
        if (detailsJson != null) {
            HashMap<String, String> detailsMap = new HashMap<>();
            Iterator<String> keys = detailsJson.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // getString also returns non-string values in their text form, so a detail such as
                // 10 is stored as "10".
                detailsMap.put(key, detailsJson.getString(key));
            }
            item.setDetails(detailsMap);
        }
        return item;
    }
}
