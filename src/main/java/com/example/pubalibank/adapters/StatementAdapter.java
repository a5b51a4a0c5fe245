/*
 * Renders statement rows, styling each as money in or money out from its history type and tinting
 * its status badge from its status. Row taps go to a listener the caller supplies. The holder is
 * an inner class, so bind uses the adapter's context, and dispatchStatementClick reaches the
 * listener through the adapter that bound the holder. Each bind sets a new click listener built
 * with the current item.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.StatementItem;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.StatementViewHolder> {

    public interface OnStatementItemClickListener {
        void onStatementClick(StatementItem item);
    }

    private final Context context;
    private final List<StatementItem> items;
    private final OnStatementItemClickListener clickListener;

    /**
     * Checked with List.contains, so the match is exact and case-sensitive: "Deposit" counts as a
     * credit, while "deposit" or "Withdraw" gets the debit styling.
     */
    private static final List<String> CREDIT_TYPES = Arrays.asList("Deposit", "Loan", "Savings");

    public StatementAdapter(Context context, List<StatementItem> items, OnStatementItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.item_statement_row, parent, false);
        return new StatementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, so it reads the outer adapter's context field when coloring.
     */
    public class StatementViewHolder extends RecyclerView.ViewHolder {

        View iconBackground;
        ImageView icon;
        TextView tvHistoryType, tvCreatedAt, tvAmount, tvStatus;

        public StatementViewHolder(@NonNull View itemView) {
            super(itemView);
            iconBackground = itemView.findViewById(AppResources.id.iconBackground);
            icon = itemView.findViewById(AppResources.id.icon);
            tvHistoryType = itemView.findViewById(AppResources.id.tvHistoryType);
            tvCreatedAt = itemView.findViewById(AppResources.id.tvCreatedAt);
            tvAmount = itemView.findViewById(AppResources.id.tvAmount);
            tvStatus = itemView.findViewById(AppResources.id.tvStatus);
        }

        public void bind(final StatementItem item) {
            tvHistoryType.setText(item.getHistory_type());
            tvCreatedAt.setText(item.getCreated_at());

            String amountString = item.getAmount();
            tvAmount.setText(amountString);

            // Both branches set amount color, arrow icon, icon tint and background tint together,
            // so a recycled row never keeps the styling of its previous item.
            if (CREDIT_TYPES.contains(item.getHistory_type())) {
                tvAmount.setTextColor(ContextCompat.getColor(context, AppResources.color.green_four));

                icon.setImageResource(AppResources.drawable.ic_arrow_upward);
                icon.setColorFilter(ContextCompat.getColor(context, AppResources.color.green_four));
                iconBackground.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppResources.color.light_green_background)
                ));

            } else {
                tvAmount.setTextColor(ContextCompat.getColor(context, AppResources.color.errorRed));

                icon.setImageResource(AppResources.drawable.ic_arrow_downward);
                icon.setColorFilter(ContextCompat.getColor(context, AppResources.color.errorRed));
                iconBackground.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppResources.color.light_red_background)
                ));
            }

            // Lowercased with Locale.ROOT for matching only; the badge text keeps the original
            // casing. "Success" and "completed" tint green, "pending" tints orange, and anything
            // else, such as "failed", tints red.
            String status = item.getStatus().toLowerCase(Locale.ROOT);
            tvStatus.setText(item.getStatus());

            if (status.equals("completed") || status.equals("success")) {
                tvStatus.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppResources.color.green_four)
                ));
            } else if (status.equals("pending")) {
                tvStatus.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppResources.color.orange_pending)
                ));
            } else {
                tvStatus.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppResources.color.errorRed)
                ));
            }

            // A fresh listener on each bind captures the item now shown; a listener set only once
            // would keep reporting the first item bound.
            itemView.setOnClickListener(new AdapterItemClickListener(2, this, item));
        }

        /**
         * Because it is static, it gets the adapter back from getBindingAdapter, which returns the
         * adapter that bound this holder. It casts that to StatementAdapter and calls its listener
         * with the given item.
         */
        public static void dispatchStatementClick(StatementViewHolder holder, StatementItem item, View itemView) {
            ((StatementAdapter) holder.getBindingAdapter()).clickListener.onStatementClick(item);
        }
    }
}
