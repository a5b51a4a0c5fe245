/*
 * Shows mobile-banking numbers in rows inflated from mobile_gateway_layout: name and number as
 * text, with the logo loaded by Glide. Each bind attaches a new AdapterItemClickListener of kind 6
 * that carries this adapter and the row's gateway. A tap comes back through handleGatewayClick,
 * which passes the gateway to the OnGatewayClick given to the constructor. The holder looks up its
 * three views once, so each bind only sets their content.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.model.MobileGateway;

import java.util.ArrayList;

/**
 * Lists mobile-banking numbers: the provider's logo and name with the number. The caller's list is
 * held as it is, so whoever changes it must notify this adapter.
 */
public class MobileGatewayAdapter extends RecyclerView.Adapter<MobileGatewayAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and as the scope Glide ties each logo load to.
     */
    private final Context context;
    private final ArrayList<MobileGateway> list;
    private final OnGatewayClick gatewayClick;

    public MobileGatewayAdapter(Context context, ArrayList<MobileGateway> list, OnGatewayClick gatewayClick) {
        this.context = context;
        this.list = list;
        this.gatewayClick = gatewayClick;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so items added to it without a notify call leave the
        // shown rows stale.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_gateway_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MobileGateway gateway = list.get(position);
        holder.methodNameTv.setText(gateway.getName());
        holder.methodNumberTv.setText(gateway.getNumber());
        Glide.with(context).load(gateway.getLogo()).into(holder.mBankIcon);

        // Kind 6 of the shared listener calls handleGatewayClick with the gateway now shown.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(6, this, gateway));
    }

    /** Entry point used by the shared item click listener. */
    public static void handleGatewayClick(MobileGatewayAdapter adapter, MobileGateway gateway, View view) {
        // gatewayClick is called without a null check, so the constructor's listener must be
        // non-null for any row to be tapped.
        adapter.gatewayClick.onGatewaySelect(gateway);
    }

    /**
     * Looks up the row's views once at creation, so binding never searches the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBankIcon;
        private final TextView methodNameTv;
        private final TextView methodNumberTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mBankIcon = itemView.findViewById(R.id.mBankIcon);
            methodNameTv = itemView.findViewById(R.id.methodNameTv);
            methodNumberTv = itemView.findViewById(R.id.methodNumberTv);
        }
    }

    /**
     * Receives the gateway of the tapped row, which is the one bound when the listener was
     * attached.
     */
    public interface OnGatewayClick {
        void onGatewaySelect(MobileGateway gateway);
    }
}
