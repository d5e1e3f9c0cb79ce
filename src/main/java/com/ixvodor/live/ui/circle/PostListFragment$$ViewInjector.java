/*
 * Binds PostListFragment's post list, status layout and refresh layout to its fields by id and
 * fails if any of them is missing. reset sets all three fields back to null.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class PostListFragment$$ViewInjector<T extends PostListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.postList, "field 'postList'");
    target.postList = finder.castView(view, R.id.postList, "field 'postList'");
    // The layout id state_layout is bound to the field named stateLayout.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.postList = null;
    target.stateLayout = null;
    target.mRefreshLayout = null;
  }
}
