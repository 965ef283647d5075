/*
 * Checks that an article bookmarked on the detail screen shows up on the favourites screen, that
 * removing it there also removes it on the server, and that the snackbar's undo restores it both
 * locally and on the server. favorites() builds a new FavoritesActivity on each call, so every
 * list it returns reflects what the server holds at that moment. The saved flag, fed by the bus
 * once the test registers itself, holds off the first list until the bookmark is stored.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.oi.fashion.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavoritesActivityTest extends ScreenTestBase {

  /**
   * The wait ends when the first row is bound or the empty view shows, so callers still have to
   * assert the row count themselves.
   */
  private static RecyclerView favorites() throws Exception {
    FavoritesActivity activity = Robolectric.setupActivity(FavoritesActivity.class);
    RecyclerView list = activity.findViewById(R.id.favorites_recycler);
    until(() -> list.findViewHolderForAdapterPosition(0) != null || activity.findViewById(R.id.no_favorites).isShown());
    return list;
  }

  private boolean saved;

  /**
   * Handler found by EventBus through its public name; it only fires after the register call in
   * the test.
   */
  public void onEvent(ArticleHandler.ArticleRefSuccess event) {
    saved = true;
  }

  @Test public void aBookmarkedArticleIsListedAndItsRemovalCanBeUndone() throws Exception {
    EventBus.getDefault().register(this);
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("articleId", 101L)).setup().get();
    until(() -> detail.findViewById(R.id.detail_bookmark_status) != null);
    click(detail.findViewById(R.id.detail_bookmark_status));
    until(() -> saved); // the list is asked for once the server has the bookmark

    RecyclerView list = favorites();
    assertTrue(texts(list).contains("Jeans para todas as horas"));
    // The row goes at once, before any answer; the next new screen confirms the server dropped it
    // too.
    click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listings_bookmark));
    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(0, favorites().getAdapter().getItemCount()); // removed on the server: "no favourites" shows

    // The snackbar sits in the first list's window, reached from its root view. Undo puts the row
    // back at once, and a fresh screen finds it on the server once the wait is over.
    click(list.getRootView().findViewById(android.support.design.R.id.snackbar_action)); // Desfazer
    assertEquals(1, list.getAdapter().getItemCount());
    RecyclerView again = favorites();
    until(() -> again.getAdapter().getItemCount() == 1);
  }
}
