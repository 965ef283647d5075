// Stand-in for the Urban Airship SDK's DefaultNotificationFactory: a notification with the app's
// name as title and the push alert as text (none for a push without alert), which subclasses
// adjust in extendBuilder.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.urbanairship.push.PushMessage;

public class DefaultNotificationFactory extends NotificationFactory {

  public DefaultNotificationFactory(Context context) {
    super(context);
  }

  @Override
  public Notification createNotification(PushMessage message, int notificationId) {
    if (TextUtils.isEmpty(message.getAlert())) {
      return null;
    }
    Context context = getContext();
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
        .setContentText(message.getAlert())
        .setSmallIcon(context.getApplicationInfo().icon)
        .setAutoCancel(true);
    return extendBuilder(builder, message, notificationId).build();
  }

  public NotificationCompat.Builder extendBuilder(NotificationCompat.Builder builder, PushMessage message, int notificationId) {
    return builder;
  }
}
