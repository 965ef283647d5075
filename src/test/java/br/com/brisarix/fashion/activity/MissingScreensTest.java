/*
 * Tests search, theme, store web page, why-premium, account, settings, terms and how-to screens,
 * each built with open and checked against what the server answers. Searches run both from typed
 * text and from a tag, and each page past the first follows a scroll to the loading row. The
 * searches counter, fed by the bus after the test registers itself, shows that a blank search
 * sends no request. The account and settings tests rely on the signed-in or settled session that
 * ScreenTestBase prepares.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.events.SearchHandler;
import br.com.brisarix.oi.fashion.R;

import com.urbanairship.UAirship;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MissingScreensTest extends ScreenTestBase {
  /**
   * Builds and fully sets up the screen, but unlike DetailActivityTest's open it does not wait for
   * any answer.
   */
  private static <T extends Activity> T open(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /**
   * Counts search requests posted on the bus, but only after registration, so the first search in
   * the test is not counted.
   */
  private int searches;

  public void onEvent(SearchHandler.SearchRequest request) {
    searches++;
  }

  @Test public void searchByTypedTextShowsTotalAndRowsAndPagesOnScrollAndAnEmptyOneClears() throws Exception {
    SearchActivity search = open(SearchActivity.class, new Intent());
    EditText text = search.findViewById(R.id.search_text);
    text.setText("ver");
    text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    RecyclerView list = search.findViewById(R.id.search_recycler);
    until(() -> shows(search, "5 resultados para ver"));
    assertEquals(4, list.getAdapter().getItemCount()); // page 1 and the loading row
    list.scrollToPosition(3);
    until(() -> list.getAdapter().getItemCount() == 5); // page 2, the last: no loading row
    assertTrue(shows(search, "Pele bonita no verão"));

    EventBus.getDefault().register(this);
    // Blank text posts no request; the list hides and the empty magnifying-glass state shows.
    text.setText("  ");
    text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals(0, searches);
    assertFalse(list.isShown());
    assertTrue(search.findViewById(R.id.search_magnifying_glass_bg).isShown());
  }

  @Test public void searchByTagRunsAtOnceAndKeepsTheTagOnLaterPages() throws Exception {
    Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra("TAG_EXTRA", "verão");
    SearchActivity search = open(SearchActivity.class, intent);
    until(() -> shows(search, "4 resultados para verão"));
    RecyclerView list = search.findViewById(R.id.search_recycler);
    list.scrollToPosition(3);
    // Page 1 holds three rows plus the loading row. Page 2 brings one row in place of that loading
    // row, so the count stays 4 and the header keeps the tag's total.
    until(() -> shows(search, "Unhas da estação")); // page 2 asks for the tag again: one row, the same total
    assertTrue(shows(search, "4 resultados para verão"));
    assertEquals(4, list.getAdapter().getItemCount());
  }

  @Test public void themePageListsThatTheme() throws Exception {
    ThemeActivity theme = open(ThemeActivity.class, new Intent().putExtra("title", "Beleza").putExtra("themeId", 1L));
    assertEquals("Beleza", theme.getTitle());
    until(() -> shows(theme, "Pele bonita no verão"));
    assertTrue(shows(theme, "Batom vermelho para iniciantes"));
    assertFalse(shows(theme, "Jeans para todas as horas"));
  }

  @Test public void storePageOpensItsUrlAndTheCardsButtonsStartTheirScreens() throws Exception {
    String url = "http://localhost:8089/loja/vestido";
    // The shadow WebView loads nothing, so onPageFinished is called by hand to hide the loading
    // view.
    WebviewActivity store = open(WebviewActivity.class, new Intent().putExtra("extra.url", url));
    WebView web = store.findViewById(R.id.webview);
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    assertFalse(store.findViewById(R.id.loading_view).isShown());

    click(store.findViewById(R.id.button_want_to_be_premium));
    started(store, WhyPremiumActivity.class);
    click(store.findViewById(R.id.text_already_premium));
    Intent sign = started(store, SignActivity.class);
    assertTrue(sign.getBooleanExtra("sign", false));
    click(store.findViewById(R.id.text_how_to_use));
    started(store, StoreHowToActivity.class);
    assertFalse(store.findViewById(R.id.store_coupon_premium).isShown());
  }

  @Test public void whyPremiumReturnsOkAfterASignUp() throws Exception {
    WhyPremiumActivity why = open(WhyPremiumActivity.class, new Intent());
    click(why.findViewById(R.id.button_want_be_premium));
    Intent sign = started(why, SignActivity.class);
    // The default of true proves the extra is present and set to false.
    assertFalse(sign.getBooleanExtra("sign", true));
    shadowOf(why).receiveResult(sign, Activity.RESULT_OK, null);
    assertTrue(why.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(why).getResultCode());
  }

  @Test public void myAccountShowsTheDatesAndSignsOut() throws Exception {
    signIn();
    SubscriptionActivity account = open(SubscriptionActivity.class, new Intent());
    // One pass of the looper is enough here: the condition is true at once, after the answers have
    // been run.
    until(() -> true);
    // The page is expected to show today's date in dd/MM/yyyy form.
    String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    assertTrue(shows(account, "(21) 98765-4321"));
    assertTrue(shows(account, "Assinou em"));
    assertTrue(shows(account, today));
    assertTrue(shows(account, "Próxima renovação em"));

    // Signing out finishes the screen and leaves an anonymous user in the sticky UserLoaded event.
    click(account.findViewById(R.id.profile_signout_button));
    until(account::isFinishing);
    assertTrue(loaded().user.isAnonymous());
  }

  @Test public void settingsSwitchPushOnTheServer() throws Exception {
    EventBus.getDefault().post(new ApiEventHandler.SessionLoadRequest()); // App turns push on for a new user
    untilSessionSettles();
    SettingsActivity settings = open(SettingsActivity.class, new Intent());
    until(() -> true);
    Switch push = settings.findViewById(R.id.push_setting);
    assertTrue(push.isChecked());

    // The tap sends the change to the server, then the test waits for the sticky user to show push
    // off; after that, Urban Airship's user notifications and the switch are both off.
    click(push);
    until(() -> Boolean.FALSE.equals(loaded().user.isPushEnabled()));
    assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    assertFalse(push.isChecked());
  }

  @Test public void termsAndHowToOpen() {
    // Both pages are checked against their string resources, so a change to the text alone does
    // not break the test.
    TermsActivity terms = open(TermsActivity.class, new Intent());
    assertEquals("Termos de uso", terms.getTitle());
    assertTrue(shows(terms, terms.getString(R.string.terms_text)));
    StoreHowToActivity howTo = open(StoreHowToActivity.class, new Intent());
    assertTrue(shows(howTo, howTo.getString(R.string.store_how_to_text)));
  }
}
