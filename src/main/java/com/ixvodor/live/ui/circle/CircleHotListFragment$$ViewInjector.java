/*
 * Binds CircleHotListFragment's recycler, status layout and refresh layout from its inflated
 * layout, mapping id state_layout to field stateLayout. Each lookup throws if the id is missing,
 * and reset sets all three fields back to null.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class CircleHotListFragment$$ViewInjector<T extends CircleHotListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * After this runs, the fragment's network callback finds stateLayout null and drops any reply
   * that arrives once the view is gone.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
