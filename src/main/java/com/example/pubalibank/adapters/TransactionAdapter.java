/*
 * Shows transactions in a RecyclerView and lets the screen narrow them by type.
 * transactionListFull holds everything from the last submitList call, while transactionList holds
 * the rows on screen and is rebuilt from the full list by filter. Both methods end with
 * notifyDataSetChanged, rebinding every visible row. A row shows the date, an optional description
 * and the amount, red for GAVE and green otherwise.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.Transaction;
import com.example.pubalibank.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private final List<Transaction> transactionList = new ArrayList<>();
    /**
     * Everything from the last submitList; filter reads it but never changes it, so filters can be
     * switched back and forth without losing items.
     */
    private final List<Transaction> transactionListFull = new ArrayList<>();

    public void filter(String type) {
        // "ALL" shows every transaction, any other value only those of that type
        transactionList.clear();
        // Calling equals on the constant means a null type does not throw; it matches no item and
        // leaves the list empty. An item without a type matches no filter either.
        if ("ALL".equals(type)) {
            transactionList.addAll(transactionListFull);
        } else {
            // Example: with three items, two of type GAVE and one with a null type, filter("ALL")
            // shows three rows and filter("GAVE") shows two.
            for (Transaction item : transactionListFull) {
                if (item.getType() != null && item.getType().equals(type)) {
                    transactionList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * Replaces both lists with the elements of the given list, which also drops any active filter
     * until filter is called again; the caller's list object itself is not kept.
     */
    public void submitList(List<Transaction> list) {
        transactionList.clear();
        transactionListFull.clear();

        transactionList.addAll(list);
        transactionListFull.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.bind(transactionList.get(position));
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(itemView);
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv, descriptionTv, transactionAmountTv;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            dateTv = itemView.findViewById(R.id.dateTv);
            descriptionTv = itemView.findViewById(R.id.descriptionTv);
            transactionAmountTv = itemView.findViewById(R.id.transactionAmountTv);
        }

        public void bind(Transaction item) {
            dateTv.setText(item.getDate());

            if (item.getDescription() != null && !item.getDescription().isEmpty()
                    && !item.getDescription().equalsIgnoreCase("null")) {
                descriptionTv.setText(item.getDescription());
                // Visibility is set on both branches because holders are reused, and a row bound
                // earlier may have left this view GONE.
                descriptionTv.setVisibility(View.VISIBLE);
            } else {
                descriptionTv.setVisibility(View.GONE);
            }

            Context context = itemView.getContext();
            transactionAmountTv.setText(Helper.formatCurrency(item.getAmount()));
            // Only the exact string GAVE turns red; any other type, including null, is green. The
            // color is set on every bind for the same reuse reason.
            if ("GAVE".equals(item.getType())) {
                transactionAmountTv.setTextColor(ContextCompat.getColor(context, R.color.errorRed));
            } else {
                transactionAmountTv.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        }
    }
}
