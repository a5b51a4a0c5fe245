/*
 * Shows the installments of one savings application in a vertical list. onCreate marks the window
 * secure, lays it out edge to edge and then builds the views. setInstallments creates the shared
 * list, starts a GET for the application_id taken from the intent, and only then wires the adapter
 * to that same list. onSuccess refills the list in place and notifies the adapter, while onError
 * shows a failure dialog. The static onApplyInsets and handleClick methods give outside listener
 * classes access to the private padding and close logic.
 */
package com.example.pubalibank.activities.savings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.adapters.SavingsInstallmentAdapter;
import com.example.pubalibank.model.Installment;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingsInstallmentActivity extends AppCompatActivity
        implements AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@Statement";
    private RecyclerView recyclerView;
    private SavingsInstallmentAdapter adapter;
    private ArrayList<Installment> list;
    private AppRequestHelper appHelper;

    // Entry points for the shared listener classes
    public static WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        return applySystemBarPadding(view, insets);
    }

    public static void handleClick(SavingsInstallmentActivity activity, View view) {
        activity.closeScreen(view);
    }

    // Pads the view by the system bar insets
    private static WindowInsetsCompat applySystemBarPadding(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding equals the bar sizes, so a 24px status bar and a 48px navigation bar give top
        // padding 24 and bottom padding 48; the insets object is returned unchanged.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_installment);

        Window window = getWindow();

        View decorView = getWindow().getDecorView();
        // Passing false asks for light status bar icons, suited to a dark bar behind them.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        View main = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsListener(4));
        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        appHelper = new AppRequestHelper(this);
        findViewById(R.id.backBtn).setOnClickListener(new ClickRouter(this, 0));
        setInstallments();
    }

    private void closeScreen(View view) {
        finish();
    }

    private void setInstallments() {
        list = new ArrayList<>();
        // The request starts before the adapter exists, so onSuccess relies on adapter being
        // assigned by the time the response arrives; list must already exist because onSuccess
        // clears and fills it.
        getInstallmentInfos();
        adapter = new SavingsInstallmentAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);
    }

    private void getInstallmentInfos() {
        // A missing extra yields the default 0, which counts as no ID: a toast is shown, no
        // request is made and the list stays empty.
        int applicationId = getIntent().getIntExtra("application_id", 0);

        if (applicationId == 0) {

            Toast.makeText(this, "Application ID not provided", Toast.LENGTH_SHORT).show();

            return;
        }

        // For application_id 42 the endpoint becomes getSavingsInstallments?application_id=42.
        String endpoint = "getSavingsInstallments?application_id=" + applicationId;
        appHelper.secureGet(endpoint, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            boolean success = response.getBoolean("success");
            if (success) {
                if (response.has("data"))
                {
                    // The list is cleared only when a data array is present, so a success reply
                    // without data keeps whatever rows were already shown.
                    list.clear();
                    JSONArray jArray = response.getJSONArray("data");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);

                        Installment installment = new Installment();
                        // Each row needs id, installment_id, due_date, next_pay and status. A
                        // missing or mistyped key throws JSONException, which ends the loop and is
                        // caught below without notifying the adapter.
                        installment.setId(obj.getInt("id"));
                        installment.setInstallment_id(obj.getString("installment_id"));
                        installment.setDue_date(obj.getString("due_date"));
                        installment.setNext_pay(obj.getInt("next_pay"));
                        installment.setStatus(obj.getString("status"));
                        list.add(installment);
                    }
                    adapter.notifyDataSetChanged();
                }
            }else {
                Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message, int httpCode, String responseBody) {
        String displayMessage = "Something went wrong";

        // A non-blank response body takes priority over message: if it is JSON with a message
        // field, that text is shown, otherwise the default stays even when message was set.
        // message is used only when the body is null or blank.
        if (responseBody != null && !responseBody.trim().isEmpty()) {
            try {
                JSONObject errorJson = new JSONObject(responseBody);

                if (errorJson.has("message")) {
                    displayMessage = errorJson.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message != null && !message.trim().isEmpty()) {
            displayMessage = message;
        }

        new AppNoticeDialog(this)
                .show(
                        "Failed",
                        displayMessage,
                        R.drawable.ic_error,
                        R.color.error,
                        true,
                        null,
                        2500
                );
    }
}
