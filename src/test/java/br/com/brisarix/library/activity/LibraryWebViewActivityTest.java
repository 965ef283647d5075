/*
 * Starts LibraryWebViewActivity with url and title extras and uses Robolectric's WebView shadow to
 * check that the url was loaded, the title set and the loading view shown. The shadow loads no
 * page, so the test calls the WebViewClient's onPageFinished by hand. That call must turn the
 * loading view to GONE.
 */
package br.com.brisarix.library.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.brisarix.oi.fashion.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryWebViewActivityTest {

    @Test
    public void opensTheUrlAndHidesTheLoadingViewWhenThePageFinishes() {
        Intent intent = new Intent().putExtra("url", "http://localhost:8089/page").putExtra("title", "Página");
        LibraryWebViewActivity activity = Robolectric.buildActivity(LibraryWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        View loading = activity.findViewById(R.id.loading_view);

        assertEquals("http://localhost:8089/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Página", activity.getTitle());
        assertEquals(View.VISIBLE, loading.getVisibility());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost:8089/page");
        assertEquals(View.GONE, loading.getVisibility());
    }
}
