/*
 * Binds the tv_live_type TextView of a LiveTypeAdapter row into the holder's TvLiveType field on
 * inject, and clears it on reset. findRequiredView fails with the given field description when the
 * view is absent.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class LiveTypeAdapter$MyViewHolder$$ViewInjector<T extends LiveTypeAdapter.MyViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_live_type, "field 'TvLiveType'");
    target.TvLiveType = finder.castView(view, R.id.tv_live_type, "field 'TvLiveType'");
  }

  @Override public void reset(T target) {
    target.TvLiveType = null;
  }
}
