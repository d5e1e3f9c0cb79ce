/*
 * Binds the refresh layout, the video list and the empty-state layout of the video fragment by
 * resource id, and reset sets those three fields back to null. Each lookup uses findRequiredView,
 * so inject fails with the field description when an id is missing from the layout.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class KingVideoFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.KingVideoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.inaBadlayout, "field 'inaBadlayout'");
    target.inaBadlayout = finder.castView(view, R.id.inaBadlayout, "field 'inaBadlayout'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.inaBadlayout = null;
  }
}
