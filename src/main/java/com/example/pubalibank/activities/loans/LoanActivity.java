/*
 * Builds three tab panes, fills two lists from the server and derives the dashboard from the loans
 * list. Both loads start in onCreate right after the dashboard tab is shown. Each success refills
 * its list, refreshes its adapter and toggles an empty-state view, and the loans load also
 * recomputes the dashboard. Repay and apply open bottom sheets whose callbacks, onLoanRepaid and
 * onLoanApplied, reload the loans. Clicks reach the static handlers through LoanClickListener
 * indices 0 to 4.
 */
package com.example.pubalibank.activities.loans;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.MyLoansAdapter;
import com.example.pubalibank.adapters.OffersAdapter;
import com.example.pubalibank.model.MyLoans;
import com.example.pubalibank.model.OffersModel;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loans in three tabs: a dashboard of the active loans, the user's loans from "getMyLoans" with
 * repayment, and the offers from "getLoanOffers" to apply for.
 */
public class LoanActivity extends AppCompatActivity implements MyLoansAdapter.OnRepayClickListener, OffersAdapter.OnApplyClickListener {

    /**
     * Index both tabs and tabViews, which must be filled in the same order for showTab to pair
     * each tab with its pane.
     */
    private static final int TAB_DASHBOARD = 0, TAB_MY_LOANS = 1, TAB_OFFERS = 2;

    private TextView[] tabs;
    private View[] tabViews;
    private TextView totalLoanTv, activeCountTv, nextDueTv, activeLoanNameTv, activeLoanDetailsTv, activeLoanProgressTv;
    private View activeLoanCard, emptyMyLoansTv, emptyOffersTv;

    /**
     * The adapters hold these lists, so the answers refill them in place.
     */
    private final List<MyLoans> myLoans = new ArrayList<>();
    private final List<OffersModel> offers = new ArrayList<>();
    private MyLoansAdapter myLoansAdapter;
    private OffersAdapter offersAdapter;
    /**
     * The active loan with the earliest due date, or null when none is active. It is reset on each
     * dashboard rebuild.
     */
    private MyLoans activeLoan;
    private AppRequestHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps loan figures out of screenshots and recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        tabs = new TextView[]{findViewById(R.id.tabDashboard), findViewById(R.id.tabMyLoans), findViewById(R.id.tabOffers)};
        tabViews = new View[]{findViewById(R.id.dashboardViewLay), findViewById(R.id.myLoansViewLay), findViewById(R.id.offersViewLay)};

        totalLoanTv = findViewById(R.id.tv_dashboard_total_loan);
        activeCountTv = findViewById(R.id.tv_dashboard_active_count);
        nextDueTv = findViewById(R.id.tv_dashboard_next_due);
        activeLoanCard = findViewById(R.id.active_loan_card);
        activeLoanNameTv = findViewById(R.id.tv_active_loan_name);
        activeLoanDetailsTv = findViewById(R.id.tv_active_loan_details);
        activeLoanProgressTv = findViewById(R.id.tv_active_loan_progress_text);
        emptyMyLoansTv = findViewById(R.id.tvEmptyMyLoans);
        emptyOffersTv = findViewById(R.id.tvEmptyOffers);

        RecyclerView loansRecyclerView = findViewById(R.id.loansRecyclerView);
        loansRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myLoansAdapter = new MyLoansAdapter(myLoans, this);
        loansRecyclerView.setAdapter(myLoansAdapter);

        RecyclerView offersRecyclerView = findViewById(R.id.offersRecyclerView);
        offersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        offersAdapter = new OffersAdapter(offers, this);
        offersRecyclerView.setAdapter(offersAdapter);

        // Index order: 0 back, 1 dashboard tab, 2 my loans tab, 3 offers tab, 4 active loan card.
        findViewById(R.id.backBtn).setOnClickListener(new LoanClickListener(this, 0));
        tabs[TAB_DASHBOARD].setOnClickListener(new LoanClickListener(this, 1));
        tabs[TAB_MY_LOANS].setOnClickListener(new LoanClickListener(this, 2));
        tabs[TAB_OFFERS].setOnClickListener(new LoanClickListener(this, 3));
        activeLoanCard.setOnClickListener(new LoanClickListener(this, 4));

        appHelper = new AppRequestHelper(this);
        // The dashboard shows first, with its figures as the layout sets them until the loans
        // answer arrives.
        showTab(TAB_DASHBOARD);
        loadMyLoans();
        loadOffers();
    }

    // Back
    public static void onBackClick(LoanActivity activity, View view) {
        activity.finish();
    }

    public static void onDashboardTabClick(LoanActivity activity, View view) {
        activity.showTab(TAB_DASHBOARD);
    }

    public static void onMyLoansTabClick(LoanActivity activity, View view) {
        activity.showTab(TAB_MY_LOANS);
    }

    public static void onOffersTabClick(LoanActivity activity, View view) {
        activity.showTab(TAB_OFFERS);
    }

    // The dashboard's active loan card opens its repayment.
    public static void onActiveLoanClick(LoanActivity activity, View view) {
        // Does nothing until bindDashboard has found an active loan.
        if (activity.activeLoan != null) activity.onRepayClick(activity.activeLoan);
    }

    private void showTab(int index) {
        // For index 2, only the offers pane is visible, and only its tab is selected and in the
        // primary colour. The other two panes are gone and their tabs grey.
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == index;
            tabViews[i].setVisibility(selected ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(selected);
            tabs[i].setTextColor(ContextCompat.getColor(this, selected ? R.color.colorPrimary : R.color.gray_two));
        }
    }

    @Override
    public void onRepayClick(MyLoans loan) {
        // The tag names the sheet within the fragment manager.
        LoanRepayBottomSheet.newInstance(loan).show(getSupportFragmentManager(), "repay_loan");
    }

    @Override
    public void onApplyClick(OffersModel offer) {
        LoanApplyBottomSheet.newInstance(offer).show(getSupportFragmentManager(), "apply_loan");
    }

    // Called by the apply sheet: the new loan shows under "My Loans".
    public void onLoanApplied() {
        // The tab switches right away, and its list fills when the reload answers.
        loadMyLoans();
        showTab(TAB_MY_LOANS);
    }

    // Called by the repay sheet
    public void onLoanRepaid() {
        // The reload refreshes both the list and the dashboard figures derived from it.
        loadMyLoans();
    }

    /**
     * Each loan has id, loan_name, loan_amount, loan_details, status, next_due_date, due_amount
     * and paid_status; all but id are strings shown as given.
     */
    private void loadMyLoans() {
        appHelper.secureGet("getMyLoans", new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // Cleared before the loop, so an answer without "data" empties the list and shows
                // the empty view.
                myLoans.clear();
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject o = data.optJSONObject(i);
                    // optString gives an empty string for a missing key and optInt gives 0, so an
                    // incomplete entry still becomes a row.
                    myLoans.add(new MyLoans(o.optInt("id"), o.optString("loan_name"), o.optString("loan_amount"),
                            o.optString("loan_details"), o.optString("status"), o.optString("next_due_date"),
                            o.optString("due_amount"), o.optString("paid_status")));
                }
                myLoansAdapter.notifyDataSetChanged();
                emptyMyLoansTv.setVisibility(myLoans.isEmpty() ? View.VISIBLE : View.GONE);
                // The dashboard is rebuilt only after a successful loans answer, so a failed load
                // keeps the previous figures.
                bindDashboard();
            }

            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                Toast.makeText(LoanActivity.this, "Failed to load your loans.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // The offers' keys match OffersModel's fields, so Gson reads them directly.
    private void loadOffers() {
        appHelper.secureGet("getLoanOffers", new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                offers.clear();
                // Gson parses the array's JSON text in one step. Fields absent from an offer keep
                // their default values.
                if (data != null) offers.addAll(Arrays.asList(new Gson().fromJson(data.toString(), OffersModel[].class)));
                offersAdapter.notifyDataSetChanged();
                emptyOffersTv.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                Toast.makeText(LoanActivity.this, "Failed to load loan offers.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sums what is due on the active loans. The card shows the active loan whose next due date is
     * the earliest; a date that can't be read comes last.
     */
    private void bindDashboard() {
        double totalDue = 0;
        int activeCount = 0;
        activeLoan = null;
        for (MyLoans loan : myLoans) {
            // Only status "Active", in any letter case, counts. Other loans add nothing to the
            // count or the total.
            if (!"Active".equalsIgnoreCase(loan.getStatusTag())) continue;
            activeCount++;
            // Example: active loans with due amounts "1500" and "2500" give a total of 4000, which
            // Helper.formatCurrency then formats.
            totalDue += Helper.safeParseDouble(loan.getDueAmount());
            // The strict comparison keeps the earlier loan on ties, so among equal dates the first
            // in the list wins. dueTime is computed afresh on each comparison.
            if (activeLoan == null || dueTime(loan) < dueTime(activeLoan)) activeLoan = loan;
        }
        totalLoanTv.setText(Helper.formatCurrency(totalDue));
        activeCountTv.setText("Active loans: " + activeCount);
        // The raw next_due_date string is shown, not the parsed value.
        nextDueTv.setText("Next due: " + (activeLoan == null ? "-" : activeLoan.getNextDueDate()));
        activeLoanCard.setVisibility(activeLoan == null ? View.GONE : View.VISIBLE);
        if (activeLoan != null) {
            activeLoanNameTv.setText(activeLoan.getLoanName());
            activeLoanDetailsTv.setText(activeLoan.getLoanDetails());
            activeLoanProgressTv.setText(activeLoan.getPaidStatus());
        }
    }

    private static long dueTime(MyLoans loan) {
        try {
            // The pattern expects day, abbreviated month and four-digit year. Locale.US makes the
            // month names parse in English whatever the device language.
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(loan.getNextDueDate()).getTime();
        } catch (ParseException e) {
            // Unreadable dates map to the largest long, so any readable date sorts before them.
            return Long.MAX_VALUE;
        }
    }
}
