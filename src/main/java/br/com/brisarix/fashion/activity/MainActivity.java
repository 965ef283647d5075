/*
 * Hosts the home screen: a drawer with navigation and account items, and a tabbed pager whose five
 * pages come from TabType, with the coupon page seeded from an optional deep link in the launching
 * intent. setupPager wires the pager, tabs, drawer checks and app bar offset listener together,
 * then picks the starting tab from the deep link and clears it. User state arrives through
 * EventBus handlers, which save the user and reshape the drawer menu and header. The user field
 * they set decides whether subscription opens or sends the visitor to sign in. Tab changes update
 * the checked drawer item, the tab fonts and screen tracking.
 */
package br.com.brisarix.fashion.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.util.ArraySet;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import br.com.brisarix.fashion.adapter.TabPagerAdapter;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.fragments.CouponFragment;
import br.com.brisarix.fashion.fragments.HighlightsFragment;
import br.com.brisarix.fashion.fragments.ItemRemovedListener;
import br.com.brisarix.fashion.fragments.ListingsFragment;
import br.com.brisarix.fashion.push.DeepLink;
import br.com.brisarix.fashion.storage.SharedPreferencesUserStorage;
import br.com.brisarix.fashion.util.DimenUtil;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.events.ThemeHandler;
import br.com.brisarix.library.model.User;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "br.com.brisarix.fashion.activity.MainActivity";
    /**
     * Category ids. Each is passed to the ListingsFragment for its tab, and selectTabByCode
     * compares a theme deep link's value against their decimal strings.
     */
    private static final Long BEAUTY_ID = 1L;
    private static final Long STYLE_ID = 6L;
    private static final Long TREND_ID = 10L;
    /**
     * Index of the page last reported by the pager listener. updateTabFonts uses it to decide
     * which tab's title is tracked as a screen.
     */
    private int currentPage = 0;

    @BindView(R.id.coordinator) CoordinatorLayout mCoordinator;
    @BindView(R.id.app_bar) AppBarLayout mAppBar;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.sliding_tabs) TabLayout mTabLayout;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view) NavigationView mNavigationView;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.loading_view) LoadingView loadingView;

    /**
     * Keeps the last posted session request referenced; it is replaced on every onStart.
     */
    private ApiEventHandler.SessionLoadRequest startEvent;
    /**
     * Drawer item checked because its tab is showing. It is remembered so it can be unchecked when
     * the pager moves to a tab that has no drawer item.
     */
    private MenuItem checkedMenuItem;
    private TabPagerAdapter pagerAdapter;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Null until a UserLoaded event arrives; until then openSubscription treats the visitor as not
     * signed in.
     */
    private User user;
    /**
     * Read from the launching intent in onCreate and consumed by setupPager, which sets it back to
     * null after choosing the first tab.
     */
    private DeepLink deepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setEventOptions(true, true);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Must be read before setupPager below, since the coupon fragment and the initial tab both
        // depend on it.
        deepLink = getIntent().getParcelableExtra("EXTRA_DEEP_LINK");
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);

        setupPager();
        AnalyticsTracker.addPushTag("version-1.6.9-oi-190");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items are matched by group first and then by id, so an id placed in the other group does
        // nothing. The drawer is closed in every case, and returning true marks the item as
        // selected.
        switch (item.getGroupId()) {
            case R.id.primary_section:
                switch (item.getItemId()) {
                    case R.id.menu_item_store:
                        // The store entry switches to the coupon tab, index 1, instead of opening
                        // another screen.
                        selectTab(TabType.COUPON.getTabId());
                        break;
                    case R.id.menu_item_favorites:
                        openFavorites();
                        break;
                }
                break;
            case R.id.secondary_section:
                switch (item.getItemId()) {
                    case R.id.menu_item_login:
                        openSign(true);
                        break;
                    case R.id.menu_item_subscription:
                        openSubscription();
                        break;
                    case R.id.menu_item_help:
                        openHelp();
                        break;
                    case R.id.menu_item_about:
                        openAbout();
                        break;
                    case R.id.menu_item_settings:
                        openSettings();
                        break;
                    case R.id.menu_item_logout:
                        showLogoutDialog();
                        break;
                }
                break;
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh request is posted on every start, so returning to the activity loads the session
        // again.
        startEvent = new ApiEventHandler.SessionLoadRequest();
        EventBus.getDefault().post(startEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.search_icon)
    public void onSearchClick(View searchIcon) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Negative indexes count back from the end: with five tabs, -1 selects index 4 and -5 selects
     * index 0. Indexes at or past the tab count are ignored.
     */
    public void selectTab(int index) {
        TabLayout.Tab tab;
        if (index < 0) {
            tab = mTabLayout.getTabAt(mTabLayout.getTabCount()+index);
            if (tab != null) {
                tab.select();
            }
        } else if (mTabLayout.getTabCount() > index) {
            tab = mTabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void setupPager() {
        String[] titles = getResources().getStringArray(R.array.tabs_names);

        // Slots are filled by each type's tab id, so the ids must run 0 to 4 without gaps for
        // every slot to get a fragment.
        Fragment[] fragments = new Fragment[TabType.values().length];
        for (TabType type : TabType.values()) {
            switch (type) {
                case HIGHLIGHTS:
                    fragments[type.getTabId()] = new HighlightsFragment();
                    break;
                case STYLE:
                    fragments[type.getTabId()] = new ListingsFragment().newInstance(STYLE_ID);
                    AnalyticsTracker.addPushTag("estilo");
                    break;
                case TREND:
                    fragments[type.getTabId()] = new ListingsFragment().newInstance(TREND_ID);
                    AnalyticsTracker.addPushTag("tendencia");
                    break;
                case BEAUTY:
                    fragments[type.getTabId()] = new ListingsFragment().newInstance(BEAUTY_ID);
                    AnalyticsTracker.addPushTag("beleza");
                    break;
                case COUPON:
                    int couponId = 0;
                    // The coupon id stays 0 unless the deep link type is coupons, compared
                    // ignoring case, and carries a non-empty value. That value is then parsed as
                    // an int, so a coupons link with value 42 gives the fragment 42.
                    if (deepLink != null && deepLink.getValue() != null && !deepLink.getValue().isEmpty() && deepLink.getType().equalsIgnoreCase("coupons") && deepLink.getValue() != null) {
                        couponId = Integer.parseInt(deepLink.getValue());
                    }
                    fragments[type.getTabId()] = new CouponFragment().newInstance(couponId);
                    AnalyticsTracker.addPushTag("interesse_descontos");
                    break;
            }
        }
        // An existing adapter means the pager is being rebuilt. Its titles and fragments are
        // swapped in place, and afterwards the last tab is selected instead of following the deep
        // link.
        boolean autoSelect = false;
        if (pagerAdapter != null) {
            pagerAdapter.setTitles(titles);
            pagerAdapter.setFragments(fragments);
            autoSelect = true;
        } else {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        }

        // Maps page index to the drawer item to check; zero means none. Only the coupon page,
        // index 1, has an item: the store entry.
        final int[] menuIds = new int[titles.length];
        menuIds[TabType.COUPON.getTabId()] = R.id.menu_item_store;

        mViewPager.setAdapter(pagerAdapter);
        // Clearing first keeps a rebuild from stacking a second listener on the pager.
        mViewPager.clearOnPageChangeListeners();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages beyond the titles array have no entry to look up, so they leave the
                // checked item and fonts untouched.
                if (position >= menuIds.length) {
                    return;
                }
                currentPage = position;
                // Moving to page 1 checks the store item; moving on to page 2 finds 0 and unchecks
                // it again.
                if (menuIds[position] > 0) {
                    int menuId = menuIds[position];
                    mNavigationView.setCheckedItem(menuId);
                    checkedMenuItem = mNavigationView.getMenu().findItem(menuId);
                } else if (checkedMenuItem != null) {
                    checkedMenuItem.setChecked(false);
                    checkedMenuItem = null;
                }
                updateTabFonts();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called after the adapter is set, so the tabs are created from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

        // A listener from a previous setup is removed so only the newest one stays attached to the
        // app bar.
        if (offsetListener != null) {
            mAppBar.removeOnOffsetChangedListener(offsetListener);
        }

        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Scroll offsets are forwarded only while the first tab is showing, and only if
                // its fragment implements ItemRemovedListener.
                if (mTabLayout.getSelectedTabPosition() != 0) {
                    return;
                }
                Fragment fragment = pagerAdapter.getFragments()[0];
                if (fragment == null || !(fragment instanceof ItemRemovedListener)) {
                    return;
                }
                ((ItemRemovedListener)fragment).onItemRemoved(verticalOffset);
            }
        };
        mAppBar.addOnOffsetChangedListener(offsetListener);

        // A rebuild jumps to the last tab. A first setup follows the deep link if there is one;
        // otherwise the pager stays on page 0.
        if (autoSelect) {
            selectTab(-1);
        } else if (deepLink != null) {
            handleDeepLink();
        }

        // Clearing the link keeps a later setup from handling it again.
        deepLink = null;

        // Margins and fonts reach into the tab views, so they run after setupWithViewPager has
        // created them.
        applyTabMargins();
        pagerAdapter.notifyDataSetChanged();
        updateTabFonts();

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on the TabLayout's first child being the LinearLayout that holds one view per tab.
     * Each tab view gets a 10 dp margin on its left and right, converted to pixels by DimenUtil.
     */
    private void applyTabMargins() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            LinearLayout tabContainer = (LinearLayout) mTabLayout.getChildAt(0);
            LinearLayout tabs = (LinearLayout) tabContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabs.getLayoutParams();
            int padding = (int) DimenUtil.dpToPx(10f);
            params.setMargins(padding, 0, padding, 0);
            tabs.setLayoutParams(params);
        }
    }

    /**
     * Expects each tab view's second child to be its title TextView. When the tab at currentPage
     * is also selected, it is reported as a screen with its title in sentence case using the
     * default locale, so a title ABC is tracked as Abc.
     */
    private void updateTabFonts() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            LinearLayout tabContainer = (LinearLayout) mTabLayout.getChildAt(0);
            LinearLayout tabs = (LinearLayout) tabContainer.getChildAt(i);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            TextView text = (TextView) tabs.getChildAt(1);

            if (i == currentPage) {
                setFont(text, "fonts/SimplonBP-Medium.ttf", Typeface.NORMAL);
                if (tab.isSelected()) {
                    String screen = tab.getText().toString();
                    screen = screen.substring(0, 1).toUpperCase(Locale.getDefault()) + screen.substring(1).toLowerCase(Locale.getDefault());
                    AnalyticsTracker.trackScreen(screen);
                }
            } else {
                setFont(text, "fonts/SimplonBP-Medium.ttf", Typeface.NORMAL);
            }
        }
    }

    private void openSign(boolean shouldLogin) {
        Intent intent = new Intent(this, SignActivity.class);
        // The sign flag is true from the drawer's login item and false when openSubscription sends
        // a visitor without an account.
        intent.putExtra("sign", shouldLogin);
        startActivity(intent);
    }

    private void openSubscription() {
        // Only a loaded, non-anonymous user reaches the subscription screen. A null user (before
        // UserLoaded arrives) or an anonymous one is sent to sign in with the flag false.
        if (user != null && !user.isAnonymous()) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            startActivity(intent);
        } else {
            openSign(false);
        }
    }

    private void openFavorites() {
        Intent intent = new Intent(this, FavoritesActivity.class);
        startActivity(intent);
    }

    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void openHelp() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the font file from the app's assets by path and applies it with the given style.
     */
    protected void setFont(TextView view, String font, int typeface) {
        view.setTypeface(TypefaceUtils.load(getAssets(), font), typeface);
    }

    private void showLogoutDialog() {
        // Cancel has no listener and only dismisses the dialog. Confirming posts a user sync
        // request and records the logout for analytics, with custom dimension 1 set to No.
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle("Sair")
                .setMessage("Deseja sair do aplicativo? Seus dados não serão excluídos de nosso sistema.")
                .setNegativeButton("CANCELAR", null)
                .setPositiveButton("SAIR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new ApiEventHandler.SyncUserRequest());
                        AnalyticsTracker.setDimension(1, "No");
                        AnalyticsTracker.trackEvent("Sair", "Selecionar", "Logout");
                    }
                })
                .show();
    }

    private void handleDeepLink(){
        // Chooses the first tab from the link type: coupons opens the coupon tab, theme goes by
        // the link value, and highlight or any other type opens tab 0.
        switch (deepLink.getType()){
            case "highlight":{
                selectDefaultTab();
                break;
            }
            case "coupons":{
                selectTab(TabType.COUPON.getTabId());
                break;
            }
            case "theme":{
                selectTabByCode();
                break;
            }
            default:{
                selectDefaultTab();
            }

        }
    }
    private void selectDefaultTab(){
        selectTab(0);
    }
    private void selectTabByCode(){
        // Matches the link value against the category ids as decimal strings: 10 opens the TREND
        // tab at index 3, 1 the BEAUTY tab at index 4, 6 the STYLE tab at index 2, and any other
        // value opens tab 0.
        if(deepLink.getValue().equals(String.valueOf(TREND_ID))){
            selectTab(TabType.TREND.getTabId());
        }else if (deepLink.getValue().equals(String.valueOf(BEAUTY_ID))){
            selectTab(TabType.BEAUTY.getTabId());
        }else if (deepLink.getValue().equals(String.valueOf(STYLE_ID))){
            selectTab(TabType.STYLE.getTabId());
        }else{
            selectDefaultTab();
        }
    }
    private void sendUserSegments() {
        // Two tag sets are handed to the tracker: nao_logado holds one tag and logado holds two.
        // What happens to each set is decided in updatePushTags.
        Set<String> nao_logado = new ArraySet<>();
        Set<String> logado = new ArraySet<>();
        nao_logado.add("usuario_nao_logado");
        logado.add("usuario_logado");
        logado.add("usuario_cancelado");
        AnalyticsTracker.updatePushTags(nao_logado, logado);
    }

    /**
     * Runs for each UserLoaded event. It stores the user in shared preferences, shows login only
     * for anonymous users and logout only for the rest, and relabels the subscription item as the
     * account entry once the user is signed in.
     */
    public void onEvent(ApiEventHandler.UserLoaded event) {
        user = event.user;

        SharedPreferencesUserStorage userStorage = new SharedPreferencesUserStorage(getApplicationContext());
        userStorage.saveUser(user);

        Menu menu = mNavigationView.getMenu();
        menu.findItem(R.id.menu_item_login).setVisible(user.isAnonymous());
        menu.findItem(R.id.menu_item_logout).setVisible(!user.isAnonymous());
        menu.findItem(R.id.menu_item_subscription).setTitle(user.isAnonymous() ? R.string.menu_subscription : R.string.menu_my_account);

        View header = mNavigationView.getHeaderView(0);
        TextView txtUsername = (TextView) header.findViewById(R.id.txtUsername);
        // Anonymous users get an empty header text; others see their formatted msisdn in a
        // greeting.
        txtUsername.setText(user.isAnonymous() ? null : String.format("Olá, %s", user.getMsisdnFormatted()));
    }

    /**
     * After a successful sync, the returned user is saved and the push tag segments are sent
     * again. Unlike UserLoaded, this leaves the user field and the drawer as they are.
     */
    public void onEvent(ApiEventHandler.SyncUserSucceeded event) {
        SharedPreferencesUserStorage userStorage = new SharedPreferencesUserStorage(getApplicationContext());
        userStorage.saveUser(event.user);
        sendUserSegments();
    }

    public void onEvent(ThemeHandler.ThemesFailure event) {
    }

    public enum TabType {
        /**
         * Each tab id is the page position in the pager, the slot in the fragments array and the
         * index into the tabs_names titles. Order and ids must therefore stay in step with that
         * array.
         */
        HIGHLIGHTS(0), COUPON(1), STYLE(2), TREND(3), BEAUTY(4);

        private final int id;

        TabType(int id) {
            this.id = id;
        }

        public int getTabId() { return id; }
    }
}
