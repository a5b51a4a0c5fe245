/*
 * Lists savings applications in two row styles chosen by status: pending applications get a fixed
 * processing message with the bank logo, and the rest show bank, dates, savings type, installment
 * and term. getItemViewType picks the style, and onCreateViewHolder inflates the matching layout
 * and stores the type in the holder. onBindViewHolder then fills only the views that type looked
 * up. dispatchItemClick opens SavingsInstallmentActivity for an item's id.
 */
package com.example.pubalibank.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.savings.SavingsInstallmentActivity;
import com.example.pubalibank.model.SoModel;

import java.util.ArrayList;

public class RunningAdapter extends RecyclerView.Adapter<RunningAdapter.ViewHolder> {

    private static final int TYPE_PENDING = 0;
    private static final int TYPE_APPROVED = 1;
    private Context context;
    private ArrayList<SoModel> list;

    public RunningAdapter(Context context, ArrayList<SoModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Builds an Intent for SavingsInstallmentActivity that carries the item's id under the extra
     * key application_id, and starts it from the adapter's stored context; the method is static,
     * so the adapter is passed in.
     */
    public static void dispatchItemClick(RunningAdapter adapter, SoModel item, View view) {

        Intent intent = new Intent(adapter.context, SavingsInstallmentActivity.class);
        intent.putExtra("application_id", item.getId());
        adapter.context.startActivity(intent);

    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "Pending" or "PENDING" gives TYPE_PENDING (0); any other
        // status, such as "approved", gives TYPE_APPROVED (1).
        String status = list.get(position).getStatus();
        return status.equalsIgnoreCase("pending") ? TYPE_PENDING : TYPE_APPROVED;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_PENDING) {
            view = LayoutInflater.from(context)
                    .inflate(AppResources.layout.running_pending_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(AppResources.layout.running_item_layout, parent, false);
        }
        // The view type goes into the holder so binding can tell which set of views it found,
        // instead of asking the list again.
        return new ViewHolder(view, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        SoModel item = list.get(position);

        if (vh.viewType == TYPE_PENDING) {
            // Only the pending views exist in this holder; the null check skips filling a row
            // whose layout lacks pendingMsgTv. The text is fixed, and only the logo comes from the
            // item.
            if (vh.pendingMsgTv != null) {
                Glide
                        .with(context)
                        .load(item.getLogo())
                        .into(vh.bankIcon);
                vh.pendingMsgTv.setText("Request is being processed.");
                vh.pendingDetailsTv.setText("You will receive a confirmation message within 24 hours...");
            }

        } else {
            // The approved holder found these views by id; if bankNameTv is missing from the
            // layout, the row is left unfilled and gets no click listener.
            if (vh.bankNameTv != null) {
                vh.bankNameTv.setText(item.getBank_name());
                vh.openningDateTv.setText("Opening Date: " + item.getApplication_date());
                vh.savingsTypeTv.setText(item.getSavings_type());
                // The per-installment value follows the taka sign, so a value of 500 shows as
                // ৳500.
                vh.installmentTv.setText("৳" + item.getPer_installment());
                vh.termTv.setText(item.getSavings_term());
                vh.matureDateTv.setText(item.getMature_date());
                Glide
                        .with(context)
                        .load(item.getLogo())
                        .into(vh.bankIcon);

                // Holders are recycled per view type, so a pending row never carries this
                // listener. A new listener is set on each bind so it holds the current item.
                vh.itemView.setOnClickListener(new AdapterItemClickListener(7, this, item));
            }
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView pendingMsgTv, pendingDetailsTv;
        TextView bankNameTv, openningDateTv, savingsTypeTv, installmentTv,
                termTv, matureDateTv;
        ImageView bankIcon;
        int viewType;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            if (viewType == TYPE_PENDING) {
                pendingMsgTv = itemView.findViewById(AppResources.id.pendingMsgTv);
                pendingDetailsTv = itemView.findViewById(AppResources.id.pendingDetailsTv);
            } else {
                bankNameTv = itemView.findViewById(AppResources.id.bankNameTv);
                openningDateTv = itemView.findViewById(AppResources.id.openningDateTv);
                savingsTypeTv = itemView.findViewById(AppResources.id.savingsTypeTv);
                installmentTv = itemView.findViewById(AppResources.id.installmentTv);
                termTv = itemView.findViewById(AppResources.id.termTv);
                matureDateTv = itemView.findViewById(AppResources.id.matureDateTv);
            }

            // bankIcon is looked up in both layouts because both row styles load the logo into it.
            bankIcon = itemView.findViewById(AppResources.id.bankIcon);
        }
    }
}
