/*
 * Shows ledger entries from a master list through a filter of entry type, text query and inclusive
 * date range, and lets the caller replace or delete entries. setItems and removeAt change the
 * master list, and setFilter changes the criteria. All three then call applyFilters, which
 * rebuilds the shown list and redraws every row. Only setItems and removeAt tell the listener that
 * the data changed. dispatchEntryClick passes a tapped entry to the listener.
 */
package com.example.pubalibank.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.LedgerEntry;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TallyAdapter extends RecyclerView.Adapter<TallyAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onDataChanged();

        void onItemClick(LedgerEntry entry);
    }

    private List<LedgerEntry> allEntries; // master list
    private List<LedgerEntry> filteredEntries; // shown
    private final OnItemClickListener listener;
    private final Context context;
    private LedgerEntry.Type currentFilterType = null; // null = show all

    /**
     * Stored lowercased and trimmed; the empty string matches every entry, so it means no text
     * filter.
     */
    private String currentQuery = "";

    /**
     * Together with dateTo, an inclusive lower and upper bound in milliseconds on an entry's date;
     * null leaves that side open.
     */
    private Long dateFrom = null;

    private Long dateTo = null;

    public TallyAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.allEntries = new ArrayList<>();
        this.filteredEntries = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.item_ledger_entry, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        LedgerEntry e = filteredEntries.get(position);
        h.titleText.setText(Helper.safeString(e.getTitle()));

        String note = Helper.safeString(e.getNotes());
        // An empty note is replaced by the no_notes text, and at the next step an empty party is
        // replaced by not_available.
        h.noteText.setText(note.isEmpty() ? context.getString(AppResources.string.no_notes) : note);

        String party = Helper.safeString(e.getParty());
        h.partyText.setText(party.isEmpty() ? context.getString(AppResources.string.not_available) : party);

        // A new formatter is built on each bind and uses the device locale for month names, with a
        // pattern of day, short month and four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        h.dateText.setText(sdf.format(new Date(e.getDateMillis())));

        String absAmount = Helper.formatCurrency(e.getAmount());
        int pillBg;
        String sign;
        // The amount is formatted as is, and the sign comes only from isIncome, so an income entry
        // shows "+ " before the amount and any other entry shows "- ".
        if (e.isIncome()) {
            pillBg = AppResources.drawable.shape_amount_pill_income;
            sign = "+";
        } else {
            pillBg = AppResources.drawable.shape_amount_pill_expense;
            sign = "-";
        }
        h.amountPill.setBackground(ContextCompat.getDrawable(context, pillBg));
        h.amountPill.setText(sign + " " + absAmount);

        // The click listener holds the entry bound now.
        h.cardView.setOnClickListener(new AdapterItemClickListener(9, this, e));
    }

    // Entry point used by the shared item click listener. A null listener makes taps do nothing.
    public static void dispatchEntryClick(TallyAdapter adapter, LedgerEntry e, View v) {
        if (adapter.listener != null) adapter.listener.onItemClick(e);
    }

    @Override
    public int getItemCount() {
        return filteredEntries != null ? filteredEntries.size() : 0;
    }

    /**
     * Positions refer to the filtered list; outside 0 to size minus 1, for example -1 or the size
     * itself, the method returns null instead of throwing.
     */
    public LedgerEntry getItem(int position) {
        if (position >= 0 && position < filteredEntries.size()) return filteredEntries.get(position);
        return null;
    }


    public void setItems(List<LedgerEntry> list) {
        // The given list becomes the master list itself, not a copy, and a null list becomes
        // empty; the current filters are reapplied right away.
        this.allEntries = list == null ? new ArrayList<>() : list;
        applyFilters();
        if (listener != null) listener.onDataChanged();
    }

    /**
     * Remove item at adapter position (master list), refresh filtered list and notify listener.
     */
    public void removeAt(int position) {
        // position indexes the filtered list, so the entry is looked up there and then removed
        // from the master list with List.remove, which drops the first element equal to it.
        if (position < 0 || position >= filteredEntries.size()) return;
        LedgerEntry toRemove = filteredEntries.get(position);
        allEntries.remove(toRemove);
        applyFilters();
        if (listener != null) listener.onDataChanged();
        Toast.makeText(context, context.getString(AppResources.string.toast_deleted, toRemove.getTitle()), Toast.LENGTH_SHORT).show();
    }

    public void setFilter(LedgerEntry.Type type, String query, Long fromMillis, Long toMillis) {
        this.currentFilterType = type;
        this.currentQuery = query != null ? query.toLowerCase(Locale.getDefault()).trim() : "";
        this.dateFrom = fromMillis;
        this.dateTo = toMillis;
        applyFilters();
    }

    /**
     * Rebuild the shown list from the master list using type, text query and date range.
     */
    private void applyFilters() {
        List<LedgerEntry> result = new ArrayList<>();
        for (LedgerEntry entry : allEntries) {
            if (currentFilterType != null && entry.getType() != currentFilterType) continue;

            // Title, party and notes are joined with spaces, skipping nulls, and searched
            // together, so a query can match across fields: "rent paid" matches title "Rent" with
            // notes "paid late".
            StringBuilder haystack = new StringBuilder();
            if (entry.getTitle() != null) haystack.append(entry.getTitle());
            if (entry.getParty() != null) haystack.append(' ').append(entry.getParty());
            if (entry.getNotes() != null) haystack.append(' ').append(entry.getNotes());
            if (!haystack.toString().toLowerCase(Locale.getDefault()).contains(currentQuery)) continue;

            long when = entry.getDateMillis();
            // Both bounds are inclusive: with dateFrom 1000 and dateTo 2000, an entry at 2000 is
            // kept and one at 2001 is dropped.
            boolean afterFrom = dateFrom == null || when >= dateFrom;
            boolean beforeTo = dateTo == null || when <= dateTo;
            if (afterFrom && beforeTo) result.add(entry);
        }
        filteredEntries = result;
        // The whole list is replaced, so every row is redrawn rather than animating single
        // changes.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        TextView titleText;
        TextView partyText;
        TextView noteText;
        TextView dateText;
        TextView amountPill;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view of item_ledger_entry is cast directly, so that layout's root must be a
            // MaterialCardView or the cast throws.
            cardView = (MaterialCardView) itemView;
            titleText = itemView.findViewById(AppResources.id.titleText);
            partyText = itemView.findViewById(AppResources.id.partyText);
            noteText = itemView.findViewById(AppResources.id.noteText);
            dateText = itemView.findViewById(AppResources.id.dateText);
            amountPill = itemView.findViewById(AppResources.id.amountPill);
        }
    }
}
