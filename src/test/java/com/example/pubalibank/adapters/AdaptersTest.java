/*
 * Exercises three list adapters directly, without a real screen: each test builds an adapter on a
 * bare Robolectric activity, creates or reuses row views against a FrameLayout parent, and checks
 * the bound text, images and click callbacks. The focus is on recycled rows: a view first bound to
 * one item and then rebound to another must show and report the second item.
 */
package com.example.pubalibank.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.model.BankGateway;
import com.example.pubalibank.model.LicenseItem;
import com.example.pubalibank.utils.CurrencyExchangeCore.CurrencyItem;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The plain Activity supplies the context and theme for inflating rows; parent is only the
     * ViewGroup passed to inflation.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(act);

    private static int resOf(ImageView v) {
        // Gives 0 when the view has no drawable, and otherwise the resource id Robolectric
        // recorded when the drawable was created from a resource.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String txt(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test
    public void currencyRowReusesTheViewAndResetsTheFlag() {
        // Only USD has a flag URL; EUR has an empty one and GBP a null one, and both of those are
        // expected to show the placeholder.
        CurrencySpinnerAdapter ad = new CurrencySpinnerAdapter(act, Arrays.asList(
                new CurrencyItem("USD", "Dollar", "1", "https://x/us.svg", "$"),
                new CurrencyItem("EUR", "Euro", "1", "", "E"),
                new CurrencyItem("GBP", "Pound", "1", null, "P")));
        View row = ad.getView(1, null, parent);
        ImageView flag = row.findViewById(AppResources.id.image_view_flag);
        assertEquals("EUR", txt(row, AppResources.id.text_view_name));
        assertEquals(AppResources.drawable.placeholder, resOf(flag));

        // Passing the old row as convertView must return that same view, rebound to position 0.
        assertSame(row, ad.getDropDownView(0, row, parent));
        assertEquals("USD", txt(row, AppResources.id.text_view_name));
        assertNotEquals(AppResources.drawable.placeholder, resOf(flag)); // Glide took the view

        // An unrelated drawable is set first, so the next check proves that binding the null-URL
        // row resets the flag to the placeholder instead of keeping whatever the view held.
        flag.setImageDrawable(new ColorDrawable(1));
        ad.getDropDownView(2, row, parent);
        assertEquals(AppResources.drawable.placeholder, resOf(flag));
    }

    @Test
    public void licenseTapReportsTheItemLastBound() {
        List<LicenseItem> got = new ArrayList<>();
        LicenseItem a = new LicenseItem("Glide", "BSD", "u", AppResources.drawable.placeholder);
        LicenseItem b = new LicenseItem("Volley", "Apache 2.0", "v", AppResources.drawable.placeholder);
        List<LicenseItem> list = new ArrayList<>(Arrays.asList(a));
        LicenseAdapter ad = new LicenseAdapter(list, got::add);
        list.add(b); // the list is kept, not copied
        assertEquals(2, ad.getItemCount());

        LicenseAdapter.LicenseViewHolder h = ad.onCreateViewHolder(parent, 0);
        // A click before any bind reports nothing, because the holder has no item yet.
        h.itemView.performClick();
        assertTrue(got.isEmpty());
        // Binding the same holder to position 0 and then position 1 imitates recycling; the click
        // must report b, the item bound last.
        ad.onBindViewHolder(h, 0);
        ad.onBindViewHolder(h, 1);
        assertEquals("Apache 2.0", txt(h.itemView, AppResources.id.subtitleText));
        assertEquals("Volley", txt(h.itemView, AppResources.id.titleText));
        assertEquals(AppResources.drawable.placeholder, resOf(h.itemView.findViewById(AppResources.id.icon)));
        h.itemView.performClick();
        assertEquals(Arrays.asList(b), got);

        // A null listener is accepted.
        LicenseAdapter silent = new LicenseAdapter(list, null);
        LicenseAdapter.LicenseViewHolder s = silent.onCreateViewHolder(parent, 0);
        silent.onBindViewHolder(s, 0);
        s.itemView.performClick(); // no listener: nothing happens, no crash
    }

    @Test
    public void gatewayRowDispatchesItsOwnGatewayThroughTheSharedListener() {
        List<BankGateway> got = new ArrayList<>();
        BankGateway city = new BankGateway("City Bank", "");
        BankGatewayAdapter ad = new BankGatewayAdapter(act, new ArrayList<>(Arrays.asList(
                new BankGateway("Brac Bank", ""), city)), got::add);
        BankGatewayAdapter.ViewHolder h = ad.onCreateViewHolder(parent, 0);
        ad.onBindViewHolder(h, 0);
        // Binding the holder to position 1 after position 0 is the recycled case; the click must
        // deliver city, the gateway bound last, to the listener that every row shares.
        ad.onBindViewHolder((androidx.recyclerview.widget.RecyclerView.ViewHolder) h, 1); // recycled row
        assertEquals("City Bank", txt(h.itemView, AppResources.id.nameTv));
        h.itemView.performClick();
        assertEquals(Arrays.asList(city), got);
    }
}
