package br.com.brisarix.fashion.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.ab;

import br.com.brisarix.oi.fashion.R;

import com.urbanairship.push.a.b_2;
import com.urbanairship.push.k;

public class CustomNotificationBuilder extends b_2 {

	public CustomNotificationBuilder(Context context) {
		super(context);
	}

	/**
	 * Applies ic_push, a bitmap decoded from ic_launcher and Notification.VISIBILITY_PRIVATE to
	 * the given builder, then returns the same builder.
	 */
	@Override
	public ab.d_2 a(ab.d_2 builder, k notificationOptions, int notificationId) {		
		builder.a(R.drawable.ic_push)
			.a(BitmapFactory.decodeResource(h().getResources(), R.drawable.ic_launcher))
			.d(Notification.VISIBILITY_PRIVATE);
		
		return builder;
	}
	
}
