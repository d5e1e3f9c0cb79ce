/*
 * Binds the three views FansListFragment uses, its list, status layout and refresh layout, from
 * the ffl_* ids, and nulls them again in reset. findRequiredView throws if an id is missing from
 * the inflated layout. The fragment dereferences these fields in initViews, so injection has to
 * happen before that runs.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout1;

public class FansListFragment$$ViewInjector<T extends FansListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ffl_rlv, "field 'fflRlv'");
    target.fflRlv = finder.castView(view, R.id.ffl_rlv, "field 'fflRlv'");
    view = finder.findRequiredView(source, R.id.ffl_status_layout, "field 'statusLayout1'");
    target.statusLayout1 = finder.castView(view, R.id.ffl_status_layout, "field 'statusLayout1'");
    view = finder.findRequiredView(source, R.id.ffl_fresh_layout, "field 'freshLayout'");
    target.freshLayout = finder.castView(view, R.id.ffl_fresh_layout, "field 'freshLayout'");
  }

  /**
   * After reset, fflRlv is null, which is why the fragment's updateRlv returns early when fflRlv
   * is null.
   */
  @Override public void reset(T target) {
    target.fflRlv = null;
    target.statusLayout1 = null;
    target.freshLayout = null;
  }
}
