/*
 * Binds the four views of the Mien page layout to the fragment's package-visible fields, and
 * clears them again. inject looks up each view by id in the source and casts it to the field's
 * type. reset sets the same four fields back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;

public class HomeMienFragment$$ViewInjector<T extends HomeMienFragment> implements ButterKnife.Injector<T> {
  /**
   * Each quoted string names the field, so an error for a missing or wrongly typed view says which
   * binding failed; the target's fields are filled in the order the views are looked up.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (BannerMultipleTypesView) finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  /**
   * Nulling the fields lets the fragment drop its references to the views once they are no longer
   * used.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.cardView = null;
    target.banner = null;
    target.mRecyclerView = null;
  }
}
