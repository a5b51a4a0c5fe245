/*
 * Shows bank gateways in a RecyclerView, one row per gateway with its name and a logo loaded by
 * Glide, and reports a tapped gateway to the OnGatewayClickListener given at construction.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it and attaches a click
 * listener. The click path runs through handleItemClick into the private onItemClicked, which
 * forwards only the gateway to the callback.
 */
package com.example.pubalibank.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.model.BankGateway;

import java.util.ArrayList;

public class BankGatewayAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up only
     * after a notify call on this adapter.
     */
    private final ArrayList<BankGateway> list ;
    private final Context context;
    private final OnGatewayClickListener gatewayClickListener;
    public BankGatewayAdapter(Context context,ArrayList<BankGateway> list,OnGatewayClickListener gatewayClickListener) {
        this.context = context;
        this.list = list;
        this.gatewayClickListener = gatewayClickListener;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw Adapter override casts the holder and delegates to the typed overload. The cast
        // holds because onCreateViewHolder returns this adapter's ViewHolder for every view type.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankGateway gateway = list.get(position);
        holder.bankNameTv.setText(gateway.getName());
        Glide.with(context)
                .load(gateway.getLogo())
                .into(holder.bankLogo);

        // A new listener is built on every bind with selector 3, this adapter and the gateway now
        // at this position, so a recycled row never carries the gateway it showed before.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(3,BankGatewayAdapter.this,gateway));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bank_item_layout,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView bankNameTv;
        private final ImageView bankLogo;
        public ViewHolder(View itemView) {
            super(itemView);
            bankLogo = itemView.findViewById(R.id.bankLogo);
            bankNameTv = itemView.findViewById(R.id.nameTv);
        }
    }

    // Entry point used by the shared item click listener.
    public static void handleItemClick(BankGatewayAdapter adapter, BankGateway gateway, View view) {
        adapter.onItemClicked(gateway, view);
    }

    /**
     * The view argument is not used; the callback receives only the gateway.
     */
    private void onItemClicked(BankGateway gateway, View view) {
        gatewayClickListener.onGatewayClick(gateway);
    }
    public interface OnGatewayClickListener {
        void onGatewayClick(BankGateway gateway);
    }
}
