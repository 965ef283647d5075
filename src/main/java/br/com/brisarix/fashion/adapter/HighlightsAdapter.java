/*
 * Shows highlight articles with the item_highlights layout and sizes each row to nearly fill the
 * list, so rows behave like full-height pages. Once setRecyclerView has been called, each bind
 * sets the row height from the list height, the theme's action bar size and a bottom margin, and
 * shows the down arrow on every row except the last. Without the list reference, rows keep their
 * layout height and their arrow state.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.recyclerview.adapter.BindingAdapter;
import br.com.brisarix.oi.fashion.R;

public class HighlightsAdapter extends BindingAdapter<SimpleArticle>
    implements View.OnClickListener {

  private RecyclerView recyclerView;
  private final Context context;
  private int bottomMargin;

  public HighlightsAdapter(Context context, int... bindingsClick) {
    super(context, R.layout.item_highlights, 1, bindingsClick);
    this.context = context;
    bottomMargin = 0;
  }

  public void setBottomMargin(int bottomMargin) {
    // Refreshes all rows only when the margin actually changes, since every row height depends on
    // it.
    if (this.bottomMargin != bottomMargin) {
      this.bottomMargin = bottomMargin;
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    // Sizing needs the list height, so nothing below runs before setRecyclerView has been called.
    if (this.recyclerView != null) {
      BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
      View view = bindingViewHolder.getBinding().getRoot();
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
      int actionBarSize = 0;
      TypedValue tv = new TypedValue();
      // When the theme has no actionBarSize, the size stays 0. For example, a 1920 px list, a 168
      // px action bar and a 100 px margin give rows 1652 px high.
      if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        actionBarSize = TypedValue.complexToDimensionPixelSize(
            tv.data, context.getResources().getDisplayMetrics());
      }
      // Each item fills the list height minus the action bar and the bottom margin
      layoutParams.height = recyclerView.getHeight() - actionBarSize - this.bottomMargin;
      view.setLayoutParams(layoutParams);

      ImageView imageViewDown = (ImageView) view.findViewById(R.id.image_down_arrow);
      // Only the last position hides the arrow; a view rebound for another position shows it again.
      if (position == (this.getBodyCount() - 1)) {
        imageViewDown.setVisibility(View.INVISIBLE);
      } else {
        imageViewDown.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
