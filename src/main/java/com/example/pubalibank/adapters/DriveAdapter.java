/*
 * Lists purchasable drive offers as selectable cards showing the name, an optional discount, the
 * price and the validity in days. The card at selectedPosition gets a thicker green stroke. A tap
 * moves that selection, rebinds the old and new cards, and hands the whole list and the tapped
 * position to OnDriveClick.
 */
package com.example.pubalibank.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.model.DriveModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class DriveAdapter extends RecyclerView.Adapter {

    private final ArrayList<DriveModel> list;
    private final Context context;
    /**
     * The value -1 means no card is selected, so every card starts with the thin gray stroke.
     */
    private int selectedPosition = -1;
    private final OnDriveClick onDriveClick;
    public DriveAdapter(Context context, ArrayList<DriveModel> list, OnDriveClick onDriveClick) {
        this.context = context;
        this.list = list;
        this.onDriveClick = onDriveClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        DriveModel model = list.get(position);
        holder.offerTv.setText(model.getName());
        // A discount of exactly 0 hides the discount line. Any other value shows it; for example,
        // 20 gives "Discount 20৳". Visibility is set in both branches for recycled rows.
        if(model.getDiscount() == 0){
            holder.discountTv.setVisibility(View.GONE);
        }else {
            holder.discountTv.setVisibility(View.VISIBLE);
            holder.discountTv.setText("Discount "+ model.getDiscount()+"৳");
        }
        // Price and validity are plain string concatenations; for example, 99 and 30 give "99 ৳"
        // and "30 days".
        holder.priceTv.setText(model.getPrice()+" ৳");
        holder.durationTv.setText(model.getValidity()+" days");

        // Both stroke branches are applied on every bind because cards are recycled. The selected
        // card gets width 4 in green; all others get width 1 in gray.
        if(selectedPosition == position){
            holder.cardView.setStrokeColor(ContextCompat.getColor(context,R.color.green_three));
            holder.cardView.setStrokeWidth(4);
        }else {
            holder.cardView.setStrokeColor(ContextCompat.getColor(context,R.color.gray));
            holder.cardView.setStrokeWidth(1);
        }

        // The position is captured at bind time and passed unchanged to the click handler.
        holder.itemView.setOnClickListener(v -> onDriveItemClicked(position,v));

    }

    @Override
    public DriveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.drive_item_lay,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView offerTv;
        private final TextView discountTv;
        private final TextView priceTv;
        private final TextView durationTv;
        public final MaterialCardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated layout must itself be a MaterialCardView, or this cast
            // throws.
            cardView = (MaterialCardView) itemView;
            offerTv = itemView.findViewById(R.id.offerTv);
            discountTv = itemView.findViewById(R.id.discount_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            durationTv = itemView.findViewById(R.id.duration_tv);

        }
    }
    private void onDriveItemClicked(int position, View view) {
        // The previous card loses its highlight and the tapped one gains it. The callback then
        // receives the full list and the index rather than a single model.
        int previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
        onDriveClick.OnDrivePurchase(list,position);
    }

    public interface OnDriveClick{
        void OnDrivePurchase(ArrayList<DriveModel> models, int position);
    }
}
