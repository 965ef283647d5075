/*
 * Shows a single article. onCreate posts an ArticleFetchRequest on the EventBus, keyed by the code
 * extra when present and otherwise by the id, and keeps it in pendingRequest. The matching
 * ArticleFetchSuccess handler then inflates the content layout, binds views with ButterKnife,
 * decides access for anonymous users and builds the gallery, body text, tags and see-also lists.
 * Anonymous users are limited through ArticleStorage: once its capacity is used, new articles are
 * locked and taps are blocked. The embedded video player follows the activity lifecycle and
 * fullscreen callbacks, and results from the mosaic screen restore the gallery page.
 */
package br.com.brisarix.fashion.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.brisarix.fashion.adapter.ItemGalleryPagerAdapter;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.databinding.ArticleDetailBinding;
import br.com.brisarix.fashion.databinding.ArticleImageItemBinding;
import br.com.brisarix.fashion.databinding.VideoPlayerBinding;
import br.com.brisarix.fashion.storage.ArticleStorage;
import br.com.brisarix.fashion.storage.ArticleStorageImpl;
import br.com.brisarix.fashion.storage.SharedPreferencesUserStorage;
import br.com.brisarix.fashion.util.DimenUtil;
import br.com.brisarix.fashion.util.HackyViewPager;
import br.com.brisarix.fashion.util.HtmlUtils;
import br.com.brisarix.fashion.view.BePremiumView;
import br.com.brisarix.fashion.view.MustBePremiumView;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.utils.FavoriteHelper;
import br.com.brisarix.library.player.PlayerEvents;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.Article;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.model.User;
import br.com.brisarix.library.recyclerview.adapter.BindingAdapter;
import br.com.brisarix.library.recyclerview.adapter.ItemAdapter;
import br.com.brisarix.library.recyclerview.decoration.SpacingItemDecoration;
import br.com.brisarix.library.util.DisplayUtils;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.library.view.VideoPlayerView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.google.android.exoplayer.ExoPlayer;
import de.greenrobot.event.EventBus;

/**
 * Receives gallery taps, video player events and fullscreen changes; EventBus delivers fetch
 * results to the public onEvent methods while the activity is registered.
 */
public class DetailActivity extends BaseActivity implements ItemGalleryPagerAdapter.OnItemClickListener, PlayerEvents.Listener, VideoPlayerView.FullscreenChangeListener {

    private static final String TAG = "DetailActivity";
    /**
     * Records article ids opened by anonymous users against a limit reported by isFull and
     * remainingSlots; read and updated only from checkAccess and unlockArticle.
     */
    ArticleStorage accessManager;

    private FullArticle article;
    /**
     * Defaults to -1 when the intent has no articleId extra; used only when articleCode is null.
     */
    private long articleId;
    private String articleCode;
    private User user;
    private ViewDataBinding contentBinding;
    /**
     * Set to true only when checkAccess locks the article; gallery taps, mosaic zoom and the tag
     * and see-also click listeners are skipped while it is true, so it must be decided before
     * those are set up.
     */
    private boolean anonymousMode;
    private ItemGalleryPagerAdapter galleryAdapter;
    private BindingAdapter<SimpleArticle> seeAlsoAdapter;
    private BindingAdapter<String> tagsAdapter;
    private ArticleDetailBinding articleBinding;
    private VideoPlayerBinding videoBinding;

    @BindView(R.id.view_be_premium)
    BePremiumView mBePremiumView;

    @BindView(R.id.detail_bookmark_status)
    ImageView mBookmarkStatus;

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    @BindView(R.id.main_linear_layout)
    LinearLayout mMainLinearLayout;

    @BindView(R.id.main_pager)
    HackyViewPager mMainPager;

    @BindView(R.id.media_holder)
    ViewGroup mMediaHolder;

    @BindView(R.id.view_must_be_premium)
    MustBePremiumView mMustBePremiumView;

    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.see_also_recyclerview)
    RecyclerView mSeeAlsoRecycler;

    @BindView(R.id.tags_recyclerview)
    RecyclerView mTagsRecycler;

    @BindView(R.id.detail_title)
    TextView mTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.wrappable_webview)
    TextView mWebView;

    /**
     * True when the article's gallery type is MOSAIC; passed to the gallery adapter.
     */
    private boolean isMosaic;

    /**
     * The exact request object this activity posted; replies are matched by reference, so results
     * for requests posted by other instances are ignored. Cleared on success, kept on failure.
     */
    private ArticleHandler.ArticleFetchRequest pendingRequest;

    @BindView(R.id.listings_theme)
    TextView listingsTheme;

    @BindView(R.id.text_description)
    TextView textDescription;
    /**
     * Last page reported back by the mosaic screen, applied to the main pager.
     */
    private int selectedPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity layout is bound here, but ButterKnife.bind runs only after the article
        // content is inflated, so the three views needed before then are looked up by hand.
        articleBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail);

        mNestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
        mMainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        articleId = getIntent().getLongExtra("articleId", -1);
        articleCode = getIntent().getStringExtra("articleCode");

        // A code takes precedence over the numeric id.
        if(articleCode != null){
            pendingRequest = new ArticleHandler.ArticleFetchRequest(articleCode);
        }else {
            pendingRequest = new ArticleHandler.ArticleFetchRequest(articleId);
        }

        // Sent once here; onRestart sends the same object again while no success has been handled.
        EventBus.getDefault().post(pendingRequest);
        anonymousMode = false;
        isMosaic = false;
        loadUser();
        accessManager = new ArticleStorageImpl(this);
        AnalyticsTracker.trackAirshipEvent("acessou_conteudo");
    }

    /**
     * Reads the stored user once per creation; a null user is treated like an anonymous one by
     * checkAccess.
     */
    private void loadUser() {
        SharedPreferencesUserStorage userManager = new SharedPreferencesUserStorage(getApplicationContext());
        user = userManager.getUser();
    }

    /**
     * Fills the related-articles list, or hides it when the article has none.
     */
    private void setupSeeAlso() {
        if (article.getRelated() == null || article.getRelated().size() == 0) {
            mSeeAlsoRecycler.setVisibility(View.GONE);
            return;
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final int seeAlsoSpacingOffset = getResources().getDimensionPixelOffset(R.dimen.listings_offset);
        mSeeAlsoRecycler.addItemDecoration(SpacingItemDecoration.uniform(seeAlsoSpacingOffset));
        mSeeAlsoRecycler.setLayoutManager(layoutManager);
        seeAlsoAdapter = new BindingAdapter<>(this, R.layout.item_see_also, 1);
        seeAlsoAdapter.setItems(article.getRelated());
                // Without a click listener in anonymous mode the rows are shown but do nothing
                // when tapped.
                if(!anonymousMode)
        seeAlsoAdapter.setItemClickListener(new ItemAdapter.OnItemClickListener<SimpleArticle>() {
            @Override
            public void onItemClicked(final View views, final SimpleArticle data, final int position) {
                // launch seeAlso
                Intent goToDetail = new Intent(DetailActivity.this, DetailActivity.class);
                // Opens another instance of this screen for the related article, keyed by id only.
                goToDetail.putExtra("articleId", data.getId());
                startActivityForResult(goToDetail, 1);
            }
        });
        mSeeAlsoRecycler.setAdapter(seeAlsoAdapter);

        // force recyclerview to show all items
        int seeAlsoAverageItemHeight = getResources().getDimensionPixelOffset(R.dimen.see_also_item_height);
        // The list sits inside a NestedScrollView with its own scrolling off, so its height is
        // fixed to fit every row: one spacing above each row plus one below the last, plus rows
        // times the nominal item height. For 3 related items, 8px spacing and 100px items: 8 × 4 +
        // 3 × 100 = 332px.
        int extraHeight = (seeAlsoSpacingOffset * (article.getRelated().size() + 1)) + (article.getRelated().size() * seeAlsoAverageItemHeight);
        mSeeAlsoRecycler.getLayoutParams().height = extraHeight;
        mSeeAlsoRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Lays tag chips out in a grid of 10-pixel columns, sizing each tag by its measured text
     * width, then fixes the list height to the number of rows needed. Hidden when there are no
     * tags.
     */
    private void setupTags() {

        if (this.article.getTags() == null || this.article.getTags().size() ==0){
            mTagsRecycler.setVisibility(View.GONE);
            return;
        }

        final float pixelDensity = getResources().getDisplayMetrics().density;
        // Used only to measure tag text at a size of 12 × screen density pixels.
        final Paint paint = new Paint() {
            {
                float textSize = 12 * pixelDensity;
                setTextSize(textSize);
            }
        };
        final Point dimens = DimenUtil.screenSize(this);
        final int offset = getResources().getDimensionPixelOffset(R.dimen.listings_offset);
        final int basePaddings = (int) (40 * pixelDensity);
        // One span per 10 pixels of screen width, e.g. 108 spans on a 1080px-wide screen.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, dimens.x / 10);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span size is text width plus spacing plus 40 × density pixels of padding, in
                // 10-pixel units, rounded. Example: 50px text, 8px offset, density 2 (80px
                // padding): (50 + 8 + 80) / 10 = 13.8, so 14 spans.
                float strWidth = paint.measureText(article.getTags().get(position));
                return Math.round((strWidth + offset + basePaddings)/10.0f);
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mTagsRecycler.setLayoutManager(layoutManager);
        tagsAdapter = new BindingAdapter<>(this, R.layout.item_tag, 13);
        tagsAdapter.setItems(this.article.getTags());
                if(!anonymousMode)
        tagsAdapter.setItemClickListener(new ItemAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClicked(final View views, final String data, final int position) {
                // launch search
                final Intent intent = new Intent(DetailActivity.this, SearchActivity.class);
                intent.setAction(Intent.ACTION_SEARCH);
                intent.putExtra("TAG_EXTRA", data);
                startActivity(intent);
            }
        });
        mTagsRecycler.setAdapter(tagsAdapter);
        // Replays the grid's row wrapping: a tag that would push the running total past the span
        // count starts a new row holding only its own span. currentSpanLimit ends as the row
        // count, at least 1.
        int currentSpanLimit = 1;
        int cumulativeSpanUsed = 0;
        for (int i = 0; i < this.article.getTags().size(); i++) {
            int spanSize = spanSizeLookup.getSpanSize(i);
            cumulativeSpanUsed += spanSize;
            if (cumulativeSpanUsed > layoutManager.getSpanCount()) {
                cumulativeSpanUsed = spanSize;
                currentSpanLimit++;
            }
        }
        final int verticalPadding = getResources().getDimensionPixelOffset(R.dimen.tag_recycler_padding);
        final int minimumTagHeight = getResources().getDimensionPixelOffset(R.dimen.tag_item_height);
        // Height is rows × (tag height + offset) plus top and bottom padding; for 2 rows, 60px
        // tags, 8px offset and 16px padding: 2 × 60 + 2 × 8 + 32 = 168px.
        int expectedTagsHeight = minimumTagHeight * currentSpanLimit;
        expectedTagsHeight += offset * currentSpanLimit;
        expectedTagsHeight += verticalPadding*2;

        mTagsRecycler.getLayoutParams().height = expectedTagsHeight;
        mTagsRecycler.setNestedScrollingEnabled(false);
    }

    private void setupGallery() {

        if(article.getGalleryType().equals(FullArticle.GalleryType.MOSAIC))
            isMosaic = true;

        galleryAdapter = new ItemGalleryPagerAdapter(this, this.article.getGalleryImages(), anonymousMode, isMosaic, this);
        mMainPager.setPageMargin(10);
        // Keeps every gallery page attached instead of only the neighbours of the current one.
        mMainPager.setOffscreenPageLimit(galleryAdapter.getCount());
        mMainPager.setClipChildren(false);
        mMainPager.setPageMarginDrawable(android.R.color.white);
        mMainPager.setAdapter(galleryAdapter);
        // In anonymous mode the listener consumes every touch, so the pager cannot be swiped.
        if (anonymousMode)
            mMainPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
    }

    private void checkEcommerceLinks() {

        for (GalleryImage image : article.getGalleryImages()) {
            if (!TextUtils.isEmpty(image.getECommerceUrl())) {
                return;
            }
        }

    }

    /**
     * Attached through DetailActivity_ViewBinding; does nothing until the article has loaded.
     */
    @OnClick(R.id.listings_theme)
    public void onThemeClick(View v) {

        if (article != null) {
            Intent intent = new Intent(DetailActivity.this, ThemeActivity.class);
            intent.putExtra("title", article.getThemeName());
            intent.putExtra("themeId", article.getTheme().getId());
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(GalleryImage image, int position) {
        if(!anonymousMode)
            openMosaic(position);
    }

    /**
     * Only null or anonymous users are checked; for others anonymousMode stays false and no
     * premium view is shown. An article already recorded, or any article while storage still has
     * room, is unlocked; otherwise the screen is locked. Must run after ButterKnife.bind, since
     * lockArticle and unlockArticle use bound views.
     */
    private void checkAccess(Article article) {
        if (user == null || user.isAnonymous()) {
            if (accessManager.contains(article.getId()) || !accessManager.isFull()) {
                unlockArticle(article);
                anonymousMode = false;
            } else {
                anonymousMode = true;
                lockArticle();
            }
        }
    }

    /**
     * Shows the subtitle text, or removes the view when the text is null or empty.
     */
    private void updateDescription() {
        if (article.getLinhaFina() != null && !article.getLinhaFina().isEmpty()) {
            textDescription.setText(article.getLinhaFina());
        } else {
            textDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed, so the video player gets the same
        // chance to consume it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop. Fetch results posted while the activity is
        // stopped are not received here; onRestart asks again for one still pending.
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
        // pendingRequest is non-null only while no success has been handled; a failure leaves it
        // set, so a restart also retries after an error.
        if (pendingRequest != null) {
            EventBus.getDefault().post(pendingRequest);
        }
    }

    @OnClick(R.id.detail_bookmark_status)
    public void onFavoriteClick(View v) {
        // Analytics is recorded only when the toggle leaves the article favorited.
        FavoriteHelper.toggleFavorite(article);
        if (article.isFavorited()) {
            AnalyticsTracker.trackEvent("Favoritos", "Salvar", article.getTitle());
        }
    }

    /**
     * Not attached in DetailActivity_ViewBinding; opens the article's store URL in WebviewActivity
     * when one exists.
     */
    @SuppressWarnings({"UnusedParameters"})
    public void onGotoStore(View v) {
        if (article != null && article.getECommerceUrl() != null) {
            Intent goToWebview = new Intent(this, WebviewActivity.class);
            goToWebview.putExtra("extra.url", article.getECommerceUrl());
            startActivity(goToWebview);
            AnalyticsTracker.trackEvent("Carrinho", "Selecionar", article.getTitle());
        }
    }

    @SuppressWarnings({"UnusedParameters"})
    public void onDetailZoom(View v) {
        // Opens the mosaic at its first page; blocked before the article loads and in anonymous
        // mode.
        if (article != null && !anonymousMode) {
            openMosaic(0);
        }
    }

    public void onEvent(ArticleHandler.ArticleFetchSuccess event) {
        // Reference comparison, not equality: only the object this instance posted matches.
        if (pendingRequest != event.request)
            return;

        pendingRequest = null;
        article = event.article;
        AnalyticsTracker.trackScreen("Post - " + article.getTitle());

        articleBinding.setArticle(article);

        // An article without gallery images gets the plain content layout, otherwise the gallery
        // layout.
        int layoutId = event.article.getGalleryImages() == null || event.article.getGalleryImages().size() == 0 ?
                R.layout.content_article_detail : R.layout.content_article_detail_gallery;

        // Inflated and attached to the main linear layout; the article is then passed as binding
        // variable 1.
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, mMainLinearLayout, true);
        contentBinding.setVariable(1, article);
        // Looked up after the content is inflated; the null check covers layouts without a media
        // holder.
        mMediaHolder = (FrameLayout) findViewById(R.id.media_holder);
        if (mMediaHolder != null) {
            // Video takes precedence over the detail image; with neither, the holder stays empty.
            if (article.isHasVideo()) {
                videoBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.content_info_detail_video, mMediaHolder, true);
                // contentBinding is already set at this point, which onFullscreenChanged relies
                // on.
                videoBinding.videoPlayer.setFullscreenChangeListener(this);
                videoBinding.setArticle(article);
            } else if (article.getImages() != null && article.getImages().getDetail() != null) {
                ArticleImageItemBinding articleImageBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.content_info_detail_image, mMediaHolder, true);
                articleImageBinding.setArticle(article);
            }
        }
        // Binding here, after inflation, lets the annotated fields resolve views that belong to
        // the content layout; optional views absent from it stay null, which the show and hide
        // helpers check for.
        ButterKnife.bind(this);
        // Runs before the gallery, tags and see-also setup because those read anonymousMode.
        checkAccess(event.article);
        mTitle.setText(event.article.getShortTitle());
        updateDescription();

        // No gallery: body text only. Mosaic gallery: gallery plus body text. Any other gallery
        // type: gallery with the body text view hidden.
        if (event.article.getGalleryImages() == null || event.article.getGalleryImages().size() == 0) {
            setupWebBody(event.article);
        } else {
            if (article.getGalleryType() == FullArticle.GalleryType.MOSAIC) {
                setupGallery();
                setupWebBody(event.article);
                checkEcommerceLinks();
            } else {
                setupGallery();
                mWebView.setVisibility(View.GONE);
                checkEcommerceLinks();
            }
        }
        setupTags();
        setupSeeAlso();
        hideLoading();
    }

    public void onEvent(ArticleHandler.ArticleFetchFailure event) {
        // Matched the same way as success; pendingRequest stays set so onRestart retries. The
        // loading view is hidden either way.
        if (pendingRequest != event.value)
            return;
        Toast.makeText(this, "Erro ao carregar dados", Toast.LENGTH_LONG).show();
        hideLoading();
    }

    private void setupWebBody(FullArticle article) {

        final WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:MyApp.resize(document.body.scrollHeight)");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("http")) {
                    Intent goToWebview = new Intent(DetailActivity.this, WebviewActivity.class);
                    goToWebview.putExtra("extra.url", url);
                    startActivity(goToWebview);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // The body HTML is rendered as styled text in a TextView through HtmlUtils.
        mWebView.setText(HtmlUtils.fromHtml(article.getBody()));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with RESULT_OK reopens this article in a fresh instance by code or id and
        // finishes this one.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, DetailActivity.class);
            if ( this.articleCode != null )
                intent.putExtra("articleCode", this.articleCode);
            else
                intent.putExtra("articleId", this.articleId);
            startActivity(intent);
            finish();
        }
        showLoading();

        if( article != null && article.getGalleryImages() != null && article.getGalleryImages().size() > 0 ) {
            // Request 3 comes from openMosaic; its page extra is applied only when the loaded
            // article has gallery images and the mosaic reported RESULT_OK.
            if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                selectedPage = data.getExtras().getInt("pageSelected");
                mMainPager.setCurrentItem(selectedPage);
            }
        }
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // The player gets first chance at the back press; the activity only goes back when there
        // is no player or the player did not consume it.
        if (videoBinding == null || videoBinding.videoPlayer == null || !videoBinding.videoPlayer.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoBinding != null && videoBinding.videoPlayer != null) {
            videoBinding.videoPlayer.resume();
        }

        // For anonymous users the be-premium view is hidden; for signed-in users both premium
        // views are hidden. With no stored user nothing changes.
        if( user != null ) {
            if( user.isAnonymous() ) {
                if( mMustBePremiumView != null && mMustBePremiumView.getVisibility() == View.VISIBLE ) {
                    mMustBePremiumView.setVisibility(View.VISIBLE);
                }
                hideBePremiumView();
            }
            else {
                hideBePremiumView();
                hideMustBePremiumView();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoBinding != null && videoBinding.videoPlayer != null) {
            // Playback is stopped here and resumed in onResume.
            videoBinding.videoPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoBinding != null && videoBinding.videoPlayer != null) {
            videoBinding.videoPlayer.stop();
            // Clearing the listener stops the player from calling back into this activity.
            videoBinding.videoPlayer.setFullscreenChangeListener(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoBinding != null && videoBinding.videoPlayer != null) {
            videoBinding.videoPlayer.onOrientationChanged(newConfig.orientation);
        }
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        // Switches the window's fullscreen state and mirrors the flag into the article binding's
        // loading flag and the content binding's variable 9.
        DisplayUtils.setFullscreen(this, isFullscreen);
        articleBinding.setLoading(isFullscreen);
        contentBinding.setVariable(9, isFullscreen);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // no-op
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // READY sets the article binding's premium flag and ENDED clears it; other states leave it
        // unchanged.
        switch(playbackState) {
            case ExoPlayer.STATE_READY:
                articleBinding.setPremium(true);
                break;
            case ExoPlayer.STATE_ENDED:
                articleBinding.setPremium(false);
                break;
        }
    }

    /**
     * Shows the must-be-premium view, disables the theme and bookmark clicks and consumes every
     * touch on the scroll view so the content cannot be scrolled.
     */
    private void lockArticle() {
        showMustBePremiumView();
        hideBePremiumView();
        hideLoading();
        listingsTheme.setClickable(false);
        mBookmarkStatus.setClickable(false);

        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Records the article id in storage, then shows accessManager.remainingSlots() as text in the
     * be-premium view.
     */
    private void unlockArticle(final Article data) {
        showBePremiumView();
        hideMustBePremiumView();
        hideLoading();
        accessManager.add(data.getId());
        mBePremiumView.setTextIniArticleReaded(String.valueOf(accessManager.remainingSlots()));
    }

    /**
     * Passes the same key this screen was opened with plus the page to start on; the result
     * arrives as request 3.
     */
    private void openMosaic(int position) {
        Intent intent = new Intent(this, MosaicDetailActivity.class);

        if( this.articleCode != null )
            intent.putExtra("articleCode",this.articleCode);
        else
            intent.putExtra("articleId", articleId);

        intent.putExtra("selectedPositionExtra", position);
        this.startActivityForResult(intent, 3);
    }

    public void onEvent(final ArticleHandler.ArticleForbidden event) {

    }

    /**
     * The show and hide helpers skip null views, since optional bindings leave views absent from
     * the layout null.
     */
    private void showLoading() {
        if( this.mLoadingView != null )
            this.mLoadingView.setVisibility(View.VISIBLE);
    }

    private void showBePremiumView() {
        if( this.mBePremiumView != null )
            this.mBePremiumView.setVisibility(View.VISIBLE);
    }

    private void showMustBePremiumView() {
        if( this.mMustBePremiumView != null )
            this.mMustBePremiumView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if( this.mLoadingView != null )
            this.mLoadingView.setVisibility(View.GONE);
    }

    private void hideBePremiumView() {
        if( this.mBePremiumView != null )
            this.mBePremiumView.setVisibility(View.GONE);
    }

    private void hideMustBePremiumView() {
        if( this.mMustBePremiumView != null )
            this.mMustBePremiumView.setVisibility(View.GONE);
    }

}
