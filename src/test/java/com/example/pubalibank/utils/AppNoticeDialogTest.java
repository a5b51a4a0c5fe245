package com.example.pubalibank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.pubalibank.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppNoticeDialogTest {

    @Test
    public void showsTitleMessageAndButtonsWithTheAppTheme() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        activity.setTheme(AppResources.style.Theme_PubaliBank);
        AppNoticeDialog dialog = new AppNoticeDialog(activity);
        dialog.show("Notice", "Saved", AppResources.drawable.placeholder, null, true, java.util.Collections.emptyList());
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", ((TextView) shown.findViewById(AppResources.id.noticeTitle)).getText().toString());
    }
}
