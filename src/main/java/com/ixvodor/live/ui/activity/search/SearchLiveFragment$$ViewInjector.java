/*
 * Binds the fragment's recycler view, refresh layout and status layout from the inflated layout by
 * id, and sets the same three fields back to null on reset.
 */
package com.ixvodor.live.ui.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SearchLiveFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.search.SearchLiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a missing id shows up as soon as the view is created.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = (MultipleStatusLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  /**
   * Clearing the fields lets the fragment drop its view references once its view is gone.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.state_layout = null;
  }
}
