/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a
 * high-priority system notification. onMessageReceived takes the title and body, makes sure the
 * "default" channel exists on Android 8.0 and later, then hands both to sendNotification to build
 * and post. The channel comes first because on those versions its importance, sound and vibration
 * govern how the notification behaves, while the builder's priority and sound cover older
 * versions. Every post uses notification id 1, so a newer message replaces the one already shown.
 */
package com.example.pubalibank.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.example.pubalibank.AppResources;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Only messages whose getNotification() is non-null produce a notification; any other message is
 * dropped here without being shown.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class NotificationService extends FirebaseMessagingService {

  /**
   * Runs on every received message. If a channel with this id already exists, the platform keeps
   * that channel's sound and vibration settings, so edits to them here do not reach devices that
   * already created it.
   */
  private void createNotificationChannel(String channelId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          new NotificationChannel(channelId, "Default", NotificationManager.IMPORTANCE_HIGH);
      channel.enableVibration(true);

      // On API 26+ this channel sound is the one played; the builder's setSound further down only
      // takes effect on older versions.
      Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      AudioAttributes audioAttributes =
          new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .build();
      channel.setSound(soundUri, audioAttributes);

      NotificationManager notificationManager =
          getSystemService(NotificationManager.class);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }
  }

  /**
   * Builds an expanding big-text notification on the given channel, then posts it only if
   * notification permission is granted.
   */
  private void sendNotification(String title, String messageBody, String channelId) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
    builder.setSmallIcon(AppResources.mipmap.ic_launcher);
    builder.setContentTitle(title);
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.bigText(messageBody);
    builder.setStyle(bigTextStyle);

    // Default notification sound with notification audio attributes
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    builder.setSound(soundUri);
    // High priority, auto-cancel on tap
    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    builder.setAutoCancel(true);

    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
    // Without this grant nothing is posted and the built notification is discarded silently.
    if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    Notification notification = builder.build();

    // Fixed id 1 means at most one of these notifications is visible at a time.
    notificationManager.notify(1, notification);
  }

  @Override
  public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

    // Data-only messages have no notification part and fall through here without any visible
    // effect.
    if (remoteMessage.getNotification() != null) {
      String title = remoteMessage.getNotification().getTitle();
      String body = remoteMessage.getNotification().getBody();
      String channelId = "default";
      createNotificationChannel(channelId);
      sendNotification(title, body, channelId);
    }
  }
}
