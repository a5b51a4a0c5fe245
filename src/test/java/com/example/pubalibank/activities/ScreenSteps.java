/*
 * Helpers that act on Robolectric screens the way a user would. Reading list rows and tapping
 * popup items first let the paused main looper run for 50 ms, so adapters have bound and laid out
 * their children before those children are read. Popup windows are reached through the framework's
 * list of window roots and searched with a depth-first walk of the view tree.
 */
package com.example.pubalibank.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does and reads on the screens under test. */
public final class ScreenSteps {
    private ScreenSteps() { }

    /** Lets posted work and the next frames run, so lists are laid out. */
    public static void settle() {
        // Advances the paused main looper's clock by 50 ms and runs every task that falls due in
        // that time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * setText fires the field's TextWatchers as typing would, but sends no key events.
     */
    public static void type(android.app.Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** One entry per shown row: the text of the given view of that row. */
    public static List<String> rows(RecyclerView list, int id) {
        settle();
        List<String> out = new ArrayList<>();
        // Only children currently attached are read, in screen order, so rows scrolled out of view
        // are missing from the list.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }

    /** The row whose view {@code id} shows {@code value}. */
    public static View row(RecyclerView list, int id, String value) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i), id).equals(value)) return list.getChildAt(i);
        // The failure message lists every shown row's text, so the mismatch is visible in the test
        // output.
        throw new AssertionError("no row " + value + " in " + rows(list, id));
    }

    /** Taps the item showing {@code label} in the newest popup window (a menu or a dropdown). */
    public static void tapPopupItem(String label) throws Exception {
        settle();
        // WindowManagerGlobal is hidden API, so it is reached by reflection; mViews holds the root
        // view of every added window, in the order the windows were added.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") List<View> roots = (List<View>) f.get(global);
        // The last root is the newest window, and the first ListView found in it is the one used.
        ListView list = find(roots.get(roots.size() - 1), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // The first TextView in the item's tree is taken as the item's label.
            if (find(item, TextView.class).getText().toString().equals(label)) {
                // The position passed is the adapter position, which is the child index plus the
                // first visible position.
                list.performItemClick(item, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no popup item " + label);
    }

    public static <T extends View> T find(View v, Class<T> type) {
        List<T> all = findAll(v, type, new ArrayList<>());
        // Returns null when the tree holds no view of that type; the whole tree is walked even
        // when an early match exists.
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T extends View> List<T> findAll(View v, Class<T> type, List<T> out) {
        // The root is checked before its children, so the order is depth-first with a parent
        // before its children and children from first to last.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAll(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }
}
