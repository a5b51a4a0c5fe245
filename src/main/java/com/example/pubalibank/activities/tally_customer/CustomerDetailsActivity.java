/*
 * Shows and edits one customer's ledger. onCreate wires the views and starts loadDetails, with the
 * activity itself as the request callback. onSuccess fills the header and balance, then passes the
 * transactions to the adapter and reapplies the tab filter. CustomerDetailsMenuListener serves
 * both as the activity-result callback, which leads to onResult, and as the popup listener, which
 * leads to onMenuItemClick. Deletion goes from the menu to a confirm dialog, then through
 * DialogClickListener to deleteCustomer. That request uses its own callback, so its answer never
 * reaches onSuccess.
 */
package com.example.pubalibank.activities.tally_customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.TransactionAdapter;
import com.example.pubalibank.model.Customer;
import com.example.pubalibank.model.Transaction;
import com.example.pubalibank.modals.LoadingDialog;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One customer's ledger from "getCustomerDetails": the balance and the transactions, filtered by
 * type with the tabs. "Gave" and "Received" open AddTransactionActivity, and the screen reloads
 * when it comes back with RESULT_OK. The menu deletes the customer after a confirm dialog.
 */
public class CustomerDetailsActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    // Data from Intent
    private long customerId;
    /**
     * Starts as the intent's name and is replaced by the server's name after each load. The
     * toolbar, the AddTransaction extras and the delete dialog all read it.
     */
    private String customerName;

    // Views
    private MaterialToolbar toolbar;
    private TextView initialTv, customerNameTv, customerPhoneTv, balanceLabel, balanceTv, emptyView;
    private TabLayout tabLayout;

    // Helpers
    private TransactionAdapter adapter;
    private AppRequestHelper appHelper;
    /**
     * The single launcher both transaction buttons use; each result goes to onResult.
     */
    private ActivityResultLauncher<Intent> transactionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_customer_details);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        // A missing id yields -1, which the server answers as not found.
        customerId = getIntent().getLongExtra("CUSTOMER_ID", -1L);
        customerName = getIntent().getStringExtra("CUSTOMER_NAME");

        // Registered before the activity starts, as the result API requires.
        CustomerDetailsMenuListener menuListener = new CustomerDetailsMenuListener(this);
        transactionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), menuListener);

        toolbar = findViewById(R.id.toolbar);
        // Until details load, the title is the intent's name, which may be null if the extra was
        // not sent.
        toolbar.setTitle(customerName);
        toolbar.setNavigationOnClickListener(v -> finish());

        initialTv = findViewById(R.id.initialTv);
        customerNameTv = findViewById(R.id.customerNameTv);
        customerPhoneTv = findViewById(R.id.customerPhoneTv);
        balanceLabel = findViewById(R.id.balanceLabel);
        balanceTv = findViewById(R.id.balanceTv);
        emptyView = findViewById(R.id.emptyView);

        adapter = new TransactionAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Each tab carries the type TransactionAdapter.filter expects.
        tabLayout = findViewById(R.id.tabLayout);
        // The first tab added becomes selected, so "All" is the starting filter. The tag strings
        // are passed to TransactionAdapter.filter exactly as written.
        tabLayout.addTab(tabLayout.newTab().setText("All").setTag("ALL"));
        tabLayout.addTab(tabLayout.newTab().setText("Gave").setTag("GAVE"));
        tabLayout.addTab(tabLayout.newTab().setText("Received").setTag("RECEIVED"));
        // Only a new selection refilters; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyFilter();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Kinds 0, 1 and 2 must match CustomerDetailsClickListener's dispatch to onGaveClick,
        // onReceivedClick and onMenuButtonClick.
        findViewById(R.id.gaveBtn).setOnClickListener(new CustomerDetailsClickListener(this, 0));
        findViewById(R.id.receivedBtn).setOnClickListener(new CustomerDetailsClickListener(this, 1));
        findViewById(R.id.dotMenuBtn).setOnClickListener(new CustomerDetailsClickListener(this, 2));

        appHelper = new AppRequestHelper(this);
        // The first load. Later loads come only from a RESULT_OK in onResult.
        loadDetails();
    }

    private void loadDetails() {
        // The activity is the callback, so the answer arrives in onSuccess or onError below.
        appHelper.secureGet("getCustomerDetails/" + customerId, this);
    }

    // "You Gave"
    public static void onGaveClick(CustomerDetailsActivity activity, View view) {
        activity.openTransaction("GAVE");
    }

    // "You Received"
    public static void onReceivedClick(CustomerDetailsActivity activity, View view) {
        activity.openTransaction("RECEIVED");
    }

    // The overflow button opens the customer menu under it.
    public static void onMenuButtonClick(CustomerDetailsActivity activity, View view) {
        // The popup is anchored to the tapped button and built anew on each tap.
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.inflate(R.menu.customer_details_menu);
        popupMenu.setOnMenuItemClickListener(new CustomerDetailsMenuListener(activity));
        popupMenu.show();
    }

    private void openTransaction(String type) {
        // AddTransactionActivity receives the same CUSTOMER_ID and CUSTOMER_NAME keys this screen
        // reads, plus the chosen type.
        Intent intent = new Intent(this, AddTransactionActivity.class)
                .putExtra("CUSTOMER_ID", customerId)
                .putExtra("CUSTOMER_NAME", customerName)
                .putExtra("TRANSACTION_TYPE", type);
        transactionLauncher.launch(intent);
    }

    /**
     * Only RESULT_OK, sent after a saved transaction, reloads; a cancelled screen changes nothing.
     */
    public static void onResult(CustomerDetailsActivity activity, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            activity.loadDetails();
        }
    }

    public static boolean onMenuItemClick(CustomerDetailsActivity activity, MenuItem menuItem) {
        // Returning false leaves every other menu item unhandled.
        if (menuItem.getItemId() != R.id.menu_delete_customer) return false;
        new MaterialAlertDialogBuilder(activity)
                .setTitle("Delete customer")
                .setMessage("Delete " + activity.customerName + " and all of their transactions?")
                .setPositiveButton("Delete", new DialogClickListener(activity, 0))
                .setNegativeButton("Cancel", null)
                .show();
        return true;
    }

    // Only the confirm button carries this listener.
    public static void onDialogClick(CustomerDetailsActivity activity, DialogInterface dialog, int which) {
        // The dialog and which are not read, since this listener is only on the confirm button.
        activity.deleteCustomer();
    }

    /** On success the screen closes; on error it stays open. */
    private void deleteCustomer() {
        // The loading dialog is hidden in both outcomes below, so it never stays up after an
        // answer.
        LoadingDialog.showLoading(getSupportFragmentManager(), "Deleting Customer...");
        // A delete with no body; the customer is addressed only by the id in the path.
        appHelper.secureDelete("customer-delete/" + customerId, null, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(CustomerDetailsActivity.this, "Customer deleted.", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                LoadingDialog.hide(getSupportFragmentManager());

                Toast.makeText(CustomerDetailsActivity.this, "Failed to delete customer.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * "data" holds the customer with its balance and its "transactions".
     */
    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // An answer without "data" leaves the screen as it was and shows no message.
        if (data == null) return;
        Customer customer = new Customer(data);
        customerName = customer.getName();
        toolbar.setTitle(customerName);
        initialTv.setText(customer.getInitials());
        customerNameTv.setText(customerName);
        customerPhoneTv.setText(customer.getPhone());
        // The phone row is hidden when the phone is empty. getPhone must therefore never return
        // null.
        customerPhoneTv.setVisibility(customer.getPhone().isEmpty() ? View.GONE : View.VISIBLE);

        // As in the customer list: the amount without its sign, the label and colour carry it.
        double balance = customer.getBalance();
        balanceTv.setText(Helper.formatCurrency(balance));
        // Example: a balance of -250 shows "Advance" in green, 250 shows "Due" in red, and 0 shows
        // "Settled" in gray.
        int color;
        if (balance < 0) {
            balanceLabel.setText("Advance");
            color = R.color.green;
        } else if (balance > 0) {
            balanceLabel.setText("Due");
            color = R.color.errorRed;
        } else {
            balanceLabel.setText("Settled");
            color = R.color.gray_two;
        }
        balanceLabel.setTextColor(ContextCompat.getColor(this, color));
        balanceTv.setTextColor(ContextCompat.getColor(this, color));

        List<Transaction> transactions = new ArrayList<>();
        JSONArray array = data.optJSONArray("transactions");
        // A missing "transactions" array gives an empty list, which shows the empty view.
        for (int i = 0; array != null && i < array.length(); i++) {
            transactions.add(new Transaction(array.optJSONObject(i)));
        }
        // submitList drops the filter, so the selected tab's filter is applied again.
        adapter.submitList(transactions);
        applyFilter();
    }

    @Override
    public void onError(String errorMessage, int responseCode, String rawResponse) {
        // A failed load only shows a toast, so anything already shown stays on screen.
        Toast.makeText(this, "Failed to load customer.", Toast.LENGTH_SHORT).show();
    }

    private void applyFilter() {
        // With no tab selected, the position is -1 and getTabAt gives null, which falls back to
        // "ALL".
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        adapter.filter(tab == null ? "ALL" : (String) tab.getTag());
        // The count is taken after filtering, so a tab with no matches shows the empty view even
        // when other tabs have rows.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
