/*
 * Inflates item_listings through DataBindingUtil and binds a SimpleArticle parsed from JSON. It
 * checks that the theme, the title and the author reach their text views, with the author shown as
 * "por " plus the name and visible. Title and author are read as children 1 and 2 of detailBox, so
 * the test depends on their order in that layout.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.oi.fashion.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListingDetailBindingTest {

  @Test
  public void itemListingsRowShowsTheBoundArticle() {
    ListingDetailBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_listings, null, false);
    binding.setArticle(new Gson().fromJson(
        "{\"title\":\"Looks de verão\",\"theme\":\"Estilo\",\"author\":{\"name\":\"Ana\"}}", SimpleArticle.class));
    binding.executePendingBindings();

    assertEquals("Estilo", binding.themeText.getText().toString());
    assertEquals("Looks de verão", ((TextView) binding.detailBox.getChildAt(1)).getText().toString());
    TextView author = (TextView) binding.detailBox.getChildAt(2);
    assertEquals("por Ana", author.getText().toString());
    assertEquals(View.VISIBLE, author.getVisibility());
  }
}
