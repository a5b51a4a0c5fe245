/*
 * Holds two lists. allItems is the fragment's own list, changed in place, and shownItems is
 * rebuilt from it by applyFilter. RecyclerView positions always index shownItems, so removeAt
 * turns a shown position into its notification and removes that object from allItems too. setData
 * and setFilter rebuild shownItems and then redraw everything. removeAt removes one row with an
 * animation, with no rebuild.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.Notification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Notifications of NotificationFragment. The fragment's list holds every notification; the rows
 * shown are those of the current filter ("ALL" or a type name).
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private final Context context;
    /**
     * The caller's list, not a copy, so setData and removeAt also change the fragment's list.
     */
    private final List<Notification> allItems;
    /**
     * Always a subset of allItems in the same order, rebuilt whole by applyFilter.
     */
    private final List<Notification> shownItems = new ArrayList<>();
    /**
     * Any value other than "ALL" is compared case-sensitively with the type's enum name, so a
     * value that matches no constant shows no rows; null would throw in applyFilter.
     */
    private String filter = "ALL";

    public NotificationAdapter(Context context, List<Notification> items) {
        this.context = context;
        this.allItems = items;
        // Fills shownItems before the first layout asks for a count.
        applyFilter();
    }

    /** Replaces every notification, keeping the current filter. */
    public void setData(List<Notification> data) {
        // data must be a different list from allItems, because clearing first would empty both
        // before the copy.
        allItems.clear();
        allItems.addAll(data);
        applyFilter();
        notifyDataSetChanged();
    }

    public void setFilter(String filter) {
        this.filter = filter;
        applyFilter();
        notifyDataSetChanged();
    }

    /** Removes the shown row at position from the rows and from the full list. */
    public void removeAt(int position) {
        // Positions outside the shown rows are ignored, so a stale swipe or double call cannot
        // throw.
        if (position < 0 || position >= shownItems.size()) return;
        // The removed notification is taken out of allItems by remove(Object), which drops the
        // first element equal to it; only that row is notified, and the other rows shift up.
        allItems.remove(shownItems.remove(position));
        notifyItemRemoved(position);
    }

    private void applyFilter() {
        shownItems.clear();
        for (Notification n : allItems) {
            // Keeps allItems' order, so the shown rows keep the fragment's sorting.
            if (filter.equals("ALL") || n.getType().name().equals(filter)) shownItems.add(n);
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        holder.bind(shownItems.get(position));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, bodyText, timeText, typeChip;
        View unreadDot;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(AppResources.id.titleText);
            bodyText = itemView.findViewById(AppResources.id.bodyText);
            timeText = itemView.findViewById(AppResources.id.timeText);
            typeChip = itemView.findViewById(AppResources.id.typeChip);
            unreadDot = itemView.findViewById(AppResources.id.unreadDot);
        }

        void bind(Notification n) {
            titleText.setText(n.getTitle());
            bodyText.setText(n.getBody());
            String type = n.getType().name();
            // Capitalises only the first letter; for example a type named "SECURITY" shows as
            // "Security", and Locale.ROOT keeps the lowering the same on every device language.
            typeChip.setText(type.charAt(0) + type.substring(1).toLowerCase(Locale.ROOT));
            // A new formatter per bind, with month names in the device's locale and a 12-hour
            // clock marked AM or PM by the "a" field.
            timeText.setText(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
                    .format(new Date(n.getTimestampMillis())));
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
            unreadDot.setVisibility(n.isRead() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
