/*
 * Checks two generated data-binding classes against view trees built by hand, with no layout
 * inflated. Each test tags views as the binding expects, passes the root to the binding's
 * constructor and sets a model that Gson parses from JSON. It then calls executePendingBindings,
 * so the bound values reach the views before the assertions read them.
 */
package br.com.brisarix.fashion.databinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.library.model.Theme;
import br.com.brisarix.oi.fashion.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The two layouts are built here as the binding compiler tags them: the root "layout/..._0", bound children "binding_N". */
@RunWith(RobolectricTestRunner.class)
public class GalleryMosaicAndThemeCardBindingTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Sets the tag, appends any children in the order given and returns the same view with its own
   * type. Leaf views are called with no children, so the loop never runs and the ViewGroup cast
   * never happens for them.
   */
  private static <V extends View> V tagged(V view, String tag, View... children) {
    view.setTag(tag);
    for (View child : children) ((ViewGroup) view).addView(child);
    return view;
  }

  @Test public void mosaicThumbnailIsBoundThroughTheGalleryImageVariable() {
    ImageView thumb = tagged(new ImageView(context), "binding_1");
    ImageView zoom = new ImageView(context);
    zoom.setId(R.id.mosaic_zoom);
    // The zoom image gets only an id and no binding tag, while the thumbnail is tagged binding_1;
    // both sit under a root tagged as the mosaic layout.
    GalleryMosaicBinding binding = new GalleryMosaicBinding(null, tagged(new RelativeLayout(context), "layout/item_mosaic_0", thumb, zoom));
    // The JSON sets only thumb and gives the same path at all three densities, so whichever
    // density is picked, the same image is asked for.
    binding.setVariable(6, new Gson().fromJson(
        "{\"thumb\":{\"@1x\":\"/thumbs/a.jpg\",\"@2x\":\"/thumbs/a.jpg\",\"@3x\":\"/thumbs/a.jpg\"}}", GalleryImage.class));
    binding.executePendingBindings();
    assertNotNull(thumb.getDrawable()); // the loader's placeholder, until the thumb arrives
  }

  @Test public void themeCardWithoutDescriptionShowsItsNameAndAnEmptyDescription() {
    TextView name = tagged(new TextView(context), "binding_2");
    TextView description = tagged(new TextView(context), "binding_3");
    // The card nests name, description and an image, tagged binding_2 to binding_4, inside a
    // RelativeLayout tagged binding_1 under the root.
    ThemeCardBinding binding = new ThemeCardBinding(null, tagged(new RelativeLayout(context), "layout/item_theme_0",
        tagged(new RelativeLayout(context), "binding_1", name, description, tagged(new ImageView(context), "binding_4"))));
    // The JSON gives a name but no description, and the last assertion expects the missing
    // description to show as empty text.
    binding.setTheme(new Gson().fromJson("{\"name\":\"Beleza\"}", Theme.class));
    binding.executePendingBindings();
    assertEquals("Beleza", name.getText().toString());
    assertEquals("", description.getText().toString());
  }
}
