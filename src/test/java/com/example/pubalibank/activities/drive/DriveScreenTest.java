/*
 * Tests the mobile-data pack screen by driving its tabbed pager, the rows on each tab, and the
 * confirm-purchase dialog that opens when a row is tapped. The helper page switches tabs and waits
 * for that tab's list to fill. The tests then read row text, tap rows, and check the dialog and
 * the shared demo balance on the test server. Each test sets the balance before opening the
 * activity, so a purchase either succeeds against it or is refused.
 */
package com.example.pubalibank.activities.drive;

import static com.example.pubalibank.activities.fund_transfer.FundTransferScreenTest.tapRow;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pubalibank.R;
import com.example.pubalibank.modals.ConfirmOfferDialog;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DriveScreenTest extends ServerSessionBase {

    /** Shows the tab at pos and waits until its page has listed its packs. */
    private static RecyclerView page(Drive drive, int pos, int packs) throws Exception {
        ((ViewPager2) drive.findViewById(R.id.viewPager)).setCurrentItem(pos, false);
        // Switching with smooth scroll off changes the page at once. ViewPager2's
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which is the position
        // by default, so the fragment can be found by tag only after it has been added.
        idleUntil(() -> drive.getSupportFragmentManager().findFragmentByTag("f" + pos) != null);
        Fragment f = drive.getSupportFragmentManager().findFragmentByTag("f" + pos);
        // A fragment is added before its view is created, so a second wait is needed before the
        // view can be searched.
        idleUntil(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.itemRecycler);
        // Waiting for the exact pack count keeps the test from reading a page whose list is still
        // empty or half loaded.
        idleUntil(() -> rv.getAdapter().getItemCount() == packs);
        // Measuring and laying out binds the visible rows. Without it,
        // findViewHolderForAdapterPosition returns null and rowText would throw.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Reads one text field from a bound row, so the list must already be laid out by page or
     * tapRow.
     */
    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns null once the dialog is dismissed, which the tests rely on when they wait for it to
     * close.
     */
    private static ConfirmOfferDialog dialog(Drive drive) {
        return (ConfirmOfferDialog) drive.getSupportFragmentManager().findFragmentByTag("confirm_offer");
    }

    @Test
    public void eachOperatorTabListsOnlyItsOwnPacks() throws Exception {
        Drive drive = Robolectric.setupActivity(Drive.class);
        TabLayout tabs = drive.findViewById(R.id.tabLayout);
        String[] titles = {"Robi", "Grameen", "Banglalink", "Airtel"};
        String[][] names = {{"Robi 10GB", "Robi 2GB"}, {"GP 15GB", "GP 100 Minutes"},
                {"Banglalink 8GB", "Banglalink 1GB"}, {"Airtel 5GB", "Airtel 300 Minutes"}};
        assertEquals(4, tabs.getTabCount());
        // For each of the four tabs, the tab title and both pack names must match, which shows
        // that a tab never shows another operator's packs.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            RecyclerView rv = page(drive, i, 2);
            for (int j = 0; j < 2; j++) assertEquals(names[i][j], rowText(rv, j, R.id.offerTv));
        }
        // Going back to the first tab runs page again, which re-lays the list before its rows are
        // read.
        RecyclerView robi = page(drive, 0, 2);
        assertEquals("299 ৳", rowText(robi, 0, R.id.price_tv));
        assertEquals("30 days", rowText(robi, 0, R.id.duration_tv));
        assertEquals("Discount 20৳", rowText(robi, 0, R.id.discount_tv));
        // The second pack shows no discount, so its discount view must be fully gone, not just
        // empty.
        assertEquals(View.GONE, robi.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.discount_tv).getVisibility());
    }

    @Test
    public void buyingAPackThroughTheConfirmDialogChargesItAndCloses() throws Exception {
        // With 1000 in the account and the pack priced at 399, the purchase must pass and leave
        // 601.
        server.demo().balance = 1000;
        Drive drive = Robolectric.setupActivity(Drive.class);
        RecyclerView rv = page(drive, 1, 2);
        tapRow(rv, 0);
        idleUntil(() -> dialog(drive) != null && dialog(drive).getView() != null);
        View box = dialog(drive).getView();
        assertEquals("GP 15GB", ((TextView) box.findViewById(R.id.tvPackageName)).getText().toString());
        assertEquals("399 ৳", ((TextView) box.findViewById(R.id.tvPackagePrice)).getText().toString());
        assertEquals("For Guest", ((TextView) box.findViewById(R.id.usernameTv)).getText().toString());
        TextView cancel = box.findViewById(R.id.cancelBtn);
        // The width left after padding must be at least the measured width of the label, so the
        // cancel text is not cut off.
        assertTrue("the label shows whole", cancel.getWidth() - cancel.getTotalPaddingLeft() - cancel.getTotalPaddingRight()
                >= cancel.getPaint().measureText(cancel.getText().toString()));
        // The list is laid out again after the tap so the tapped card rebinds. A stroke width of 4
        // marks it as the selected row.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(4, ((MaterialCardView) rv.findViewHolderForAdapterPosition(0).itemView).getStrokeWidth());

        box.findViewById(R.id.confirmBtn).performClick();
        // The dialog closes only after the server accepts the charge, then the toast and the new
        // balance are checked.
        idleUntil(() -> dialog(drive) == null);
        assertEquals("GP 15GB activated", ShadowToast.getTextOfLatestToast());
        assertEquals(601, server.demo().balance, 0.001);
    }

    @Test
    public void aPurchaseOverTheBalanceKeepsTheDialogOpenUntilCancelled() throws Exception {
        // A balance of 50 is below the chosen pack's price, so the server must refuse the charge.
        server.demo().balance = 50;
        Drive drive = Robolectric.setupActivity(Drive.class);
        tapRow(page(drive, 3, 2), 1);
        idleUntil(() -> dialog(drive) != null && dialog(drive).getView() != null);
        View box = dialog(drive).getView();
        box.findViewById(R.id.confirmBtn).performClick();
        idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the dialog is still shown, its confirm button works again, and the
        // balance has not moved.
        assertNotNull(dialog(drive));
        assertTrue(box.findViewById(R.id.confirmBtn).isEnabled());
        assertEquals(50, server.demo().balance, 0.001);

        box.findViewById(R.id.cancelBtn).performClick();
        idleUntil(() -> dialog(drive) == null);
        // Once the dialog is cancelled, the back button must finish the activity.
        drive.findViewById(R.id.backBtn).performClick();
        assertTrue(drive.isFinishing());
    }
}
