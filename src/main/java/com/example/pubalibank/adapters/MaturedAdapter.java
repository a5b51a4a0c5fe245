/*
 * Lists SoModel items in the running row layout. Each row shows bank name, opening date, savings
 * type, installment, term and maturity date as text, plus the logo through Glide. No click
 * listener is set on any row.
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
import com.example.pubalibank.model.SoModel;

import java.util.ArrayList;

/**
 * Matured savings, each row with the details of an approved running row; a matured row opens
 * nothing.
 */
public class MaturedAdapter extends RecyclerView.Adapter<MaturedAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<SoModel> list;

    /**
     * The list is kept by reference and indexed by position.
     */
    public MaturedAdapter(Context context, ArrayList<SoModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same row layout the running list uses, inflated with the constructor's context.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.running_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
        SoModel item = list.get(position);
        vh.bankNameTv.setText(item.getBank_name());
        // The opening and installment fields are prefixed with a fixed label or a taka sign. The
        // values themselves are shown as the item holds them.
        vh.openningDateTv.setText("Opening Date: " + item.getApplication_date());
        vh.savingsTypeTv.setText(item.getSavings_type());
        // The installment is not formatted, so its text is exactly what getPer_installment gives,
        // after the sign.
        vh.installmentTv.setText("৳" + item.getPer_installment());
        vh.termTv.setText(item.getSavings_term());
        vh.matureDateTv.setText(item.getMature_date());
        // Glide is tied to the constructor's context, so its loads follow that context's
        // lifecycle.
        Glide.with(context).load(item.getLogo()).into(vh.bankIcon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bankNameTv, openningDateTv, savingsTypeTv, installmentTv, termTv, matureDateTv;
        ImageView bankIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All seven views are bound without null checks, so running_item_layout must contain
            // every one of these ids.
            bankNameTv = itemView.findViewById(AppResources.id.bankNameTv);
            openningDateTv = itemView.findViewById(AppResources.id.openningDateTv);
            savingsTypeTv = itemView.findViewById(AppResources.id.savingsTypeTv);
            installmentTv = itemView.findViewById(AppResources.id.installmentTv);
            termTv = itemView.findViewById(AppResources.id.termTv);
            matureDateTv = itemView.findViewById(AppResources.id.matureDateTv);
            bankIcon = itemView.findViewById(AppResources.id.bankIcon);
        }
    }
}
