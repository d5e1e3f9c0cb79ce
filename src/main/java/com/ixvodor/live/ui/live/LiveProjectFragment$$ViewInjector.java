/*
 * Binds two required views from the layout into a LiveProjectFragment. inject looks up each id,
 * fails if it is missing, then casts it into refreshLayout and mRecyclerView; reset clears both
 * fields.
 */
package com.ixvodor.live.ui.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvodor.live.R;

public class LiveProjectFragment$$ViewInjector<T extends com.ixvodor.live.ui.live.LiveProjectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields, so any later use of them in the fragment needs another inject first.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
