package br.com.brisarix.fashion.push;

import android.content.Context;

import br.com.brisarix.oi.fashion.R;

import com.urbanairship.Autopilot;
import com.urbanairship.c_2;
import com.urbanairship.v;

public class CustomAutopilot extends Autopilot {

	/**
	 * Set by a(Context) and read in a(v); if a(v) ran first, CustomNotificationBuilder would get
	 * null.
	 */
	private Context context;
	
	@Override
	public c_2 a(Context context) {
		this.context = context;
		
		// Development and production key and secret pairs and the GCM project number all come from
		// string resources.
		return new c_2.a_2()
				.d(context.getString(R.string.urban_development_key))
				.e(context.getString(R.string.urban_development_app_secret))
				.b(context.getString(R.string.urban_production_key))
				.c(context.getString(R.string.urban_production_app_secret))
				.a(true)
				.j(context.getString(R.string.gcm_project_number))
				.a();
	}
	
	@Override
	public void a(v airship) {
		airship.p().c(true);
		
		CustomNotificationBuilder builder = new CustomNotificationBuilder(context);
		airship.p().a(builder);
		
		super.a(airship);
	}

}
