package br.com.brisarix.fashion.push;

import android.content.Context;

import com.urbanairship.actions.ActionValue;
import com.urbanairship.d_2;

import java.util.Map;

public class CustomAirshipReceiver extends d_2 {

	/**
	 * Returns true only when the message's ActionValue map has a "deep_link_action" or "^d" key;
	 * any other push returns false.
	 */
	@Override
	protected boolean a(Context context, b_2 message) {
		h.a.a_2.a("Notification opened. Alert: " + message.a().g()
				+ ". NotificationId: " + message.b());
		Map<String, ActionValue> map = message.a().k();
		return map.containsKey("deep_link_action") || map.containsKey("^d");
	}

	@Override
	protected void a(Context context, String channelId) {
		// The base handling runs before the channel id is logged.
		super.a(context, channelId);
		h.a.a_2.a("channelId = " + channelId);
	}

}
