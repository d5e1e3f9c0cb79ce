/*
 * Binds the fragment's header row and refresh layout to the views with ids headLayout and
 * refreshLayout in the fragment's root view, and nulls both fields on reset.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class AmountAnnalFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.person.AmountAnnalFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.headLayout = (LinearLayout) finder.castView(view, R.id.headLayout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Called from the fragment's onDestroyView, so the fields do not keep a destroyed view hierarchy
   * alive.
   */
  @Override
  public void reset(T target) {
    target.headLayout = null;
    target.refreshLayout = null;
  }
}
