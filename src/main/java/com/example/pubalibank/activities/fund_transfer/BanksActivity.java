package com.example.pubalibank.activities.fund_transfer;

import F4.l_2;

import O.E0_2;
import O.F0_2;
import O.H0_2;
import O.M_2;
import O.Z_2;

import T1.f_2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.BanksAdapter;
import com.example.pubalibank.model.Banks;
import com.example.pubalibank.utils.AppRequestHelper;

import g.j_2;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows banks from "getBanks" in a two-column grid. Picking one opens FundTransferActivity with
 * that bank's id, name and logo.
 */
public class BanksActivity extends j_2
        implements AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@BankActivity";

    private ArrayList<Banks> list;
    private BanksAdapter adapter;
    private RecyclerView recyclerView;

    private AppRequestHelper appHelper;

    /**
     * Static entry point used by the default branch of IndexedClickListener; it closes the screen.
     */
    public static void handleBackClick(BanksActivity activity, View view) {
        activity.finish();
    }

    /* ================= LIFECYCLE ================= */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        r_2.a(this);
        setContentView(R.layout.activity_banks);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();

        f_2 w = new f_2(decorView);

        l_2 controller;

        // Picks the insets controller variant by API level: 30 and up, 26 to 29, and older each
        // use a different class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            controller = new H0_2(window.getInsetsController(), w);
            ((H0_2) controller).c = window;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            controller = new F0_2(window, w);

        } else {
            controller = new E0_2(window, w);
        }

        controller.F(false);

        View mainView = findViewById(R.id.main);

        // reading Z_2.a makes sure Z_2 is initialised before the listener is set
        WeakHashMap weakHashMap = Z_2.a;

        // Pads mainView by the system bar insets so content is not drawn under the status or
        // navigation bar. The insets are returned unconsumed.
        M_2.u(
                mainView,
                (v, insets) -> {

                    // 7: system bars (status, navigation and caption bar)
                    G.c_2 system =
                            insets.a.f(7);

                    v.setPadding(
                            system.a,
                            system.b,
                            system.c,
                            system.d
                    );

                    return insets;
                }
        );

        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume reloads the banks every time the screen comes back to the
        // foreground, e.g. on return from FundTransferActivity.
        fetch();
    }

    /* ================= INIT ================= */

    private void bindViews() {

        recyclerView = findViewById(R.id.totalBanks);

        appHelper = new AppRequestHelper(this);

        findViewById(R.id.backBtn)
                .setOnClickListener(v -> finish());

        setRecyclerView();
    }

    private void setRecyclerView() {

        // The adapter holds this list instance, so responses must clear and refill it, never
        // replace it.
        list = new ArrayList<>();

        adapter = new BanksAdapter(this, list, bank -> {

            Intent intent = new Intent(
                    this,
                    FundTransferActivity.class
            );

            intent.putExtra("bank_id", bank.getId());
            intent.putExtra("bank_name", bank.getName());
            intent.putExtra("bank_logo", bank.getLogo());

            startActivity(intent);
        });

        GridLayoutManager layoutManager =
                new GridLayoutManager(2);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemViewCacheSize(13);

        recyclerView.setAdapter(adapter);
    }

    /* ================= API ================= */

    private void fetch() {
        appHelper.secureGet(
                "getBanks",
                this
        );
    }

    /* ================= RESPONSE ================= */

    @Override
    public void onSuccess(JSONObject data) {
        try {
            // A missing "success" flag counts as failure, and the current list is left as it is.
            if (!data.optBoolean("success", false)) {
                toast("Failed to fetch methods");
                return;
            }

            JSONArray dataArray = data.optJSONArray("data");

            // Missing or empty data clears the grid before the toast.
            if (dataArray == null || dataArray.length() == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
                toast("No methods found");
                return;
            }

            list.clear();

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.optJSONObject(i);
                if (obj == null) continue;

                Banks banks = new Banks();
                // Unlike the opt methods, these throw on a missing or mistyped field, so the whole
                // parse ends at the first incomplete entry.
                banks.setId(obj.getInt("id"));
                banks.setName(obj.getString("name"));
                banks.setLogo(obj.getString("logo"));

                list.add(banks);
            }

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            toast("Parsing error");
        }
    }

    /**
     * Request errors are ignored, and the list keeps its previous contents.
     */
    @Override
    public void onError(String message, int statusCode, String errorCode) {
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
