package com.example.pubalibank.activities.savings;

import F4.l_2;

import O.D0_2;
import O.E0_2;
import O.F0_2;
import O.H0_2;
import O.M_2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.adapters.SavingsInstallmentAdapter;
import com.example.pubalibank.model.Installment;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;

import g.j_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingsInstallmentActivity extends j_2
        implements AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@Statement";
    private RecyclerView recyclerView;
    private SavingsInstallmentAdapter adapter;
    private ArrayList<Installment> list;
    private AppRequestHelper appHelper;

    // Entry points for the shared listener classes
    public static D0_2 onApplyInsets(View view, D0_2 insets) {
        return applySystemBarPadding(view, insets);
    }

    public static void onBackClicked(SavingsInstallmentActivity activity, View view) {
        activity.closeScreen(view);
    }

    // Pads the view by the system bar insets
    private static D0_2 applySystemBarPadding(View view, D0_2 insets) {
        // The four inset values become left, top, right and bottom padding. The same insets object
        // is returned unchanged.
        G.c_2 bars = insets.a.f(7);
        view.setPadding(bars.a, bars.b, bars.c, bars.d);
        return insets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays. It is
        // set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        r_2.a(this);
        setContentView(R.layout.activity_savings_installment);

        Window window = getWindow();

        View decorView = getWindow().getDecorView();
        T1.f_2 insetsController = new T1.f_2(decorView);

        l_2 iController;

        // The controller class depends on the API level: H0_2 from R up, F0_2 from O up, and E0_2
        // below that. Only H0_2 also gets the window, through its c field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            H0_2 controller = new H0_2(window.getInsetsController(), insetsController);
            iController = controller;
            controller.c = window;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                iController = new F0_2(window, insetsController);
            } else {
                iController = new E0_2(window, insetsController);
            }
        }
        iController.F(false);

        View main = findViewById(R.id.main);
        M_2.u(main, new InsetsListener(4));
        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // appHelper must exist before setInstallments runs, because that call sends the request
        // through it.
        appHelper = new AppRequestHelper(this);
        findViewById(R.id.backBtn).setOnClickListener(view -> closeScreen(view));
        setInstallments();
    }

    private void closeScreen(View view) {
        finish();
    }

    private void setInstallments() {
        // The list is created first, so the adapter and onSuccess share this one instance.
        list = new ArrayList<>();
        // The request is sent before the adapter is assigned. onSuccess calls adapter, so
        // secureGet has to deliver its result after this method returns.
        getInstallmentInfos();
        adapter = new SavingsInstallmentAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);
    }

    private void getInstallmentInfos() {
        // getIntExtra returns 0 when the extra is absent, so an ID of 0 counts as missing. In that
        // case no request is sent and the list stays empty.
        int applicationId = getIntent().getIntExtra("application_id", 0);

        if (applicationId == 0) {

            Toast.makeText(this, "Application ID not provided", Toast.LENGTH_SHORT).show();

            return;
        }

        // The ID is an int, so it adds only digits and possibly a minus sign. For example, 42
        // gives "getSavingsInstallments?application_id=42".
        String endpoint = "getSavingsInstallments?application_id=" + applicationId;
        appHelper.secureGet(endpoint, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            boolean success = response.getBoolean("success");
            if (success) {
                // If success is true but "data" is absent, the old rows stay and no message is
                // shown.
                if (response.has("data"))
                {
                    // Clearing first keeps a repeated response from duplicating rows.
                    list.clear();
                    JSONArray jArray = response.getJSONArray("data");

                    // A missing or mistyped field throws and ends the loop. Rows added before that
                    // stay in the list, but notifyDataSetChanged is skipped.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);

                        Installment installment = new Installment();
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

        // A "message" in the body takes priority. A body that is non-blank but not JSON, or has no
        // "message", keeps the default text, and the message argument is then ignored.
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
