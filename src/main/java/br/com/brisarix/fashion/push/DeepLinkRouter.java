/*
 * Turns a DeepLink into the Intent array that opens its target screen, with resolveIntents
 * dispatching on the link's type. Most builders put a task-clearing MainActivity intent beneath
 * the target intent, so pressing back from the target lands on the main screen, while unknown
 * types open MainActivity alone. The private builders read the context and link from fields set by
 * the latest resolveIntents call.
 */
package br.com.brisarix.fashion.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import br.com.brisarix.fashion.activity.DetailActivity;
import br.com.brisarix.fashion.activity.MainActivity;
import br.com.brisarix.fashion.activity.SearchActivity;
import br.com.brisarix.fashion.activity.SignActivity;
import br.com.brisarix.fashion.activity.WhyPremiumActivity;
import br.com.brisarix.library.activity.LibraryWebViewActivity;

public class DeepLinkRouter {

	private Context context;
	private DeepLink deepLink;

	public Intent[] resolveIntents(Context context, DeepLink deepLink) {

		this.context = context;

		// A null link or a null or empty type yields null rather than an array, so callers must
		// check before starting activities.
		if (deepLink == null || TextUtils.isEmpty(deepLink.getType())) {
			return null;
		}
		
		this.deepLink = deepLink; 

		// Example: type "article" with value "42" gives two intents, first MainActivity carrying
		// the link, then DetailActivity with articleCode "42". Matching is case-sensitive, so
		// "Article" falls to the default branch.
		switch (deepLink.getType()) {
		case "article":
			return buildArticleIntents();
		case "tags":
			return buildTagsIntents();
		case "premium":
			return buildPremiumIntents();
		case "webview":
			return buildWebViewIntents();
		case "subscription":
			return buildSubscriptionIntents();
		case "login":
			return buildLoginIntents();
		case "googleplay":
			return buildGooglePlayIntents();
		default:
			// Unknown types still hand the link to MainActivity through EXTRA_DEEP_LINK, in a
			// fresh cleared task.
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mainIntent.putExtra("EXTRA_DEEP_LINK", deepLink);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return new Intent[] { mainIntent };
		}
	}

	private Intent[] buildArticleIntents() {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("articleCode", deepLink.getValue());

		return buildStackedIntents(intent);
	}

	private Intent[] buildWebViewIntents() {
		Intent intent = new Intent(context, LibraryWebViewActivity.class);
		intent.putExtra("title", deepLink.getTitle());
		intent.putExtra("url", deepLink.getValue());

		return buildStackedIntents(intent);
	}

	private Intent[] buildTagsIntents() {
		Intent intent = new Intent(context, SearchActivity.class);

		intent.setAction(Intent.ACTION_SEARCH);
		intent.putExtra("TAG_EXTRA", deepLink.getValue());

		return buildStackedIntents(intent);
	}

	private Intent[] buildPremiumIntents() {

		Intent intent = new Intent(context, WhyPremiumActivity.class);

		return buildStackedIntents(intent);
	}

	private Intent[] buildSubscriptionIntents() {
		Intent intent = new Intent(context, SignActivity.class);
		intent.putExtra("sign", false);

		return buildStackedIntents(intent);
	}

	private Intent[] buildLoginIntents() {
		Intent intent = new Intent(context, SignActivity.class);
		intent.putExtra("sign", true);

		return buildStackedIntents(intent);
	}

	private Intent[] buildGooglePlayIntents() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the store listing for the app's package through the market scheme; unlike the
		// other targets, this intent names no component.
		intent.setData(Uri.parse("market://details?id=br.com.brisarix.oi.fashion"));

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(buildMainIntent());
		stackBuilder.addNextIntent(intent);

		return stackBuilder.getIntents();
	}

	/**
	 * TaskStackBuilder returns the intents in the order they were added, main first and target
	 * last. The last one is shown and the others form its back stack.
	 */
	private Intent[] buildStackedIntents(Intent intent) {
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(buildMainIntent());
		stackBuilder.addNextIntent(intent);
		return stackBuilder.getIntents();
	}

	private Intent buildMainIntent() {
		Intent mainIntent = new Intent(context, MainActivity.class);
		// NEW_TASK with CLEAR_TASK drops any existing task so the stack starts from MainActivity,
		// and the link rides along here too.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mainIntent.putExtra("EXTRA_DEEP_LINK", deepLink);
		return mainIntent;

	}

}
