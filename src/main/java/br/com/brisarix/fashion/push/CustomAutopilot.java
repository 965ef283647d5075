/*
 * Sets up Airship at app start: createAirshipConfigOptions reads keys, secrets and the GCM sender
 * from string resources. Then onAirshipReady turns on user notifications and installs
 * CustomNotificationBuilder, built from the saved context, as the notification factory.
 */
package br.com.brisarix.fashion.push;

import android.content.Context;

import br.com.brisarix.oi.fashion.R;

import com.urbanairship.Autopilot;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

public class CustomAutopilot extends Autopilot {

	/**
	 * Set by createAirshipConfigOptions and read in onAirshipReady; if onAirshipReady ran first,
	 * CustomNotificationBuilder would get null.
	 */
	private Context context;
	
	@Override
	public AirshipConfigOptions createAirshipConfigOptions(Context context) {
		this.context = context;
		
		// setInProduction(true) makes the SDK use the production key and secret; the development
		// pair is supplied but goes unused while that flag stays true.
		return new AirshipConfigOptions.Builder()
				.setDevelopmentAppKey(context.getString(R.string.urban_development_key))
				.setDevelopmentAppSecret(context.getString(R.string.urban_development_app_secret))
				.setProductionAppKey(context.getString(R.string.urban_production_key))
				.setProductionAppSecret(context.getString(R.string.urban_production_app_secret))
				.setInProduction(true)
				.setGcmSender(context.getString(R.string.gcm_project_number))
				.build();
	}
	
	@Override
	public void onAirshipReady(UAirship airship) {
		airship.getPushManager().setUserNotificationsEnabled(true);
		
		CustomNotificationBuilder builder = new CustomNotificationBuilder(context);
		airship.getPushManager().setNotificationFactory(builder);
		
		super.onAirshipReady(airship);
	}

}
