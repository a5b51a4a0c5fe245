/*
 * Lists the ledger's customers, filters them by the search box, and opens the add and detail
 * screens. onViewCreated builds the list, the search watcher and the add button, and creates the
 * request helper. onResume then fetches "getCustomers" with that helper, and the fragment
 * lifecycle runs onViewCreated before the first resume. onSuccess turns the data array into
 * Customer objects, hands them to CustomerAdapter and runs the search again, which also sets the
 * empty view. A row tap comes back through onCustomerClick because this fragment is the adapter's
 * listener.
 */
package com.example.pubalibank.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.tally_customer.AddCustomerActivity;
import com.example.pubalibank.activities.tally_customer.CustomerDetailsActivity;
import com.example.pubalibank.adapters.CustomerAdapter;
import com.example.pubalibank.model.Customer;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The customer ledger's list from "getCustomers", searched by name or phone. The button adds a
 * customer and a row opens that customer's details. The list is fetched again each time the screen
 * comes back, so added and deleted customers show at once.
 */
public class TallyFragment extends Fragment implements AppRequestHelper.SecureRequestCallback, CustomerAdapter.OnCustomerClickListener {

    /**
     * Holds the list from the last answer and shows the part of it that passes the filter;
     * applySearch reads getItemCount after filtering.
     */
    private CustomerAdapter adapter;
    private EditText searchEt;
    /**
     * Its visibility is set only in applySearch: visible when the filtered list has no rows, gone
     * otherwise.
     */
    private View emptyView;
    private AppRequestHelper appHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tally, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new CustomerAdapter(requireContext(), this);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.emptyView);

        searchEt = view.findViewById(R.id.searchEt);
        // Every edit, including clearing the box, filters the loaded list again at once. No
        // request is sent while typing.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applySearch();
            }
        });

        view.findViewById(R.id.fabAdd).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), AddCustomerActivity.class)));

        appHelper = new AppRequestHelper(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and again after AddCustomerActivity or CustomerDetailsActivity
        // closes, replacing the whole list each time.
        appHelper.secureGet("getCustomers", this);
    }

    @Override
    public void onCustomerClick(Customer customer) {
        startActivity(new Intent(requireContext(), CustomerDetailsActivity.class)
                .putExtra("CUSTOMER_ID", customer.getId())
                .putExtra("CUSTOMER_NAME", customer.getName()));
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The answer may arrive after the view is gone.
        if (getView() == null) return;
        // Built fresh for every answer, so the previous rows are never merged with the new ones.
        List<Customer> customers = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        // If data is missing or not an array, the loop does not run and the empty list clears the
        // old rows, so the empty view shows.
        for (int i = 0; data != null && i < data.length(); i++) {
            customers.add(new Customer(data.optJSONObject(i)));
        }
        // submitList drops the filter, so the typed search is applied again.
        adapter.submitList(customers);
        applySearch();
    }

    @Override
    public void onError(String errorMessage, int responseCode, String rawResponse) {
        // getContext is null once the fragment is detached, and the check skips the toast then.
        if (getContext() != null) {
            Toast.makeText(getContext(), "Failed to load customers.", Toast.LENGTH_SHORT).show();
        }
    }

    private void applySearch() {
        // Surrounding spaces are removed before filtering, so typing "  ann " searches for "ann".
        adapter.filter(searchEt.getText().toString().trim());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
