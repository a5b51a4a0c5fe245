/*
 * Drives AppNoticeDialog on a themed activity and reads what is shown through
 * ShadowDialog.getLatestDialog. show takes a title, a message that may hold HTML, an icon, an
 * optional tint colour resource, a cancelable flag, a list of buttons, and optionally an
 * auto-close delay in milliseconds. The tests cover how the message, tint and buttons are drawn,
 * and that each show replaces the previous dialog. They also check that a button dismisses before
 * its action runs and survives an exception from it, that only notices without buttons close by
 * timer, and that nothing new appears once the activity finishes.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.utils.AppNoticeDialog.DialogButton;
import com.google.android.material.button.MaterialButton;
import java.time.Duration;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppNoticeDialogTest {
    private static final int ICON = AppResources.drawable.placeholder;
    /**
     * The controller is kept so a test can reach and finish the activity the notice was built on.
     */
    private ActivityController<AppCompatActivity> ctl;
    private AppNoticeDialog notice;

    @Before
    public void setUp() {
        ctl = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the Material buttons inflate with the app theme.
        ctl.get().setTheme(AppResources.style.Theme_PubaliBank);
        notice = new AppNoticeDialog(ctl.setup().get());
    }

    private static Dialog shown() { return ShadowDialog.getLatestDialog(); }
    private static String text(int id) { return ((TextView) shown().findViewById(id)).getText().toString(); }
    /**
     * Buttons are read as children of the button container, in list order.
     */
    private static MaterialButton button(int i) {
        return (MaterialButton) ((ViewGroup) shown().findViewById(AppResources.id.buttonContainer)).getChildAt(i);
    }
    /**
     * Returns the icon's colour filter, which is null when no tint was applied.
     */
    private static Object tint() { return ((ImageView) shown().findViewById(AppResources.id.noticeIcon)).getColorFilter(); }
    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    @Test
    public void showsContentButtonsAndReplacesTheOldDialog() {
        List<DialogButton> two = Arrays.asList(new DialogButton("Pay", android.R.color.holo_red_dark, null),
                new DialogButton("Back", null, null));
        // With two buttons, the first is filled with its own colour and has no stroke, while the
        // second, given no colour, is outlined with the accent as text colour; the HTML is
        // rendered, so the bold tags vanish from the text.
        notice.show("Notice", "<b>Paid</b> 5 Tk", ICON, (Integer) AppResources.color.toolbar_color, true, two);
        Dialog first = shown();
        int accent = ctl.get().getColor(AppResources.color.toolbar_color);
        assertEquals("Notice", text(AppResources.id.noticeTitle));
        assertEquals("Paid 5 Tk", text(AppResources.id.noticeMessage));
        assertNotNull(tint());
        assertEquals(View.VISIBLE, first.findViewById(AppResources.id.divider).getVisibility());
        assertEquals(Color.parseColor("#ffcc0000"), button(0).getBackgroundTintList().getDefaultColor());
        assertEquals(0, button(0).getStrokeWidth());
        assertTrue(button(1).getStrokeWidth() > 0);
        assertEquals(accent, button(1).getCurrentTextColor());

        // int tint 0 = no tint; a line break outside a tag makes the text plain; one button is accent, full width
        notice.show("Two", "Hi\n<b>x</b>", ICON, 0, false,
                Collections.singletonList(new DialogButton("OK", android.R.color.holo_red_dark, null)));
        // The earlier dialog is no longer showing, so each show replaces rather than stacks; the
        // false flag makes the new dialog not cancelable.
        assertFalse(first.isShowing());
        assertTrue(notice.isShowing());
        assertEquals("Hi\n<b>x</b>", text(AppResources.id.noticeMessage));
        assertNull(tint());
        assertEquals(accent, button(0).getBackgroundTintList().getDefaultColor());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button(0).getLayoutParams().width);
        assertFalse(shadowOf(shown()).isCancelable());
    }

    @Test
    public void buttonDismissesBeforeItsActionAndSwallowsItsException() {
        // An array holds the flag so the lambda can write it. The action finds the notice already
        // dismissed, opens another notice itself, then throws; the click must not pass the
        // exception on, and the new notice stays up.
        boolean[] showingInAction = {true};
        notice.show("Q", "m", ICON, null, true, Collections.singletonList(new DialogButton("Go", null, () -> {
            showingInAction[0] = notice.isShowing();
            notice.show("Next", "m", ICON, null, true, null);
            throw new RuntimeException("boom");
        })));
        button(0).performClick();
        assertFalse(showingInAction[0]);
        assertTrue(notice.isShowing());
        assertEquals("Next", text(AppResources.id.noticeTitle));
    }

    @Test
    public void autoClosesOnlyWithoutButtonsAndOldTimersAreCancelled() {
        // With no buttons, the container and divider are hidden, and the 1000 ms timer closes the
        // notice: still up after 900 ms, gone after 1100 ms.
        notice.show("Info", "m", ICON, null, true, null, 1000);
        assertEquals(View.GONE, shown().findViewById(AppResources.id.buttonContainer).getVisibility());
        assertEquals(View.GONE, shown().findViewById(AppResources.id.divider).getVisibility());
        idle(900); // the delay starts before show(), which itself takes frame time
        assertTrue(notice.isShowing());
        idle(200);
        assertFalse(notice.isShowing());

        // Showing New with a delay of 0 cancels Old's timer, and a delay of 0 does not close New
        // either, so it is still up after two seconds.
        notice.show("Old", "m", ICON, null, true, null, 1000);
        notice.show("New", "m", ICON, null, true, null, 0);
        idle(2000);
        assertTrue(notice.isShowing());

        // A notice with a button ignores its delay and stays up.
        notice.show("Btn", "m", ICON, null, true,
                Collections.singletonList(new DialogButton("OK", null, null)), 1000);
        idle(2000);
        assertTrue(notice.isShowing());
    }

    @Test
    public void finishingActivityShowsNothingAndDismissOnlyDropsTheReference() {
        notice.show("A", "m", ICON, null, true, null);
        Dialog a = shown();
        // After finish, safeDismiss only clears the notice's reference: isShowing turns false
        // while dialog a stays on screen, and a later show adds no dialog, so the latest is still
        // a.
        ctl.get().finish();
        notice.safeDismiss();
        assertFalse(notice.isShowing());
        assertTrue(a.isShowing());
        notice.show("B", "m", ICON, null, true, null);
        assertSame(a, shown());
        assertFalse(notice.isShowing());
    }
}
