/*
 * Drives the notification list fragment in a hosted activity and compares it with the records that
 * StatementRoutes holds for the server, keeping only those whose user_id matches the demo user.
 * Each test waits until the adapter holds as many items as that filtered list. It then lays the
 * list out on a fixed-size screen and reads row titles from the laid-out children. Filter chips, a
 * left swipe, the time text and the unread dot are judged against those records. host and layOut
 * come from PackageNoticeFragmentTest, and text comes from ScreenSteps.
 */
package com.example.pubalibank.fragments;

import static com.example.pubalibank.fragments.PackageNoticeFragmentTest.host;
import static com.example.pubalibank.fragments.PackageNoticeFragmentTest.layOut;
import static com.example.pubalibank.activities.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.stubs.StatementRoutes;
import com.example.pubalibank.utils.ServerSessionBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;

public class NotificationFragmentTest extends ServerSessionBase {

    /**
     * Filters the server's notification records down to the demo user's, so counts and titles
     * match what the signed-in screen is expected to list.
     */
    private List<JSONObject> mine() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : StatementRoutes.of(server).notifications)
            if (n.getInt("user_id") == server.demo().id) out.add(n);
        return out;
    }

    /**
     * RecyclerView only has children once laid out, so the list is laid out on the 1000 x 3000
     * screen first; only attached rows are read, in their on-screen order.
     */
    private static List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.titleText));
        return out;
    }

    /**
     * Fakes a left swipe on one row. A down press lands at 90% of its width and its vertical
     * middle, then ten moves 20 ms apart each step 8% of the width left, then an up press comes
     * 220 ms after the down. For a 1000-pixel row, x goes 900, 820, and so on down to 100, and the
     * up is at 100. Idling two seconds lets the swipe animation and any removal finish before
     * titles are read.
     */
    private static void swipeLeft(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.08f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void notificationsLoadAChipFiltersByTypeAndASwipeRemovesOne() throws Exception {
        List<JSONObject> mine = mine();
        AppCompatActivity a = host(new NotificationFragment());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The adapter fills only after the load arrives, so the item count is awaited before any
        // row is read.
        idleUntil(() -> list.getAdapter().getItemCount() == mine.size());
        List<String> all = titles(list);
        for (JSONObject n : mine) assertEquals(true, all.contains(n.getString("title")));

        // The Security chip is expected to show exactly the records whose type is SECURITY in any
        // letter case, in record order, each with a chip labelled Security.
        a.findViewById(R.id.chipSecurity).performClick();
        List<String> security = new ArrayList<>();
        for (JSONObject n : mine) if (n.getString("type").equalsIgnoreCase("SECURITY")) security.add(n.getString("title"));
        assertEquals(security, titles(list));
        assertEquals("Security", text(list.getChildAt(0), R.id.typeChip));
        a.findViewById(R.id.chipSecurity).performClick();  // unchecking the only checked chip
        assertEquals("unchecked falls back to All", all, titles(list));

        // Types are upper-cased with Locale.ROOT for the expected list, so a record typed in lower
        // case must still appear under Messages.
        a.findViewById(R.id.chipMessages).performClick();
        List<String> messages = new ArrayList<>();
        for (JSONObject n : mine) if (n.getString("type").toUpperCase(Locale.ROOT).equals("MESSAGE")) messages.add(n.getString("title"));
        assertEquals("lower-case types count too", messages, titles(list));

        String removed = messages.get(0);
        // The first Messages row is swiped away; its title is then dropped from the expected lists
        // both for Messages and, after switching back to All, for the whole list.
        swipeLeft(list, list.getChildAt(0));
        messages.remove(removed);
        assertEquals(messages, titles(list));

        a.findViewById(R.id.chipAll).performClick();
        all.remove(removed);
        assertEquals("gone from every filter", all, titles(list));
    }

    @Test
    public void aTimeEndingInZIsReadAsUtc() throws Exception {
        // The count is taken before the default zone changes, and finally restores the old zone so
        // later tests see the usual JVM default.
        int count = mine().size();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));  // UTC+6 all year
        try {
            RecyclerView list = host(new NotificationFragment()).findViewById(R.id.recyclerView);
            idleUntil(() -> list.getAdapter().getItemCount() == count);
            View row = list.getChildAt(titles(list).indexOf("Statement ready"));  // sent 2025-03-27T10:00:00Z
            // 10:00 UTC plus six hours reads 04:00 PM; a time read as local rather than UTC would
            // show 10:00 AM instead.
            assertEquals("27 Mar 2025, 04:00 PM", text(row, R.id.timeText));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unreadOnesShowTheDot() throws Exception {
        List<JSONObject> mine = mine();
        AppCompatActivity a = host(new NotificationFragment());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == mine.size());
        List<String> all = titles(list);
        for (JSONObject n : mine) {
            // Rows are matched by title, not by record index; a read record keeps its dot
            // INVISIBLE rather than GONE, which still holds the dot's layout space.
            View row = list.getChildAt(all.indexOf(n.getString("title")));
            assertEquals(n.getBoolean("is_read") ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.unreadDot).getVisibility());
        }
    }
}
