/*
 * Binds the three views the KindOrderFragment code reads to its fields. Each view is looked up by
 * resource id, cast to the field's type and assigned, and reset sets those fields back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import com.ixvodor.live.R;

public class KindOrderFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.KindOrderFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  /**
   * After reset, code that reads these fields sees null instead of the old views.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.state_layout = null;
  }
}
