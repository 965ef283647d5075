/*
 * Reacts to Airship push events by logging notification opens and channel creation.
 */
package br.com.brisarix.fashion.push;

import android.content.Context;

import com.urbanairship.actions.ActionValue;
import com.urbanairship.AirshipReceiver;

import java.util.Map;

public class CustomAirshipReceiver extends AirshipReceiver {

	@Override
	protected boolean onNotificationOpened(Context context, NotificationInfo message) {
		timber.log.Timber.d("Notification opened. Alert: " + message.getMessage().getAlert()
				+ ". NotificationId: " + message.getNotificationId());
		Map<String, ActionValue> map = message.getMessage().getActions();
		// Returns true only when the push carries a deep link action under either key, which tells
		// the SDK the open was handled so it skips its default app launch.
		return map.containsKey("deep_link_action") || map.containsKey("^d");
	}

	@Override
	protected void onChannelCreated(Context context, String channelId) {
		super.onChannelCreated(context, channelId);
		timber.log.Timber.d("channelId = " + channelId);
	}

}
