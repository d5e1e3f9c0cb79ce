/*
 * Binds the RecyclerView at rv_event and the RefreshLayout at refreshLayout from the given source
 * into an EventListFragment's fields; reset sets both to null.
 */
package com.ixvodor.live.ui.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvodor.live.R;

public class EventListFragment$$ViewInjector<T extends EventListFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails if either id is absent, so both views must be in the bound layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.rv_event = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_event, "field 'rv_event'"), R.id.rv_event, "field 'rv_event'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.rv_event = null;
    target.refreshLayout = null;
  }
}
