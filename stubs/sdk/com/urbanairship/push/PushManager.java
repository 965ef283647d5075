// Stand-in for the Urban Airship SDK's PushManager: keeps the device's tags, the user-notifications
// flag, the notification factory and the channel id. deliverPush stands in for a push arriving
// from the push service: it becomes a notification through the factory and is posted, opening
// through a broadcast to the app's AirshipReceiver.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.notifications.NotificationFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {

  public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
  public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
  public static final String EXTRA_CHANNEL_ID = "com.urbanairship.push.EXTRA_CHANNEL_ID";
  public static final String EXTRA_CHANNEL_CREATE_REQUEST = "com.urbanairship.push.EXTRA_CHANNEL_CREATE_REQUEST";
  public static final String EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE";
  public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";

  private final Context context;
  private final Set<String> tags = new HashSet<>();
  private boolean userNotificationsEnabled;
  private NotificationFactory notificationFactory;
  private String channelId;
  private int lastNotificationId;

  public PushManager(Context context) {
    this.context = context;
  }

  public void setUserNotificationsEnabled(boolean enabled) {
    userNotificationsEnabled = enabled;
  }

  public boolean getUserNotificationsEnabled() {
    return userNotificationsEnabled;
  }

  public void setNotificationFactory(NotificationFactory factory) {
    notificationFactory = factory;
  }

  public NotificationFactory getNotificationFactory() {
    return notificationFactory;
  }

  public TagEditor editTags() {
    return new TagEditor(tags);
  }

  public Set<String> getTags() {
    return new HashSet<>(tags);
  }

  public String getChannelId() {
    return channelId;
  }

  /** Registers the channel (after take-off) and tells the app's receiver it was created. */
  public void createChannel() {
    channelId = UUID.randomUUID().toString();
    context.sendBroadcast(appIntent(ACTION_CHANNEL_UPDATED)
        .putExtra(EXTRA_CHANNEL_ID, channelId)
        .putExtra(EXTRA_CHANNEL_CREATE_REQUEST, true));
  }

  /**
   * Shows a received push; returns its notification id, or -1 when nothing is posted (user
   * notifications off, no factory, or the factory makes no notification).
   */
  public int deliverPush(PushMessage message) {
    if (!userNotificationsEnabled || notificationFactory == null) {
      return -1;
    }
    int id = ++lastNotificationId;
    Notification notification = notificationFactory.createNotification(message, id);
    if (notification == null) {
      return -1;
    }
    Intent opened = appIntent(ACTION_NOTIFICATION_OPENED)
        .putExtra(EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle())
        .putExtra(EXTRA_NOTIFICATION_ID, id);
    notification.contentIntent = PendingIntent.getBroadcast(context, id, opened,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    return id;
  }

  private Intent appIntent(String action) {
    return new Intent(action).setPackage(context.getPackageName()).addCategory(context.getPackageName());
  }
}
