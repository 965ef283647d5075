/*
 * Drives MainActivity through its tabs, its paged theme list and its navigation drawer, as an
 * anonymous user and then as a signed-in one. Each test sets the main field, which tab() reads to
 * reach the fragments held by the pager's TabPagerAdapter. The session is left to settle before
 * any sign-in, so a late anonymous answer cannot undo it.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.brisarix.fashion.adapter.TabPagerAdapter;
import br.com.brisarix.fashion.fragments.HighlightsFragment;
import br.com.brisarix.fashion.fragments.ListingsFragment;
import br.com.brisarix.oi.fashion.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ScreenTestBase {
  private MainActivity main;

  /**
   * Reads the adapter's fragment array by index, so the fragment is available even when its tab is
   * not the selected one.
   */
  private Fragment tab(int index) {
    return ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getFragments()[index];
  }

  @Test public void fiveTabsHighlightsFirstAndThemeListsPageRefreshAndReloadForANewUser() throws Exception {
    main = Robolectric.setupActivity(MainActivity.class);
    untilSessionSettles();
    TabLayout tabs = main.findViewById(R.id.sliding_tabs);
    assertEquals(5, tabs.getTabCount());
    assertEquals("Destaques", tabs.getTabAt(0).getText());
    assertEquals("Estilo", tabs.getTabAt(2).getText());
    assertTrue(tab(0) instanceof HighlightsFragment);
    until(() -> texts(tab(0).getView()).contains("Jeans para todas as horas"));

    tabs.getTabAt(2).select();
    RecyclerView style = tab(2).getView().findViewById(R.id.listings_recycler);
    // After the first page, the list's last position, 3, is the loading row; scrolling there asks
    // for the next page.
    until(() -> style.getAdapter().getItemCount() == 4); // page 1 of theme 6 and the loading row
    style.scrollToPosition(3);
    until(() -> style.getAdapter().getItemCount() == 5); // page 2, the last: no loading row
    style.scrollToPosition(0); // a pull to refresh starts at the top, where the loading row is out of sight
    ((ListingsFragment) tab(2)).onRefresh();
    until(() -> style.getAdapter().getItemCount() == 4);
    style.scrollToPosition(3);
    until(() -> style.getAdapter().getItemCount() == 5);
    style.scrollToPosition(0);
    // Signing in makes the list reload from page 1, which is why the count falls from 5 back to 4.
    signIn();
    until(() -> style.getAdapter().getItemCount() == 4); // page 1 again, for the signed-in user

    NavigationView drawer = main.findViewById(R.id.nav_view);
    // The drawer's store item selects tab 1 and marks itself as checked.
    drawer.getMenu().performIdentifierAction(R.id.menu_item_store, 0);
    assertEquals(1, tabs.getSelectedTabPosition());
    assertTrue(drawer.getMenu().findItem(R.id.menu_item_store).isChecked());
  }

  @Test public void drawerFollowsTheUserFromAnonymousToSignedInAndBack() throws Exception {
    main = Robolectric.setupActivity(MainActivity.class);
    NavigationView drawer = main.findViewById(R.id.nav_view);
    Menu menu = drawer.getMenu();
    TextView greeting = drawer.getHeaderView(0).findViewById(R.id.txtUsername);
    // The login item is visible before the session has even loaded.
    until(() -> menu.findItem(R.id.menu_item_login).isVisible());
    untilSessionSettles();
    assertFalse(menu.findItem(R.id.menu_item_logout).isVisible());
    assertEquals("Assinatura", menu.findItem(R.id.menu_item_subscription).getTitle());

    menu.performIdentifierAction(R.id.menu_item_login, 0);
    Intent intent = started(main, SignActivity.class);
    assertTrue(intent.getBooleanExtra("sign", false));
    SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    EditText number = sign.findViewById(R.id.sign_number);
    // This nine-digit number is refused on the spot: the warning shows and no request starts.
    number.setText("219876543");
    number.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertTrue(sign.findViewById(R.id.sign_warning_text).isShown());
    assertFalse(sign.findViewById(R.id.loading_view).isShown()); // a short number is not sent: nothing to wait for
    signInWithPin(sign);
    assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());

    until(() -> menu.findItem(R.id.menu_item_logout).isVisible());
    assertFalse(menu.findItem(R.id.menu_item_login).isVisible());
    assertEquals("Minha conta", menu.findItem(R.id.menu_item_subscription).getTitle());
    // The greeting formats the number 21987654321 as "(21) 98765-4321".
    assertEquals("Olá, (21) 98765-4321", greeting.getText().toString());

    // Logout first asks for confirmation; tapping the dialog's positive button signs the user out,
    // hides the login item again and clears the greeting.
    menu.performIdentifierAction(R.id.menu_item_logout, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    until(() -> menu.findItem(R.id.menu_item_login).isVisible());
    assertEquals("", greeting.getText().toString());
  }
}
