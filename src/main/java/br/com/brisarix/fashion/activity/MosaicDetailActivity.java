/*
 * Shows an article's gallery in a swipeable pager. onCreate posts a fetch request built from the
 * intent's article code or id. The EventBus subscription lives from onStart to onStop, and the
 * success handler builds the pager and jumps to the requested page. articleRequest stays set while
 * a fetch is outstanding and identifies which replies belong to this screen. The page in view is
 * tracked so that back can return it to the caller and a rotation can rebuild the pager in the
 * matching orientation.
 */
package br.com.brisarix.fashion.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import br.com.brisarix.fashion.adapter.GalleryPagerAdapter;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.util.HackyViewPager;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MosaicDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GalleryPagerAdapter.OnStoreClickListener {

    private GalleryPagerAdapter pagerAdapter;

    private FullArticle article;
    private ArticleHandler.ArticleFetchRequest articleRequest;
    /**
     * Page to show. It starts from the intent and is then updated on every swipe; both back and
     * rotation read it.
     */
    private int selectedPosition;

    @BindView(R.id.mosaic_detail_pager) HackyViewPager mosaicDetailPager;
    @BindView(R.id.loading_view) LoadingView loadingView;

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A result that came while stopped was not received, so a request still open is sent again.
        if (articleRequest != null) {
            EventBus.getDefault().post(articleRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic_detail);
        ButterKnife.bind(this);

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        // A code, when present, takes precedence over the id; without either, the id defaults to
        // -1.
        long articleId = intent.getLongExtra("articleId", -1);
        String articleCode = intent.getStringExtra("articleCode");
        selectedPosition = intent.getIntExtra("selectedPositionExtra", 0);
        if (articleCode != null) {
            articleRequest = new ArticleHandler.ArticleFetchRequest(articleCode);
        } else {
            articleRequest = new ArticleHandler.ArticleFetchRequest(articleId);
        }
        EventBus.getDefault().post(articleRequest);
    }

    public void onEvent(ArticleHandler.ArticleFetchSuccess event) {
        // Replies are matched by reference to this screen's own request, so results for other
        // requests on the bus are ignored.
        if (articleRequest != event.request) {
            return;
        }
        // Clearing the request marks the fetch as done, so onRestart stops resending it.
        articleRequest = null;
        article = event.article;

        pagerAdapter = new GalleryPagerAdapter(this, article,R.layout.item_mosaic_detail,this);

        mosaicDetailPager.addOnPageChangeListener(this);
        // The offscreen limit equals the page count, so every gallery page stays created once
        // loaded.
        mosaicDetailPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mosaicDetailPager.setAdapter(pagerAdapter);
        // Set after the adapter so that the page from the intent, for example 3, can be selected.
        mosaicDetailPager.setCurrentItem(selectedPosition);

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
    public void onEvent(ArticleHandler.ArticleFetchFailure event) {
        // The request is kept after a failure, so coming back to the screen after it was stopped
        // sends it again.
        if (articleRequest != event.value) {
            return;
        }
        Toast.makeText(this, getString(R.string.error_loading_data), Toast.LENGTH_LONG).show();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The caller receives the last selected page under pageSelected. When this activity is
        // hosted inside a parent activity, the result is set on the parent instead.
        data.putExtra("pageSelected", selectedPosition);
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, data);
        } else {
            getParent().setResult(Activity.RESULT_OK, data);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onStoreClick(String url) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra.url", url);
        startActivity(intent);
        // Records the store click with the article title as the event label.
        AnalyticsTracker.trackEvent("Carrinho", "Selecionar", article.getTitle());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
         Handler handler = new Handler();

        // The pager is hidden behind the loading view while it is rebuilt for the new orientation.
        mosaicDetailPager.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // After 50 ms the adapter is recreated with the landscape or portrait item layout and the
        // saved page is restored. Any other orientation value keeps the previous adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pagerAdapter = new GalleryPagerAdapter(MosaicDetailActivity.this, article, R.layout.item_mosaic_detail_landscape,MosaicDetailActivity.this);
                }
                else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                    pagerAdapter = new GalleryPagerAdapter(MosaicDetailActivity.this, article, R.layout.item_mosaic_detail,MosaicDetailActivity.this);
                }
                mosaicDetailPager.setAdapter(pagerAdapter);
                mosaicDetailPager.setCurrentItem(selectedPosition);
                loadingView.setVisibility(View.GONE);
                mosaicDetailPager.setVisibility(View.VISIBLE);
            }
        }, 50);

    }
}
