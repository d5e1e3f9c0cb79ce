/*
 * Binds the three views of FansRankListFragment's layout to its fields and clears them again.
 * inject looks up each id with findRequiredView, casts the view to the field's type and assigns
 * it. reset sets the same three fields to null.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class FansRankListFragment$$ViewInjector<T extends FansRankListFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ffrl_rlv, "field 'ffrlRlv'");
    target.ffrlRlv = finder.castView(view, R.id.ffrl_rlv, "field 'ffrlRlv'");
    view = finder.findRequiredView(source, R.id.ffrl_status_layout, "field 'ffrlStatusLayout'");
    target.ffrlStatusLayout = finder.castView(view, R.id.ffrl_status_layout, "field 'ffrlStatusLayout'");
    view = finder.findRequiredView(source, R.id.ffrl_fresh_layout, "field 'ffrlFreshLayout'");
    target.ffrlFreshLayout = finder.castView(view, R.id.ffrl_fresh_layout, "field 'ffrlFreshLayout'");
  }

  @Override public void reset(T target) {
    target.ffrlRlv = null;
    target.ffrlStatusLayout = null;
    target.ffrlFreshLayout = null;
  }
}
