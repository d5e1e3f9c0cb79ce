/*
 * Binds the four view fields of the topics fragment from its inflated layout, and clears them
 * again. inject looks up each required view by resource id through the Finder and casts it to the
 * field's declared type, while reset sets the same four fields back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class KingTipicsFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.KingTipicsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // missing any of these ids breaks the whole injection.
    view = finder.findRequiredView(source, R.id.topicsRv, "field 'topicsRv'");
    target.topicsRv = finder.castView(view, R.id.topicsRv, "field 'topicsRv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.inaBadlayout, "field 'inaBadlayout'");
    target.inaBadlayout = finder.castView(view, R.id.inaBadlayout, "field 'inaBadlayout'");
  }

  @Override public void reset(T target) {
    target.topicsRv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.inaBadlayout = null;
  }
}
