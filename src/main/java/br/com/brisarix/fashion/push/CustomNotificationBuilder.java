/*
 * Customizes Airship's default notification factory so each push notification gets the app's push
 * icon, the launcher image as its large icon, and private lock-screen visibility.
 */
package br.com.brisarix.fashion.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import br.com.brisarix.oi.fashion.R;

import com.urbanairship.push.notifications.DefaultNotificationFactory;
import com.urbanairship.push.PushMessage;

public class CustomNotificationBuilder extends DefaultNotificationFactory {

	public CustomNotificationBuilder(Context context) {
		super(context);
	}

	@Override
	public NotificationCompat.Builder extendBuilder(NotificationCompat.Builder builder, PushMessage notificationOptions, int notificationId) {		
		// Decodes the launcher bitmap anew for every notification; VISIBILITY_PRIVATE hides the
		// notification content on a secure lock screen.
		builder.setSmallIcon(R.drawable.ic_push)
			.setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher))
			.setVisibility(Notification.VISIBILITY_PRIVATE);
		
		return builder;
	}
	
}
