/*
 * Lists mBanking entries, each row showing a logo loaded by Glide from the item's URL, plus its
 * name. A tap travels through AdapterItemClickListener, whose default branch calls selectBanking,
 * which reaches the OnClickListeners given to the constructor. The adapter keeps the caller's list
 * object rather than a copy, so changes to it appear once the caller notifies the adapter.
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
import com.example.pubalibank.model.mBanking;

import java.util.ArrayList;

public class mBankingAdapter extends RecyclerView.Adapter<mBankingAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<mBanking> list;
    private final OnClickListeners clickListeners;

    public mBankingAdapter(Context context, ArrayList<mBanking> list, OnClickListeners clickListeners) {
        this.context = context;
        this.list = list;
        this.clickListeners = clickListeners;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mBanking item = list.get(position);
        holder.bind(context, item);

        // A new listener per bind replaces the old one, so a reused row reports its current item;
        // the 10 lands in the dispatcher's default branch.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(10, this, item));
    }

    public static void selectBanking(mBankingAdapter adapter, mBanking item, View v) {
        adapter.notifySelection(item, v);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and not attached, as RecyclerView adds the row
        // itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.bank_items, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemName;
        private final ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.itemLogo);
            itemName = itemView.findViewById(R.id.itemNameTv);
        }

        public void bind(Context context, mBanking item) {
            Glide.with(context).load(item.getUrl()).into(thumbnail);
            itemName.setText(item.getName());
        }
    }

    /**
     * The clicked view is not forwarded; only the item reaches onItemSelect.
     */
    private void notifySelection(mBanking item, View v) {
        clickListeners.onItemSelect(item);
    }

    public interface OnClickListeners {
        void onItemSelect(mBanking item);
    }
}
