/*
 * Drives the article screen and its full-screen gallery through Robolectric against the server on
 * the app's port, using the waiting, tapping and text helpers of ScreenTestBase. Each test first
 * gets a screen whose article has arrived, either through open or through an ActivityController
 * moved by hand. The tests then check the daily read limit, which they fill beforehand through
 * ArticleStorageImpl, and the lock that a sign-in lifts. They also cover the gallery's round trip
 * to MosaicDetailActivity and back by activity result, results or answers that arrive while a
 * screen is not running, page views that a pager reuses, and inline video.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.storage.ArticleStorageImpl;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.view.VideoPlayerView;
import br.com.brisarix.oi.fashion.R;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class DetailActivityTest extends ScreenTestBase {

  /**
   * Puts the id under the same "articleId" long extra that the tests using controllers pass by
   * hand.
   */
  private DetailActivity open(long id) throws Exception {
    return open(new Intent().putExtra("articleId", id));
  }

  /**
   * Setup alone only inflates the layout, so the wait is what makes every test start from a bound
   * article.
   */
  private DetailActivity open(Intent intent) throws Exception {
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    // The title view can be null before layout, and an empty title means the server's answer has
    // not been bound yet; both checks must pass.
    until(() -> detail.findViewById(R.id.detail_title) != null
        && ((TextView) detail.findViewById(R.id.detail_title)).length() > 0);
    return detail;
  }

  /**
   * Five distinct articles fit in a day for an anonymous reader; the sixth shows the
   * must-be-premium lock in place of the be-premium banner.
   */
  @Test public void anArticleShowsAndTheSixthOfTheDayIsLockedForAnAnonymousReader() throws Exception {
    DetailActivity detail = open(101);
    assertTrue(shows(detail, "Jeans"));
    assertTrue(texts(detail.getWindow().getDecorView()).toString().contains("O jeans vai do trabalho ao jantar."));
    assertEquals(3, ((RecyclerView) detail.findViewById(R.id.tags_recyclerview)).getAdapter().getItemCount());
    assertEquals(2, ((RecyclerView) detail.findViewById(R.id.see_also_recyclerview)).getAdapter().getItemCount());
    assertTrue(detail.findViewById(R.id.view_be_premium).isShown());
    assertEquals("4", ((TextView) detail.findViewById(R.id.text_ini_article_readed)).getText().toString());
    click(detail.findViewById(R.id.image_detail)); // no gallery, so no zoom
    click(detail.findViewById(R.id.button_store)); // a store link and no amplified image
    assertEquals("http://localhost:8089/loja/jeans", started(detail, WebviewActivity.class).getStringExtra("extra.url"));

    // Article 101 is already recorded by the first open, so adding 102 to 105 makes 201 the sixth
    // distinct article of the day.
    ArticleStorageImpl storage = new ArticleStorageImpl(detail);
    for (long id = 102; id <= 105; id++) storage.add(id);
    DetailActivity sixth = open(201);
    assertTrue(sixth.findViewById(R.id.view_must_be_premium).isShown());
    assertFalse(sixth.findViewById(R.id.view_be_premium).isShown());

    assertTrue(open(101).findViewById(R.id.view_be_premium).isShown()); // already read today
  }

  /**
   * The session has to settle before the sign-in, because a late anonymous answer could overwrite
   * the signed-in user.
   */
  @Test public void signingInFromTheLockOpensTheArticle() throws Exception {
    EventBus.getDefault().post(new ApiEventHandler.SessionLoadRequest()); // the anonymous session, as the app's start stores it
    untilSessionSettles();
    ArticleStorageImpl storage = new ArticleStorageImpl(RuntimeEnvironment.getApplication());
    // Here 101 is added directly rather than opened, so 101 to 105 make five and 201 is again the
    // sixth.
    for (long id = 101; id <= 105; id++) storage.add(id);
    DetailActivity locked = open(201);
    click(locked.findViewById(R.id.view_must_be_premium).findViewById(R.id.text_already_premium));
    // The lock's text starts SignActivity for a result; that same intent both builds the sign-in
    // screen and matches the result fed back below.
    Intent signIntent = shadowOf(locked).getNextStartedActivityForResult().intent;
    SignActivity sign = Robolectric.buildActivity(SignActivity.class, signIntent).setup().get();
    signInWithPin(sign);

    // Once it gets the sign-in's result code, the locked screen starts a new DetailActivity, and
    // the test opens that screen from its intent.
    shadowOf(locked).receiveResult(signIntent, shadowOf(sign).getResultCode(), null);
    DetailActivity again = open(started(locked, DetailActivity.class));
    assertFalse(again.findViewById(R.id.view_must_be_premium).isShown());
  }

  /**
   * The inline pager holds three images. Tapping the second image opens the mosaic at index 1, and
   * the page left showing there becomes the inline page on return.
   */
  @Test public void aGalleryImageOpensTheMosaicAndItsPageComesBack() throws Exception {
    DetailActivity detail = open(203);
    ViewPager inline = detail.findViewById(R.id.main_pager);
    assertEquals(3, inline.getAdapter().getCount());
    // pageShowing finds the page view by its caption, since the pager's child order need not
    // follow page order.
    click(pageShowing(inline, "Vestido plissado").findViewById(R.id.image_gallery_item));
    ShadowActivity.IntentForResult mosaicIntent = shadowOf(detail).getNextStartedActivityForResult();
    assertEquals(1, mosaicIntent.intent.getIntExtra("selectedPositionExtra", 0));

    MosaicDetailActivity mosaic = Robolectric.buildActivity(MosaicDetailActivity.class, mosaicIntent.intent).setup().get();
    ViewPager pager = mosaic.findViewById(R.id.mosaic_detail_pager);
    until(() -> pager.getAdapter() != null);
    assertEquals(1, pager.getCurrentItem());
    // The mosaic labels its pages one-based, so index 1 shows "2/3".
    View page = pageShowing(pager, "2/3");
    click(page.findViewById(R.id.button_store));
    assertEquals("http://localhost:8089/loja/vestido", started(mosaic, WebviewActivity.class).getStringExtra("extra.url"));
    assertFalse(pageShowing(pager, "1/3").findViewById(R.id.button_store).isShown());

    // Back press sets the mosaic's result intent; handing it to the detail screen by hand moves
    // the inline pager to the same page, 2.
    pager.setCurrentItem(2);
    mosaic.onBackPressed();
    shadowOf(detail).receiveResult(mosaicIntent.intent, Activity.RESULT_OK, shadowOf(mosaic).getResultIntent());
    assertEquals(2, inline.getCurrentItem());
  }

  @Test public void aResultThatComesBeforeTheArticleIsTakenAndTheArticleStillOpens() throws Exception {
    ActivityController<DetailActivity> controller;
    // Inside the block the screen is only created and started, and the result goes straight to
    // onActivityResult, before resume and before any article is bound. The test passes only if the
    // article is still shown once resumed.
    synchronized (server) { // the article is answered after the result, as in a screen made again by the system
      controller = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("articleId", 203L)).create().start();
      controller.get().onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("pageSelected", 2));
    }
    controller.resume().visible();
    until(() -> shows(controller.get(), "Street style"));
  }

  /**
   * Counts article fetch answers on the bus, but only while this test object is registered, which
   * only the test below does.
   */
  private int fetched;

  /**
   * EventBus finds handlers by this public onEvent name and event type, so renaming the method or
   * narrowing its visibility silences the counter.
   */
  public void onEvent(ArticleHandler.ArticleFetchSuccess event) {
    fetched++;
  }

  /**
   * The gallery's answer must reach the bus while the mosaic is stopped; after restart and resume,
   * the adapter has to appear anyway.
   */
  @Test public void aMosaicLeftWhileLoadingAsksAgainOnReturn() throws Exception {
    EventBus.getDefault().register(this);
    ActivityController<MosaicDetailActivity> controller;
    synchronized (server) { // the gallery is answered while the screen is stopped
      controller = Robolectric.buildActivity(MosaicDetailActivity.class, new Intent().putExtra("articleId", 103L)).setup().pause().stop();
    }
    // A value of 1 means the one fetch answered during the stopped phase.
    until(() -> fetched == 1);
    controller.restart().resume();
    ViewPager pager = controller.get().findViewById(R.id.mosaic_detail_pager);
    until(() -> pager.getAdapter() != null);
  }

  /** Both screens keep every page; a pager that keeps one page aside reuses the views of the pages it drops. */
  @Test public void galleryPagesInReusedViewsShowTheirOwnStoreButtonCaptionAndZoom() throws Exception {
    // Article 103 has six gallery pages. With the offscreen limit lowered to 1, jumping to the
    // last page without scrolling rebinds the views that earlier pages used.
    ViewPager inline = open(103).findViewById(R.id.main_pager);
    inline.setOffscreenPageLimit(1);
    inline.setCurrentItem(5, false);
    // getRules is indexed by verb, and a nonzero entry means the rule is set. No attached page may
    // carry ABOVE and ALIGN_PARENT_BOTTOM together on its store button.
    for (int i = 0; i < inline.getChildCount(); i++) {
      int[] rules = ((RelativeLayout.LayoutParams) inline.getChildAt(i).findViewById(R.id.button_store).getLayoutParams()).getRules();
      assertFalse(rules[RelativeLayout.ABOVE] != 0 && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
    }

    MosaicDetailActivity mosaic = Robolectric.buildActivity(MosaicDetailActivity.class, new Intent().putExtra("articleId", 103L)).setup().get();
    ViewPager pager = mosaic.findViewById(R.id.mosaic_detail_pager);
    // Waiting for the cut caption on page 2 also makes sure the gallery has loaded before the
    // limit is lowered.
    until(() -> pager.getAdapter() != null && texts(pageShowing(pager, "2/6")).contains("... Leia mais")); // two short lines are cut
    pager.setOffscreenPageLimit(1);
    pager.setCurrentItem(5, false);
    View fifth = pageShowing(pager, "5/6"); // in the view of the fourth page, which has no caption
    assertTrue(fifth.findViewById(R.id.text_caption).isShown());
    // Zoom is checked through the touch listener that the shadow records on the page's image.
    assertNotNull(shadowOf((View) fifth.findViewById(R.id.image_detail)).getOnTouchListener());
    pager.setCurrentItem(0, false);
    assertTrue(pageShowing(pager, "1/6").findViewById(R.id.button_store).isShown()); // in the view of the fifth, with no store
  }

  /**
   * The player frame stays hidden until play is tapped; the player view is then added as the first
   * child of the media holder.
   */
  @Test public void aVideoArticlePlaysInline() throws Exception {
    DetailActivity detail = open(202);
    View frame = detail.findViewById(R.id.frame);
    assertFalse(frame.isShown());
    click(detail.findViewById(R.id.play));
    until(frame::isShown);
    VideoPlayerView player = (VideoPlayerView) ((ViewGroup) detail.findViewById(R.id.media_holder)).getChildAt(0);
    // The player is told directly that the orientation changed, rather than the device being
    // rotated.
    player.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE); // full screen
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frames lay it out
    int[] at = new int[2];
    player.getLocationInWindow(at); // the controls sit on the player's bottom edge
    // In full screen the player reaches the bottom of the window, so its top in window coordinates
    // plus its height equals the decor view's height.
    assertEquals(detail.getWindow().getDecorView().getHeight(), at[1] + player.getHeight());
  }

  /**
   * Only attached child views are searched, so a page outside the offscreen limit is never found;
   * the error names the missing text.
   */
  private static View pageShowing(ViewPager pager, String text) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (texts(pager.getChildAt(i)).contains(text)) return pager.getChildAt(i);
    }
    throw new AssertionError("no page shows " + text);
  }
}
