/*
 * Lists banks from the "getBanks" request in a two-column grid, and tapping a bank opens
 * FundTransferActivity with that bank's id, name and logo as extras. onCreate sets up the secure
 * window, edge-to-edge layout and inset padding, and then bindViews creates the request helper,
 * the back button listener and the adapter. onResume fetches again each time the screen comes back
 * to the front, so the list is refreshed after a return from a transfer. onSuccess rebuilds the
 * shared list in place and notifies the adapter that was built around it.
 */
package com.example.pubalibank.activities.fund_transfer;

import android.content.Intent;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.BanksAdapter;
import com.example.pubalibank.model.Banks;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanksActivity extends AppCompatActivity
        implements AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@BankActivity";

    private ArrayList<Banks> list;
    private BanksAdapter adapter;
    private RecyclerView recyclerView;

    private AppRequestHelper appHelper;

    /**
     * Static so IndexedClickListener can call it; any index other than 0 or 1 reaches it.
     */
    public static void handleBackClick(BanksActivity activity, View view) {
        activity.finish();
    }

    /* ================= LIFECYCLE ================= */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent apps view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Turned on before setContentView; content then draws behind the system bars, which is why
        // the insets listener below pads the main view.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_banks);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();

        // false asks for light status bar icons, which suit a dark background.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        View mainView = findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(
                mainView,
                (v, insets) -> {

                    // system bars (status, navigation and caption bar)
                    Insets system =
                            insets.getInsets(WindowInsetsCompat.Type.systemBars());

                    // Padding equal to the system bar insets keeps the content out from under the
                    // status and navigation bars; the insets are returned unchanged so child views
                    // still receive them.
                    v.setPadding(
                            system.left,
                            system.top,
                            system.right,
                            system.bottom
                    );

                    return insets;
                }
        );

        // Runs in onCreate, which comes before onResume, so appHelper exists by the time fetch
        // uses it.
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetch();
    }

    /* ================= INIT ================= */

    private void bindViews() {

        recyclerView = findViewById(R.id.totalBanks);

        appHelper = new AppRequestHelper(this);

        // Index 2 falls to the default branch of IndexedClickListener, which finishes this
        // activity.
        findViewById(R.id.backBtn)
                .setOnClickListener(new IndexedClickListener(this, 2));

        setRecyclerView();
    }

    private void setRecyclerView() {

        // Created once; the adapter keeps this same instance, so every later update changes it in
        // place.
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
                new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);

        // Keeps up to 13 off-screen item views ready, so scrolling back does not rebind them.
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
            if (!data.optBoolean("success", false)) {
                toast("Failed to fetch methods");
                return;
            }

            JSONArray dataArray = data.optJSONArray("data");

            if (dataArray == null || dataArray.length() == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
                toast("No methods found");
                return;
            }

            // Cleared before refilling, because each onResume fetches again and would otherwise
            // add duplicate rows.
            list.clear();

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.optJSONObject(i);
                if (obj == null) continue;

                Banks banks = new Banks();
                // getInt and getString throw when a key is missing; for example, if the third bank
                // has no "logo", the first two stay in the list and the catch below shows them.
                banks.setId(obj.getInt("id"));
                banks.setName(obj.getString("name"));
                banks.setLogo(obj.getString("logo"));

                list.add(banks);
            }

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // The rows read before the failure are what the list now holds, so they are shown.
            adapter.notifyDataSetChanged();
            toast("Parsing error");
        }
    }

    @Override
    public void onError(String message, int statusCode, String rawBody) {
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
