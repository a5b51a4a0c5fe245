/*
 * Shows one statement entry in a bottom sheet. newInstance stores the item in the fragment
 * arguments as a Serializable, onCreate reads it back, and onViewCreated draws it. The header
 * shows type, status and amount, coloured by type and status. Below it, one row is inflated for
 * each detail entry that has a usable value.
 */
package com.example.pubalibank.activities.statement;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.pubalibank.R;
import com.example.pubalibank.model.StatementItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatementDetailsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Read from the arguments, which are kept when the fragment is recreated, so the item survives
     * that recreation.
     */
    private StatementItem mItem;

    // History types whose amounts are shown in green.
    private static final List<String> CREDIT_TYPES = Arrays.asList("Deposit", "Loan", "Savings");

    public static StatementDetailsBottomSheet newInstance(StatementItem item) {
        StatementDetailsBottomSheet frag = new StatementDetailsBottomSheet();
        Bundle args = new Bundle();
        // putSerializable only accepts Serializable types, so StatementItem must be Serializable
        // for this to compile.
        args.putSerializable("statement_item", item);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mItem = (StatementItem) getArguments().getSerializable("statement_item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statement_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no item or no attached context there is nothing to draw, so the sheet closes
        // itself.
        if (mItem == null || getContext() == null) {
            dismiss();
            return;
        }

        TextView tvTitle = view.findViewById(R.id.tvDetailsTitle);
        TextView tvStatus = view.findViewById(R.id.tvDetailsStatus);
        TextView tvAmount = view.findViewById(R.id.tvDetailsAmount);
        LinearLayout detailsContainer = view.findViewById(R.id.detailsContainer);

        // Populate main header info
        tvTitle.setText(mItem.getHistory_type());
        tvStatus.setText(mItem.getStatus());
        tvAmount.setText(mItem.getAmount());

        // Amount colour depends on whether the history type is a credit
        if (CREDIT_TYPES.contains(mItem.getHistory_type())) {
            // contains compares with equals, so the match is case-sensitive: "Loan" is green but
            // "loan", and the default "Transaction", are red.
            tvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.green_four));
        } else {
            tvAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.errorRed));
        }

        // Status badge colour
        String status = mItem.getStatus().toLowerCase(Locale.ROOT);
        // Completed, success and approved all map to green, pending maps to orange, and any other
        // status, including "Unknown", maps to red.
        if (status.equals("completed") || status.equals("success") || status.equals("approved")) {
            tvStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green_four)));
        } else if (status.equals("pending")) {
            tvStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.orange_pending)));
        } else {
            tvStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.errorRed)));
        }

        // Clear previous details rows
        detailsContainer.removeAllViews();
        LayoutInflater rowInflater = LayoutInflater.from(getContext());

        // Add a row for each detail with a non-empty value
        if (mItem.getDetails() != null) {
            // The details come from a HashMap, so rows appear in no guaranteed order.
            for (Map.Entry<String, String> entry : mItem.getDetails().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Null values, empty values and the literal text "null" are all skipped, so no row
                // is drawn for them.
                if (value != null && !value.isEmpty() && !value.equalsIgnoreCase("null")) {
                    // The row is inflated without being attached, so it gets the container's
                    // layout params, then it is added explicitly.
                    View detailRow = rowInflater.inflate(R.layout.item_detail_row, detailsContainer, false);
                    TextView tvKey = detailRow.findViewById(R.id.tvKey);
                    TextView tvValue = detailRow.findViewById(R.id.tvValue);
                    tvKey.setText(key);
                    tvValue.setText(value);
                    detailsContainer.addView(detailRow);
                }
            }
        }
    }
}
