/*
 * Shows savings split into Running, Matured and Cancelled tabs over a ViewPager2, with a count on
 * each tab label. onCreate sets up the secure edge-to-edge window, the pager adapter and the tab
 * mediator. onResume, which also runs after the first onCreate, requests the savings overview each
 * time the screen returns. onSuccess writes the three totals into counts and rebuilds every tab
 * view, and onError shows a failure dialog. titles and counts are parallel arrays indexed by tab
 * position.
 */
package com.example.pubalibank.activities.savings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.InsetsListener;
import com.example.pubalibank.adapters.SavingsPagerAdapter;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.json.JSONException;
import org.json.JSONObject;

public class SavingsStatementActivity extends AppCompatActivity
        implements AppRequestHelper.SecureRequestCallback {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private String[] titles;
    private SavingsPagerAdapter adapter;
    private AppRequestHelper appHelper;
    // Running, Matured, Cancelled
    private final int[] counts = {0, 0, 0};

    // Entry points for the shared listener classes
    public static void handleClick(SavingsStatementActivity activity, View view) {
        activity.closeScreen(view);
    }

    public static WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        return applySystemBarPadding(view, insets);
    }

    // Pads the view by the system bar insets
    private static WindowInsetsCompat applySystemBarPadding(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_statement);

        Window window = getWindow();

        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        View main = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsListener(6));

        // Tabs
        titles = new String[]{"Running", "Matured", "Cancelled"};
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        adapter = new SavingsPagerAdapter(this);
        viewPager.setAdapter(adapter);
        appHelper = new AppRequestHelper(this);
        findViewById(R.id.backBtn).setOnClickListener(
                new ClickRouter(this, 1));

        setupTabs();
    }

    private void setupTabs() {
        // attach() must run after viewPager has its adapter, which onCreate sets above; it builds
        // one tab per pager page.
        new TabLayoutMediator(tabLayout, viewPager,
                new ItemSelectionRouter(this, 3))
                .attach();
    }

    public static void configureTab(SavingsStatementActivity activity, TabLayout.Tab tab, int position) {
        activity.applyTabContent(tab, position);
    }

    private void applyTabContent(TabLayout.Tab tab, int position) {
        // position indexes both three-entry arrays, so it must be 0 to 2; the view is rebuilt from
        // the current count each time a tab is configured.
        tab.setCustomView(createTabView(titles[position], counts[position]));
    }

    private View createTabView(String title, int count) {

        // Inflating with a null parent ignores the layout_ attributes on the layout's root
        // element; each call returns a new view, so no view is shared between tabs.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.savings_tab_item, null);

        TextView txtTitle = view.findViewById(R.id.tabTitle);
        TextView txtCount = view.findViewById(R.id.tabCount);

        txtTitle.setText(title);
        txtCount.setText(String.valueOf(count));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the counts whenever the activity comes
        // back to the foreground, such as after returning from another screen.
        fetch();
    }

    private void fetch() {
        appHelper.secureGet("getSavingOverView",
                this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            boolean success = response.getBoolean("success");
            if (success) {
                if (response.has("data"))
                {
                    JSONObject data = response.getJSONObject("data");
                    // Running takes its figure from pendingSavings, and the order of these writes
                    // must match titles. A missing or non-integer key throws, so counts already
                    // written stay but the tabs are not refreshed.
                    counts[0] = data.getInt("pendingSavings");
                    counts[1] = data.getInt("maturedSavings");
                    counts[2] = data.getInt("cancelledSavings");

                    updateTabCounts();
                }
            }else {
                Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.e("@@@", "Error 1 "+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message, int httpCode, String responseBody) {
        String displayMessage = "Something went wrong";

        // The body wins over message: a JSON body with a message field supplies the text, a body
        // that does not parse or lacks the field leaves the default, and message is used only when
        // the body is null or blank.
        if (responseBody != null && !responseBody.trim().isEmpty()) {
            try {
                JSONObject errorJson = new JSONObject(responseBody);

                if (errorJson.has("message")) {
                    displayMessage = errorJson.getString("message");
                }

            } catch (JSONException e) {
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

    private void updateTabCounts() {
        // Replaces every tab's custom view rather than editing its text in place, and more than
        // three tabs would overrun titles and counts. For example, counts {3, 1, 0} give the
        // labels Running 3, Matured 1 and Cancelled 0.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(titles[i], counts[i]));
            }
        }
    }
}
