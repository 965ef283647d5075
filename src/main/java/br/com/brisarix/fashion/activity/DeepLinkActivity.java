/*
 * Takes an incoming link Intent and decides which screens to start. With no URI, it opens
 * MainActivity in a fresh task. If the URI's host differs from deeplink_host, the host is passed
 * as "code" to SignActivity, stacked above MainActivity. Otherwise the query parameters fill a
 * DeepLink, and DeepLinkRouter turns it into the activities to start.
 */
package br.com.brisarix.fashion.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import br.com.brisarix.fashion.push.DeepLink;
import br.com.brisarix.fashion.push.DeepLinkRouter;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

public class DeepLinkActivity extends BaseActivity {
    private Uri data;
    private String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getData();

        if (data != null) {
            host = data.getHost();
            // Any host other than the app's deep-link host is treated as a sign-up code
            if (host != null && !host.equals(getString(R.string.deeplink_host))) {
                openSignInScreen();
            } else {
                handleQueryPush();
            }

        } else {
            startActivity(createMainIntent());
        }
    }

    private void handleQueryPush() {
        DeepLink deepLink = new DeepLink();
        // Each parameter is copied only when present. For example, a link carrying just the
        // section parameter sets only the type.
        if (data.getQueryParameter(getString(R.string.deeplink_query_section)) != null) {
            deepLink.setType(getSection(data));
        }
        if (data.getQueryParameter(getString(R.string.deeplink_query_content)) != null) {
            deepLink.setValue(getContent(data));
        }
        if (data.getQueryParameter(getString(R.string.deeplink_query_title)) != null) {
            deepLink.setTitle(data.getQueryParameter(getString(R.string.deeplink_query_title)));
        }
        dispatchPush(deepLink);
    }

    private void openSignInScreen() {
        Intent intent = new Intent(this, SignActivity.class);
        intent.putExtra("code", host);
        intent.putExtra("sign", true);

        // Stacks MainActivity under the sign screen, so pressing back from SignActivity lands on
        // MainActivity rather than leaving the app.
        TaskStackBuilder builder = TaskStackBuilder.create(this);

        Intent mainIntent = createMainIntent();
        builder.addNextIntent(mainIntent);
        builder.addNextIntent(intent);

        startActivities(builder.getIntents());
    }

    private Intent createMainIntent() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task first, so MainActivity
        // becomes its root.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return mainIntent;
    }

    private String getSection(Uri uri) {
        return uri.getQueryParameter(getString(R.string.deeplink_query_section));
    }

    private String getContent(Uri uri) {
        return uri.getQueryParameter(getString(R.string.deeplink_query_content));
    }

    private void dispatchPush(DeepLink deepLink) {
        Intent[] intents = new DeepLinkRouter().resolveIntents(getApplicationContext(), deepLink);
        // A link the router can't resolve (no section) opens the main screen.
        if (intents == null) {
            startActivity(createMainIntent());
        } else {
            startActivities(intents);
        }
    }
}
