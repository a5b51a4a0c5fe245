/*
 * Lists the billers of one category and keeps at most one highlighted. A tap goes through
 * AdapterItemClickListener to handleBillerClick and then to select. select stores the biller's
 * key, redraws every row and tells the screen's listener. Rows compare their own biller's key with
 * the stored key to choose their background.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.model.Biller;

import java.util.List;

/**
 * Billers of the chosen category. A tap (AdapterItemClickListener kind 5) marks the biller as
 * selected and hands it to the listener.
 */
public class BillerAdapter extends RecyclerView.Adapter<BillerAdapter.BillerViewHolder> {

    public interface OnBillerSelectedListener {
        void onBillerSelected(Biller biller);
    }

    /**
     * Held as given, not copied. Changes to the list appear only after the adapter is notified.
     */
    private final List<Biller> billers;
    /**
     * Called on every selection, including taps on the biller that is already selected.
     */
    private final OnBillerSelectedListener listener;
    /** Key of the selected biller; -1 while none is selected. */
    private int selectedKey = -1;

    public BillerAdapter(List<Biller> billers, OnBillerSelectedListener listener) {
        this.billers = billers;
        this.listener = listener;
    }

    public static class BillerViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoIv;
        final TextView nameTv;

        public BillerViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.billerLogoIv);
            nameTv = itemView.findViewById(R.id.billerNameTv);
        }
    }

    @Override
    public BillerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biller, parent, false);
        return new BillerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillerViewHolder holder, int position) {
        Biller biller = billers.get(position);
        holder.nameTv.setText(biller.getName());
        // Glide loads the logo asynchronously. Reusing the ImageView for another row replaces the
        // earlier request.
        Glide.with(holder.itemView.getContext()).load(biller.getLogo()).into(holder.logoIv);
        // Keys are compared rather than positions, so the highlight follows the biller if the list
        // changes order.
        holder.itemView.setBackgroundResource(biller.getKey() == selectedKey
                ? R.drawable.rounded_category_selected_bg : R.drawable.biller_item_bg);
        // A new listener is made on each bind so that it carries this row's biller.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(5, BillerAdapter.this, biller));
    }

    // Entry point used by the shared item click listener.
    public static void handleBillerClick(BillerAdapter adapter, Biller biller, View view) {
        adapter.select(biller);
    }

    /** Marks the biller as selected and tells the listener; the screen also calls it to preselect. */
    public void select(Biller biller) {
        selectedKey = biller.getKey();
        // All rows are rebound, so the previously selected row loses its highlight.
        notifyDataSetChanged();
        listener.onBillerSelected(biller);
    }

    /** Forgets the selection, e.g. when another category's billers replace the list. */
    public void clearSelection() {
        // There is no notify here, so rows already on screen keep their old background until they
        // are rebound.
        selectedKey = -1;
    }

    @Override
    public int getItemCount() {
        return billers.size();
    }
}
