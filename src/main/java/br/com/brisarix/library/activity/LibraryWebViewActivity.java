/*
 * Shows a web page under a toolbar with an up arrow. onCreate reads the "url" and "title" extras
 * from the launching intent, loads the url with JavaScript enabled, hides the binding's loading
 * view when a page finishes, and sets the title.
 */
package br.com.brisarix.library.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.brisarix.library.LibraryResources;
import br.com.brisarix.library.databinding.LibraryWebViewBinding;

/**
 * Displays web view
 */
public class LibraryWebViewActivity extends BaseActivity {


    //region Variables
    private LibraryWebViewBinding binding;
    //endregion


    //region Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LibraryResources.LayoutRes.activity_library_webview);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url = getIntent().getExtras().getString("url");
        String title = getIntent().getExtras().getString("title");

        WebView wv = (WebView) findViewById(LibraryResources.IdRes.webview);
        // onPageFinished fires for every finished page, including later navigations inside the
        // view, so the loading view is hidden once the first load completes and nothing here shows
        // it again.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingView.hide();
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);

        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press;
            // any other item goes to the default handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion
}
