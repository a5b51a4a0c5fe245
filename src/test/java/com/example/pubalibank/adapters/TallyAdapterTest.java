/*
 * Checks TallyAdapter on one pair of ledger entries: setFilter narrows the items shown by type,
 * text and two time bounds, a bound row formats the amount and the note, and the listener hears
 * taps and data changes in order, ending with a removal that also shows a toast.
 */
package com.example.pubalibank.adapters;

import static com.example.pubalibank.model.LedgerEntry.Type.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.LedgerEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TallyAdapterTest {
    @Test
    public void filtersByTypeTextAndDaysThenRemovesAndReportsTaps() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> heard = new ArrayList<>();
        TallyAdapter ad = new TallyAdapter(act, new TallyAdapter.OnItemClickListener() {
            @Override public void onDataChanged() { heard.add("changed"); }
            @Override public void onItemClick(LedgerEntry e) { heard.add(e); }
        });
        LedgerEntry rent = new LedgerEntry("1", EXPENSE, "Rent", "Home", 5000, 1000L, null);
        LedgerEntry pay = new LedgerEntry("2", INCOME, "Salary", null, 30000, 2000L, "June");
        ad.setItems(new ArrayList<>(Arrays.asList(rent, pay)));
        // Neither padding nor letter case stops a match: " RENT home " keeps only the entry titled
        // Rent in Home.
        ad.setFilter(null, " RENT home ", null, null);
        assertEquals(1, ad.getItemCount());
        assertSame(rent, ad.getItem(0));
        // The third argument acts as a lower bound on the entries' 1000 and 2000 values: 1500
        // drops rent and keeps pay, which is also the INCOME entry.
        ad.setFilter(INCOME, "", 1500L, null);
        assertSame(pay, ad.getItem(0));
        // The fourth argument acts as an upper bound: 1500 keeps only rent at 1000.
        ad.setFilter(null, null, null, 1500L);
        assertSame(rent, ad.getItem(0));

        TallyAdapter.ViewHolder h = ad.onCreateViewHolder(new FrameLayout(act), 0);
        ad.onBindViewHolder(h, 0);
        // An expense of 5000 is shown with a leading minus and two decimals, and the null note is
        // shown as "No notes".
        assertEquals("- ৳5,000.00", ((TextView) h.itemView.findViewById(AppResources.id.amountPill)).getText().toString());
        assertEquals("No notes", ((TextView) h.itemView.findViewById(AppResources.id.noteText)).getText().toString());
        h.itemView.performClick();
        ad.removeAt(0);
        assertEquals(0, ad.getItemCount());
        // One data-change report comes before the tap and removeAt adds a second, so the order is
        // changed, the tapped entry, changed.
        assertEquals(Arrays.asList("changed", rent, "changed"), heard);
        assertEquals("Deleted Rent", ShadowToast.getTextOfLatestToast());
    }
}
