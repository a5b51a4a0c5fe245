package com.example.pubalibank.notification;

import D.H_2;
import D.K_2;
import D.L_2;
import D.u_2;
import D.v_2;
import D.w_2;

import E.d_2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.NonNull;

import com.example.pubalibank.AppResources;
import com.google.api.client.util.store.a_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Only messages whose r() is non-null produce a notification; any other message is dropped here
 * without being shown.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class NotificationService extends FirebaseMessagingService {

  private void createNotificationChannel(String channelId) {
    // Notification channels exist only from API 26 (O), so older devices skip channel setup
    // entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          a_2.w(channelId);
      a_2.o(channel);

      Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      AudioAttributes audioAttributes =
          new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .build();
      // The sound must be set before the channel is registered, because the app cannot change a
      // channel's sound once it exists.
      channel.setSound(soundUri, audioAttributes);

      NotificationManager notificationManager =
          getSystemService(NotificationManager.class);
      // getSystemService can return null, in which case no channel is created.
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }
  }

  private void sendNotification(String title, String messageBody, String channelId) {
    w_2 builder = new w_2(this, channelId);
    builder.s.icon = AppResources.mipmap.ic_launcher;
    builder.e = w_2.b(title);
    u_2 bigTextStyle = new u_2();
    bigTextStyle.h = w_2.b(messageBody);
    builder.e(bigTextStyle);

    // Default notification sound with notification audio attributes
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    Notification baseNotification = builder.s;
    baseNotification.sound = soundUri;
    baseNotification.audioStreamType = -1;
    baseNotification.audioAttributes =
        v_2.a(
            v_2.e(
                v_2.c(v_2.b(), AudioAttributes.CONTENT_TYPE_SONIFICATION),
                AudioAttributes.USAGE_NOTIFICATION));
    // High priority, auto-cancel on tap
    builder.j = Notification.PRIORITY_HIGH;
    builder.c(true);

    L_2 notificationManager = new L_2(this);
    // Without the POST_NOTIFICATIONS grant this returns silently and nothing is shown.
    if (d_2.a(this, "android.permission.POST_NOTIFICATIONS")
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    Notification notification1 = builder.a();

    BaseBundle extras = notification1.extras;
    // When the built notification's extras carry "android.support.useSideChannel", it is queued as
    // a task instead, and anything already posted under id 1 is cancelled.
    if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
      H_2 task = new H_2(getPackageName(), notification1);
      synchronized (L_2.e) {
        if (L_2.f == null) {
          L_2.f = new K_2(getApplicationContext());
        }
        L_2.f.b_3.obtainMessage(0, task).sendToTarget();
      }
      // Every notification uses a null tag and id 1, so a new message replaces the previous one
      // instead of stacking.
      notificationManager.a.cancel(null, 1);
    } else {
      notificationManager.a.notify(null, 1, notification1);
    }
  }

  @Override
  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

    if (remoteMessage.r() != null) {
      String title = (String) remoteMessage.r().a_3;
      String body = (String) remoteMessage.r().b;
      // All messages share the "default" channel. Registering it again on each message leaves an
      // existing channel's sound unchanged.
      String channelId = "default";
      createNotificationChannel(channelId);
      sendNotification(title, body, channelId);
    }
  }
}
