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

import br.com.brisarix.fashion.activity.MainActivity;
import br.com.brisarix.fashion.activity.ScreenTestBase;
import br.com.brisarix.fashion.view.PremiumDialogView;
import br.com.brisarix.oi.fashion.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CouponFragmentTest extends ScreenTestBase {

  @Test public void couponsPageOnAndOpenTheirCodeOrThePremiumPrompt() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
    RecyclerView coupons = main.findViewById(R.id.recycler_coupons);
    // Page 1 leaves the end of the list in sight, so page 2 follows; it is added to page 1.
    until(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 5);
    View online = coupons.findViewHolderForAdapterPosition(0).itemView; // premium, with a site
    View locked = coupons.findViewHolderForAdapterPosition(1).itemView; // not premium: locked for anonymous users
    assertTrue(locked.findViewById(R.id.icon_locked).isShown());
    click(locked.findViewById(R.id.button_see_coupon));
    assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialogView);

    click(online.findViewById(R.id.button_see_coupon));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(texts(dialog.getWindow().getDecorView()).contains("AURORA15"));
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
    until(() -> menu.findItem(R.id.menu_item_logout).isVisible());

    ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
    RecyclerView coupons = main.findViewById(R.id.recycler_coupons);
    until(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 5);
    assertFalse(coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_locked).isShown());

    menu.performIdentifierAction(R.id.menu_item_logout, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    until(() -> coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_locked).isShown());
    click(coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_see_coupon));
    assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialogView);
  }
}
