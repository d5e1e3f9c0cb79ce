/*
 * Binds the fragment's refresh layout and list view by id from the source view, and clears both on
 * reset. Each lookup goes through findRequiredView, so a layout without either id fails at inject
 * time.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class HomeActivityFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.HomeActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  /**
   * Nulls both fields so the target stops referencing the views once reset is called.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
