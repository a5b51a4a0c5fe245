/*
 * Lists bill items, each with a type, a name and a Glide-loaded logo, and opens PayBillActivity
 * when one is tapped. The tap handler copies the item's id, logo, name, type and placeholders into
 * Intent extras under fixed keys. This is how the chosen bill reaches the payment screen.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.activities.bill.PayBillActivity;
import com.example.pubalibank.model.BillItem;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BillItem> items;
    public ItemAdapter(Context context, List<BillItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        BillItem item = items.get(position);
        holder.type.setText(item.getType());
        holder.name.setText(item.getName());
        // The contact drawable is shown until the logo finishes loading.
        Glide.with(holder.logo.getContext())
                .load(item.getLogo())
                .placeholder(R.drawable.ic_contact)
                .into(holder.logo);
        // A new listener on each bind captures the item at this position, so a recycled row opens
        // the bill it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the context passed to the adapter, not from the
                // row's context.
                Intent intent = new Intent(context, PayBillActivity.class);
                // Each value is available to the receiving activity only under these exact key
                // strings.
                intent.putExtra("item_id",item.getId());
                intent.putExtra("logo",item.getLogo());
                intent.putExtra("name",item.getName());
                intent.putExtra("type",item.getType());
                intent.putExtra("placeholders",item.getPlaceholders());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_bill_item, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, name;
        ImageView logo;
        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.itemType);
            name = itemView.findViewById(R.id.itemName);
            logo = itemView.findViewById(R.id.itemLogo);
        }
    }
}
