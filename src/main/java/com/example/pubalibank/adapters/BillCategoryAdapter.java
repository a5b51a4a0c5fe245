/*
 * Shows bill categories as a single-choice list. Each row has a name and a Glide-loaded icon, and
 * the row at selectedPosition is drawn in the accent color with a rounded background while the
 * others use the primary color. A tap reaches onCategoryClicked through handleCategoryClick. That
 * method moves the selection, rebinds the old and new rows, and then tells the
 * OnCategorySelectedListener which category was chosen.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.model.BillCategory;

import java.util.List;

public class BillCategoryAdapter extends RecyclerView.Adapter {

    private final List<BillCategory> categoryList;
    /**
     * Adapter position of the highlighted row. The value -1 means nothing is selected yet, so no
     * row matches it during bind.
     */
    private int selectedPosition = -1;
    private final OnCategorySelectedListener listener;

    public interface OnCategorySelectedListener {
        void onCategorySelected(BillCategory category);
    }

    public BillCategoryAdapter(List<BillCategory> categoryList, OnCategorySelectedListener listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        LinearLayout categoryLayout;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.categoryIconIv);
            nameTv = itemView.findViewById(R.id.categoryNameTv);
            categoryLayout = itemView.findViewById(R.id.category_layout);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bill_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CategoryViewHolder) holder, position);
    }

    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        BillCategory category = categoryList.get(position);
        holder.nameTv.setText(category.getName());
        Glide.with(holder.itemView.getContext())
                .load(category.getLogo())
                .into(holder.iconIv);

        // Both color branches are applied on every bind, because a recycled holder may still carry
        // the highlight from another position.
        boolean isSelected = selectedPosition == position;
        int selectedColor = isSelected ? ContextCompat.getColor(holder.itemView.getContext(),R.color.colorAccent)
                : ContextCompat.getColor(holder.itemView.getContext(),R.color.colorPrimary);
        holder.iconIv.setBackgroundTintList(
                ContextCompat.getColorStateList(holder.itemView.getContext(),isSelected ? R.color.colorAccent : R.color.colorPrimary)
        );
        holder.nameTv.setTextColor(selectedColor);
        // Resource 0 clears the background, which removes a selected background left on a recycled
        // view.
        holder.categoryLayout.setBackgroundResource(isSelected ? R.drawable.rounded_category_selected_bg : 0 );
        // Built with this adapter, the row's position as bound, the category and selector 0.
        holder.itemView.setOnClickListener(new BillOrOperatorClickListener(BillCategoryAdapter.this,position,category,0));
    }

    // Entry point used by the shared item click listener.
    public static void handleCategoryClick(BillCategoryAdapter adapter, int position, BillCategory category, View view) {
        adapter.onCategoryClicked(position, category, view);
    }

    private void onCategoryClicked(int position, BillCategory category, View view) {
        // The old value is kept so both rows can be rebound. For example, moving from 2 to 5
        // redraws row 2 without the highlight and row 5 with it. The listener is called only after
        // the selection state has been updated.
        int previousSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousSelected);
        notifyItemChanged(selectedPosition);
        this.listener.onCategorySelected(category);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
