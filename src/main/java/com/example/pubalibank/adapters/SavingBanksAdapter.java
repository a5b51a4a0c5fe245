/*
 * Shows saving institutions with a name, profit rate and logo. The four remaining text views in
 * each row are left to the listener's setData, called on every bind, so the screen alone decides
 * the deposit, DPS type, duration and total text. A tap goes through AdapterItemClickListener kind
 * 8 to handleBankClick, which calls savingsMethod with the row's item.
 */
package com.example.pubalibank.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.SavingBanks;

import java.util.ArrayList;

/**
 * Saving institutions, one row each. The screen fills each row's deposit, DPS type, duration and
 * projected total through setData, and a tap on a row reaches savingsMethod through
 * AdapterItemClickListener kind 8.
 */
public class SavingBanksAdapter extends RecyclerView.Adapter<SavingBanksAdapter.ViewHolder> {

    /**
     * One object serves as both the tap callback and the filler of each row's calculated fields.
     */
    public interface OnSavingsMethod {
        void savingsMethod(SavingBanks banks);

        /**
         * Gets the holder's views directly, and runs each time a row is bound.
         */
        void setData(SavingBanks banks, TextView tvDeposit, TextView tvDps, TextView tvDuration, TextView tvTotal);
    }

    private final Context context;
    private final ArrayList<SavingBanks> list;
    /**
     * Used on every bind and every tap with no null check, so it must be non-null.
     */
    private final OnSavingsMethod listener;

    public SavingBanksAdapter(Context context, ArrayList<SavingBanks> list, OnSavingsMethod listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public static void handleBankClick(SavingBanksAdapter adapter, SavingBanks item, View view) {
        adapter.listener.savingsMethod(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.saving_banks_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SavingBanks item = list.get(position);
        holder.bankNameTv.setText(item.getName());
        // Whatever getPercentage returns is turned to text with "% Profit" appended, which is the
        // concatenation the lint suppression above refers to.
        holder.profitTv.setText(item.getPercentage() + "% Profit");
        Glide.with(context).load(item.getLogo()).into(holder.bankIcon);
        // Recycled holders still hold the previous row's text, so setData must set all four views
        // on every call or old values stay visible.
        listener.setData(item, holder.depositTv, holder.depositType, holder.durationTv, holder.totalTv);
        // A fresh listener per bind keeps the tap tied to the item now shown.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(8, this, item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * depositType holds the view for the DPS type, passed as setData's tvDps.
         */
        TextView bankNameTv, profitTv, depositTv, depositType, durationTv, totalTv;
        ImageView bankIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bankIcon = itemView.findViewById(AppResources.id.bankIcon);
            bankNameTv = itemView.findViewById(AppResources.id.bankNameTv);
            profitTv = itemView.findViewById(AppResources.id.profitTv);
            depositTv = itemView.findViewById(AppResources.id.depositTv);
            depositType = itemView.findViewById(AppResources.id.depositType);
            durationTv = itemView.findViewById(AppResources.id.duration_tv);
            totalTv = itemView.findViewById(AppResources.id.amountWithProfitTv);
        }
    }
}
