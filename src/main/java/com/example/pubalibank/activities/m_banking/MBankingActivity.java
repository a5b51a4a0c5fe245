/*
 * Lists mobile-banking providers and recently used wallet numbers, both filled from one
 * "getMBanking" response. onCreate builds the two lists and their adapters over the shared
 * providers and recent lists. onResume requests the data, and onSuccess refills both lists in
 * place and notifies the adapters. A click in either list goes through openProceed; the two paths
 * differ only in whether a number is passed.
 */
package com.example.pubalibank.activities.m_banking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.MobileGatewayAdapter;
import com.example.pubalibank.adapters.mBankingAdapter;
import com.example.pubalibank.model.MobileGateway;
import com.example.pubalibank.model.mBanking;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the mobile-banking providers from "getMBanking" in a grid (mBankingAdapter) and, below
 * them, the numbers the user has sent to (MobileGatewayAdapter). A provider opens
 * ProceedMBankingActivity with its "name" and "logo"; a number opens it with its "number" too.
 */
public class MBankingActivity extends AppCompatActivity
        implements AppRequestHelper.SecureRequestCallback {

    /**
     * Final and shared with providerAdapter, so onSuccess refills it in place and then notifies
     * the adapter, rather than replacing it.
     */
    private final ArrayList<mBanking> providers = new ArrayList<>();
    /**
     * Shared with recentAdapter in the same way as providers.
     */
    private final ArrayList<MobileGateway> recent = new ArrayList<>();
    private mBankingAdapter providerAdapter;
    private MobileGatewayAdapter recentAdapter;
    private AppRequestHelper appHelper;

    /** MBankingClickListener's default index: the back button closes the screen. */
    public static void handleBackClick(MBankingActivity activity, View view) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_mbanking);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        appHelper = new AppRequestHelper(this);
        findViewById(R.id.backBtn).setOnClickListener(new MBankingClickListener(this, 5));

        RecyclerView providerList = findViewById(R.id.totalMBanking);
        providerList.setLayoutManager(new GridLayoutManager(this, 2));
        providerAdapter = new mBankingAdapter(this, providers,
                item -> openProceed(item.getName(), item.getUrl(), null));
        providerList.setAdapter(providerAdapter);

        RecyclerView recentList = findViewById(R.id.recyclerView);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new MobileGatewayAdapter(this, recent,
                gateway -> openProceed(gateway.getName(), gateway.getLogo(), gateway.getNumber()));
        recentList.setAdapter(recentAdapter);
    }

    /** Reloads on every return, so a number just sent to shows among the recent ones. */
    @Override
    public void onResume() {
        super.onResume();
        // This activity is its own callback, so the answer arrives in onSuccess or onError.
        appHelper.secureGet("getMBanking", this);
    }

    private void openProceed(String name, String logo, String number) {
        Intent intent = new Intent(this, ProceedMBankingActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("logo", logo);
        // A null number is still put as an extra. ProceedMBankingActivity reads it with
        // getStringExtra, which gives null whether the extra is absent or null.
        intent.putExtra("number", number);
        startActivity(intent);
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (!response.optBoolean("success", false)) {
            toast("Failed to fetch methods");
            return;
        }
        // Cleared before refilling because onResume reloads on every return; without the clear,
        // each return would append a second copy.
        providers.clear();
        JSONArray data = response.optJSONArray("data");
        // A missing "data" array leaves the list empty, and entries that are not objects are
        // skipped.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            if (obj != null) providers.add(new mBanking(obj.optString("name"), obj.optString("logo")));
        }
        // The "recent" array is handled the same way as "data", and each entry keeps its name,
        // number and logo.
        recent.clear();
        JSONArray numbers = response.optJSONArray("recent");
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            JSONObject obj = numbers.optJSONObject(i);
            if (obj != null) recent.add(new MobileGateway(obj.optString("name"),
                    obj.optString("number"), obj.optString("logo")));
        }
        providerAdapter.notifyDataSetChanged();
        recentAdapter.notifyDataSetChanged();
        // Only the providers are checked, because an empty recent list is a normal state.
        if (providers.isEmpty()) toast("No methods found");
    }

    @Override
    public void onError(String message, int statusCode, String rawBody) {
        // Whatever was loaded earlier stays on screen; only a toast reports the failure.
        toast("Data load problem");
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
