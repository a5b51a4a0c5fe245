/*
 * Feeds hand-built push messages to NotificationService.onMessageReceived and checks what the
 * notification manager holds afterwards. Each message is a bundle shaped like an FCM delivery. The
 * POST_NOTIFICATIONS permission is granted or denied on the application's shadow before delivery.
 * A message with a title is expected to post one auto-cancelling notification on the default
 * channel, creating that channel, with the body as big text; a second message replaces the first
 * rather than adding to it. Nothing is posted without the permission, or for a message lacking a
 * notification part.
 */
package com.example.pubalibank.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** A message as FCM delivers it: a bundle whose gcm.n.* keys are its notification part. */
    private static RemoteMessage push(String title, String body) {
        // When the title is null, none of the gcm.n keys are added, so the message carries only
        // data such as kind.
        Bundle b = new Bundle();
        b.putString("from", "1234567890");
        b.putString("google.message_id", "0:1");
        if (title != null) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", title);
            b.putString("gcm.n.body", body);
        }
        b.putString("kind", "transfer");
        return new RemoteMessage(b);
    }

    private void receive(RemoteMessage message) {
        // Each delivery goes to a newly set up service instance.
        Robolectric.setupService(NotificationService.class).onMessageReceived(message);
    }

    @Test
    public void aPushWithANotificationPartIsShownWithItsTitleAndBody() {
        shadowOf(app).grantPermissions(PERMISSION);
        receive(push("Transfer received", "2,500 taka from 1101000067890"));
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("default", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("default"));
        assertEquals("Transfer received", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("2,500 taka from 1101000067890", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        receive(push("Bill paid", "DESCO 850 taka"));
        // The count stays at 1 after a second message, which holds only if both are posted with
        // the same id and tag.
        assertEquals("a new one replaces the last", 1, shadowOf(manager).size());
        assertEquals("Bill paid", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void nothingIsShownWithoutThePermissionOrWithoutANotificationPart() {
        // Denied first, so the very first message has a notification part and is dropped only for
        // the missing permission.
        shadowOf(app).denyPermissions(PERMISSION);
        receive(push("Transfer received", "2,500 taka"));
        assertEquals(0, shadowOf(manager).size());

        shadowOf(app).grantPermissions(PERMISSION);
        receive(push(null, null));
        assertEquals("a data-only message", 0, shadowOf(manager).size());
    }
}
