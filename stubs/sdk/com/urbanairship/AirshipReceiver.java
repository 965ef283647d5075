// Stand-in for the Urban Airship SDK's AirshipReceiver, the app's push broadcast receiver. A
// channel update goes to onChannelCreated/onChannelUpdated. An opened push goes to
// onNotificationOpened; when that returns false the app's launch activity is opened. A deep-link
// action ("deep_link_action" or "^d") in the push opens its URI as a VIEW intent in the app.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.actions.ActionValue;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;

import java.util.Map;

public class AirshipReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (PushManager.ACTION_CHANNEL_UPDATED.equals(intent.getAction())) {
      String channelId = intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID);
      if (intent.getBooleanExtra(PushManager.EXTRA_CHANNEL_CREATE_REQUEST, false)) {
        onChannelCreated(context, channelId);
      } else {
        onChannelUpdated(context, channelId);
      }
    } else if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      PushMessage message = new PushMessage(intent.getBundleExtra(PushManager.EXTRA_PUSH_MESSAGE_BUNDLE));
      NotificationInfo info = new NotificationInfo(message, intent.getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, -1));
      if (!onNotificationOpened(context, info)) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
          context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
      }
      Map<String, ActionValue> actions = message.getActions();
      ActionValue deepLink = actions.containsKey("deep_link_action") ? actions.get("deep_link_action") : actions.get("^d");
      if (deepLink != null && deepLink.getString() != null) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getString()))
            .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      }
    }
  }

  /** Returns true when the app opened what it needed, so no launch activity is opened. */
  protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
    return false;
  }

  protected void onChannelCreated(Context context, String channelId) {
  }

  protected void onChannelUpdated(Context context, String channelId) {
  }

  public static class NotificationInfo {
    private final PushMessage message;
    private final int notificationId;

    NotificationInfo(PushMessage message, int notificationId) {
      this.message = message;
      this.notificationId = notificationId;
    }

    public PushMessage getMessage() {
      return message;
    }

    public int getNotificationId() {
      return notificationId;
    }
  }
}
