/*
 * Looks up the pager and loading view for a MosaicDetailActivity and clears them on unbind. Both
 * lookups are optional, so a layout without either id leaves that field null. This is why the
 * activity tests loadingView for null in its fetch paths.
 */
package br.com.brisarix.fashion.activity;

import android.view.View;

import br.com.brisarix.fashion.util.HackyViewPager;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MosaicDetailActivity_ViewBinding implements Unbinder {
  private MosaicDetailActivity target;

  public MosaicDetailActivity_ViewBinding(MosaicDetailActivity target, View source) {
    this.target = target;

    target.mosaicDetailPager = Utils.findOptionalViewAsType(source, R.id.mosaic_detail_pager, "field 'mosaicDetailPager'", HackyViewPager.class);
    target.loadingView = Utils.findOptionalViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    MosaicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mosaicDetailPager = null;
    target.loadingView = null;
  }
}
