/*
 * Lists banks in a RecyclerView and reports the tapped bank to an OnClickListeners callback. Rows
 * are inflated in onCreateViewHolder and filled by VH.bind with a Glide-loaded logo and the bank
 * name. Each bind attaches a click listener whose path back through handleItemClick ends in the
 * callback's onItemSelect.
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
import com.example.pubalibank.model.Banks;

import java.util.ArrayList;

public class BanksAdapter extends RecyclerView.Adapter {

    private final ArrayList<Banks> list;
    private final Context context;
    private final OnClickListeners clickListeners;
    public BanksAdapter(Context context,ArrayList<Banks> list,OnClickListeners clickListeners) {
        this.context = context;
        this.list = list;
        this.clickListeners = clickListeners;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates to the typed overload. The cast to VH is valid because onCreateViewHolder
        // returns a VH for every view type.
        onBindViewHolder((VH) holder, position);
    }

    public void onBindViewHolder(VH holder, int position) {
        Banks banks = list.get(position);
        holder.bind(context,banks);

        // Built with selector 4, this adapter and the bound bank. It is replaced on each bind so
        // that a recycled row reports the bank it now shows.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(4,BanksAdapter.this,banks));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.bank_items,parent,false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder{
        private final ImageView thumbnail;
        private final TextView itemName;

        public VH(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.itemLogo);
            itemName = itemView.findViewById(R.id.itemNameTv);
        }
        /**
         * The context is passed in from the adapter, so the static holder keeps no context of its
         * own.
         */
        public void bind(Context context, Banks banks){
            Glide.with(context)
                    .load(banks.getLogo())
                    .into(thumbnail);
            itemName.setText(banks.getName());
        }

    }

    // Entry point used by the shared item click listener.
    public static void handleItemClick(BanksAdapter adapter, Banks banks, View view) {
        adapter.onItemSelect(banks, view);
    }

    /**
     * The view is not passed on; the callback receives only the bank.
     */
    private void onItemSelect(Banks banks, View view) {
        clickListeners.onItemSelect(banks);
    }

    public interface OnClickListeners{
        void onItemSelect(Banks banks);
    }

}
