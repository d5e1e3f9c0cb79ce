/*
 * Binds the fragment's title text view and its SmartRefreshLayout by id, and ButterKnife throws if
 * either id is missing. reset nulls both fields, which is why code using refreshLayout after the
 * view is destroyed checks it for null.
 */
package com.ixvodor.live.ui.activity.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class UserFollowFragment$$ViewInjector<T extends UserFollowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pageType, "field 'pageType'");
    target.pageType = finder.castView(view, R.id.pageType, "field 'pageType'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.pageType = null;
    target.refreshLayout = null;
  }
}
