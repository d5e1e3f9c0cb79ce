/*
 * Binds the three views KingNewOrderFragment reads from its layout: inject finds the list, the
 * refresh container and the error layout by id, fails if any is missing, and casts each into
 * mRecyclerView, mRefreshLayout and inaBadlayout. reset sets all three fields back to null so they
 * no longer reference views after the view is torn down.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.layout.INABadLayout;
import com.ixvodor.live.R;

public class KingNewOrderFragment$$ViewInjector<T extends KingNewOrderFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.inaBadlayout, "field 'inaBadlayout'");
    target.inaBadlayout = finder.castView(view, R.id.inaBadlayout, "field 'inaBadlayout'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.inaBadlayout = null;
  }
}
