/*
 * Binds the views of the push-order list fragment. inject finds the recycler view, the background
 * container, the refresh layout and the status layout by id in the inflated view, and casts each
 * one to its field type. reset sets the same four fields back to null, so the fragment keeps no
 * view references after its view is destroyed.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class PushOrderFragment$$ViewInjector<T extends PushOrderFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = (LinearLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = (MultipleStatusLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  @Override
  public void reset(T target) {
    target.mRecyclerView = null;
    target.frameLayout = null;
    target.mRefreshLayout = null;
    target.state_layout = null;
  }
}
