/*
 * Binds each installment to a row showing its number, formatted amount, optional due date and a
 * status badge whose background and text color depend on the status. The row count is the list
 * size, and each bind reads the item at that position.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.Installment;
import com.example.pubalibank.utils.Helper;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for the list of savings installments.
 */
public class SavingsInstallmentAdapter extends RecyclerView.Adapter<SavingsInstallmentAdapter.ViewHolder> {

    /**
     * Stored by reference, not copied; read only by position and size.
     */
    private final List<Installment> installmentList;
    private final Context context;

    public SavingsInstallmentAdapter(Context context, List<Installment> installmentList) {
        this.context = context;
        this.installmentList = installmentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.installments_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Installment item = installmentList.get(position);

        holder.tvInstallmentNo.setText("Installment No: #" + item.getInstallment_id());
        holder.tvAmount.setText(Helper.formatCurrency(item.getNext_pay()));

        // Visibility is set in both branches because holders are recycled: a row reused from an
        // item with a date must hide the field, and one reused from an item without a date must
        // show it again.
        if (item.getDue_date() != null) {
            holder.tvDueDate.setText(item.getDue_date());
            holder.tvDueDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvDueDate.setVisibility(View.GONE);
        }

        // The lowercased copy drives the switch and uses Locale.ROOT, so the result does not
        // depend on the device language. The label keeps the status as sent, so "Paid" displays as
        // "Paid" but matches case "paid".
        String status = item.getStatus().toLowerCase(Locale.ROOT);
        holder.tvStatus.setText(item.getStatus());

        switch (status) {
            case "paid":
                holder.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_paid);
                holder.tvStatus.setTextColor(Color.parseColor("#008000"));
                break;
            case "late":
                holder.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_late);
                holder.tvStatus.setTextColor(Color.parseColor("#D32F2F"));
                break;
            // Every status other than paid or late, such as "unpaid" or "due", gets the unpaid
            // badge and text color.
            default:
                holder.tvStatus.setBackgroundResource(AppResources.drawable.bg_status_unpaid);
                holder.tvStatus.setTextColor(Color.parseColor("#616161"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return installmentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInstallmentNo, tvDueDate, tvAmount, tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInstallmentNo = itemView.findViewById(AppResources.id.tv_due_date);
            tvDueDate = itemView.findViewById(AppResources.id.tv_payment_date);
            tvAmount = itemView.findViewById(AppResources.id.tv_installment_amount);
            tvStatus = itemView.findViewById(AppResources.id.tv_installment_status);
        }
    }
}
