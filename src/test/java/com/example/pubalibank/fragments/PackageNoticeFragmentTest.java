/*
 * Hosts the offers fragment and its details sheet in a plain activity and compares them with the
 * offer records StatementRoutes keeps for the server. The static host and layOut helpers are
 * shared with NotificationFragmentTest. Tests wait until the adapter count matches the records,
 * then lay the list out so its children exist. They click a card's details button and idle the
 * main looper, so the sheet tagged OfferDetailsSheet is added before its view is read. The last
 * test empties the shared offer list, restores it in finally, then signs in with a bad token to
 * reach the failure path.
 */
package com.example.pubalibank.fragments;

import static com.example.pubalibank.activities.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.pubalibank.R;
import com.example.pubalibank.session.SessionManager;
import com.example.pubalibank.stubs.StatementRoutes;
import com.example.pubalibank.utils.Helper;
import com.example.pubalibank.utils.ServerSessionBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PackageNoticeFragmentTest extends ServerSessionBase {

    /** Hosts a fragment in a plain activity, laid out on a 1000 x 3000 screen. */
    static AppCompatActivity host(Fragment fragment) {
        // setup() runs the activity through create, start and resume, and commitNow adds the
        // fragment at once, so its views can be found as soon as this returns.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /**
     * RecyclerView creates child rows only during layout, so callers run this before getChildCount
     * or getChildAt; the EXACTLY specs force 1000 x 3000 whatever size the view asks for.
     */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 3000);
    }

    @Test
    public void offersLoadAndTheDetailsSheetShowsTheDiscountedPackagePrice() throws Exception {
        List<JSONObject> offers = StatementRoutes.of(server).offers;
        AppCompatActivity a = host(new PackageNoticeFragment());
        RecyclerView list = a.findViewById(R.id.recyclerViewOffers);
        idleUntil(() -> list.getAdapter().getItemCount() == offers.size());
        // Once the load is done, the refresh indicator must be off and the empty-offers text
        // hidden.
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(View.GONE, a.findViewById(R.id.tvEmptyOffers).getVisibility());
        layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.tvOfferTitle));
        for (JSONObject o : offers) assertEquals(true, titles.contains(o.getString("title")));

        JSONObject withPackage = null;
        // Keeps the last offer that carries a package object; if none has one, withPackage stays
        // null and the next line fails with a NullPointerException.
        for (JSONObject o : offers) if (o.has("package")) withPackage = o;
        View card = list.getChildAt(titles.indexOf(withPackage.getString("title")));
        card.findViewById(R.id.btnViewDetails).performClick();
        // The sheet is shown through a fragment transaction, so the looper is idled before the
        // sheet is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("OfferDetailsSheet")).requireView();
        JSONObject pkg = withPackage.getJSONObject("package");
        assertEquals(withPackage.getString("title"), text(sheet, R.id.tvOfferTitle));
        assertEquals(pkg.getString("name"), text(sheet, R.id.tvPackageName));
        // The expected price is the discount price, then the selling price in parentheses, both
        // built with Helper.formatCurrency so the text matches the app's own currency format.
        assertEquals(Helper.formatCurrency(pkg.getInt("discount_price")) + " (Original: "
                + Helper.formatCurrency(pkg.getInt("selling_price")) + ")", text(sheet, R.id.tvPackagePrice));
        assertEquals("Valid until: 31 Dec 2099", text(sheet, R.id.tvOfferValidity));
        assertEquals(View.GONE, sheet.findViewById(R.id.imageCard).getVisibility());
    }

    @Test
    public void anOfferWithoutPackageOrValidityHidesThoseParts() throws Exception {
        AppCompatActivity a = host(new PackageNoticeFragment());
        RecyclerView list = a.findViewById(R.id.recyclerViewOffers);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        List<JSONObject> offers = StatementRoutes.of(server).offers;
        int plain = 0;
        while (offers.get(plain).has("package")) plain++;
        list.getChildAt(plain).findViewById(R.id.btnViewDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("OfferDetailsSheet")).requireView();
        assertEquals(offers.get(plain).getString("tag"), text(sheet, R.id.chipOfferTag));
        assertEquals(View.GONE, sheet.findViewById(R.id.packageCard).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tvOfferValidity).getVisibility());
        assertEquals(View.GONE, list.getChildAt(plain).findViewById(R.id.tvOfferValidity).getVisibility());
    }

    @Test
    public void noOffersShowTheEmptyTextAndAFailedLoadSaysSo() throws Exception {
        // The offer list is shared through StatementRoutes, so a copy is kept and put back in
        // finally, even when the wait or the assertion throws.
        List<JSONObject> saved = new ArrayList<>(StatementRoutes.of(server).offers);
        StatementRoutes.of(server).offers.clear();
        try {
            AppCompatActivity a = host(new PackageNoticeFragment());
            // With no offers, the empty text becomes visible and the list itself is hidden.
            idleUntil(() -> a.findViewById(R.id.tvEmptyOffers).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, a.findViewById(R.id.recyclerViewOffers).getVisibility());
        } finally {
            StatementRoutes.of(server).offers.addAll(saved);
        }

        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // A session keeps the real base URL and endpoints from the login reply but carries an
        // unusable token, so the request is made and the test expects it to fail with a toast,
        // leaving the empty text shown.
        session.saveLoginSession("expired-token", login.getString("base_url"), login.getJSONObject("endpoints").toString());
        AppCompatActivity a = host(new PackageNoticeFragment());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to load offers", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmptyOffers).getVisibility());
    }
}
