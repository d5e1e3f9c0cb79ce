/*
 * Binds the refresh layout field of UserListFragment by id and clears it on reset; the id must
 * exist in the fragment's view.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class UserListFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.UserListFragment> implements ButterKnife.Injector<T>  {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
  }
}
