/*
 * Shows license entries as rows, each with an icon, title and subtitle, and reports a tapped row's
 * item to a listener the caller supplies. onCreateViewHolder inflates item_license, and
 * onBindViewHolder hands the item at a position to the holder's bind. The holder keeps that item
 * so its own click handler can pass it on.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.LicenseItem;

import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {

    private final OnLicenseClickListener clickListener;

    /**
     * Held by reference, not copied; the adapter only reads it, by position and size.
     */
    private final List<LicenseItem> licenseList;

    public LicenseAdapter(List<LicenseItem> licenseList, OnLicenseClickListener clickListener) {
        this.licenseList = licenseList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public LicenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.item_license, parent, false);
        return new LicenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LicenseViewHolder holder, int position) {
        holder.bind(licenseList.get(position));
    }

    @Override
    public int getItemCount() {
        return licenseList.size();
    }

    // --- LicenseViewHolder and Interface ---

    public interface OnLicenseClickListener {
        void onLicenseClick(LicenseItem item);
    }

    public class LicenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView titleText;
        TextView subtitleText;
        LicenseItem currentItem;

        /**
         * Views are looked up once here, and the holder registers itself as the row's click
         * handler a single time; bind only swaps currentItem, so a recycled row reports whichever
         * item it shows now.
         */
        public LicenseViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(AppResources.id.icon);
            titleText = itemView.findViewById(AppResources.id.titleText);
            subtitleText = itemView.findViewById(AppResources.id.subtitleText);
            itemView.setOnClickListener(this);
        }

        public void bind(LicenseItem item) {
            this.currentItem = item;
            titleText.setText(item.getTitle());
            subtitleText.setText(item.getSubtitle());
            icon.setImageResource(item.getIconResId());
        }

        @Override
        public void onClick(View v) {
            // currentItem is null until the first bind, and the listener may be null; either case
            // makes a tap do nothing.
            if (currentItem != null && clickListener != null) {
                clickListener.onLicenseClick(currentItem);
            }
        }
    }
}
