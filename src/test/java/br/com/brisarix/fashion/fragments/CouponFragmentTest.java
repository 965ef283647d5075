/*
 * Drives the coupons tab of MainActivity through ScreenTestBase helpers that wait on conditions
 * with until, click views and read texts. One test opens a locked coupon and gets the premium
 * prompt, then opens an online coupon and checks that its code is copied and its site opened.
 * Another signs in, sees the lock gone, signs out and sees the lock come back without reopening
 * the tab. The last registers the test on the EventBus to record coupon requests and answers in
 * order, and holds the server's monitor across a restart and a scroll.
 */
package br.com.brisarix.fashion.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import br.com.brisarix.fashion.activity.MainActivity;
import br.com.brisarix.fashion.activity.ScreenTestBase;
import br.com.brisarix.fashion.api.coupon.CouponController;
import br.com.brisarix.fashion.view.PremiumDialogView;
import br.com.brisarix.oi.fashion.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class CouponFragmentTest extends ScreenTestBase {

  @Test public void couponsPageOnAndOpenTheirCodeOrThePremiumPrompt() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
    RecyclerView coupons = main.findViewById(R.id.recycler_coupons);
    // Page 1 leaves the end of the list in sight, so pages 2 and 3 follow; they are added to page 1.
    until(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 7);
    View online = coupons.findViewHolderForAdapterPosition(0).itemView; // premium, with a site
    View locked = coupons.findViewHolderForAdapterPosition(1).itemView; // not premium: locked for anonymous users
    assertTrue(locked.findViewById(R.id.icon_locked).isShown());
    // For an anonymous user, the button of a coupon that is not premium opens the premium prompt
    // instead of the code.
    click(locked.findViewById(R.id.button_see_coupon));
    assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialogView);

    click(online.findViewById(R.id.button_see_coupon));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(texts(dialog.getWindow().getDecorView()).contains("AURORA15"));
    // Going to the site both puts the code on the clipboard and starts an ACTION_VIEW intent for
    // the store's address on the local test server.
    click(dialog.findViewById(R.id.button_go_to_site));
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("AURORA15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Intent site = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, site.getAction());
    assertEquals("http://localhost:8089/loja/aurora", site.getDataString());
  }

  @Test public void signingOutWithTheTabOpenLocksTheCouponsAgain() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    untilSessionSettles();
    signIn();
    // The logout item turning visible is taken as the sign that sign-in went through; with a user
    // signed in, the second coupon shows no lock.
    until(() -> menu.findItem(R.id.menu_item_logout).isVisible());

    ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
    RecyclerView coupons = main.findViewById(R.id.recycler_coupons);
    until(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 7);
    assertFalse(coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_locked).isShown());

    // Logging out asks for confirmation, and the alert's positive button confirms it; the lock
    // then returns on the row that is already on screen.
    menu.performIdentifierAction(R.id.menu_item_logout, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    until(() -> coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_locked).isShown());
    click(coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_see_coupon));
    assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialogView);
  }

  /** The coupon requests and answers on the bus, in order. */
  private final List<String> exchanges = new ArrayList<>();

  /**
   * The EventBus finds these handlers by the name onEvent and the event type, so they receive
   * events only after the test registers itself.
   */
  public void onEvent(CouponController.CouponRequestEvent event) {
    exchanges.add("request");
  }

  public void onEvent(CouponController.CouponSuccessEvent event) {
    exchanges.add("answer");
  }

  /** The list is two coupons high, so page 2, added below them, reaches the scroll listener only on the next scroll. */
  @Config(qualifiers = "h240dp")
  @Test public void aRestartListsPage1FirstThoughTheListIsScrolledBeforeItsAnswer() throws Exception {
    // Built through a controller rather than setupActivity, so the same activity can go through
    // pause, stop, restart and resume below.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    ((TabLayout) controller.get().findViewById(R.id.sliding_tabs)).getTabAt(1).select();
    RecyclerView coupons = controller.get().findViewById(R.id.recycler_coupons);
    untilSessionSettles();
    // Six coupons rather than the seven of the full-height tests: with the list two coupons high,
    // fewer pages follow page 1 before any scroll.
    until(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 6);

    // The adapter from before the restart; a different adapter afterwards shows that the list was
    // rebuilt.
    RecyclerView.Adapter<?> last = coupons.getAdapter();
    // Registered only now, so exchanges records only the requests and answers from the restart
    // onwards.
    EventBus.getDefault().register(this);
    // The 20-pixel scroll lands while page 1 is still unanswered, so a request started by the
    // scroll could overtake it.
    synchronized (server) { // page 1 is answered after the scroll
      controller.pause().stop().restart().resume();
      coupons.scrollBy(0, 20);
    }
    // The first two exchanges must be one request and its answer, and rows 0 and 1 must show the
    // descriptions of the online and the in-store coupon.
    until(() -> coupons.getAdapter() != last && coupons.findViewHolderForAdapterPosition(1) != null);
    assertEquals(Arrays.asList("request", "answer"), exchanges.subList(0, 2));
    assertEquals("Válido para compras no site.", ((TextView) coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_description)).getText().toString());
    assertEquals("Apresente o código no caixa da loja física.", ((TextView) coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_description)).getText().toString());
  }
}
