/*
 * Binds the three views that MyFanGroupFrament uses to its fields when inject runs, looking each
 * one up by resource id and casting it, and clears those same fields again on reset.
 */
package com.ixvodor.live.ui.fansclub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class MyFanGroupFrament$$ViewInjector<T extends MyFanGroupFrament> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required, so a layout without recyclerView, state_layout or refreshLayout fails
   * here instead of leaving a null field; the quoted text names the field in that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.stateLayout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'"), R.id.state_layout, "field 'stateLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Reached from the fragment's onDestroyView, so the fragment keeps no references to views of a
   * layout that is gone.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
