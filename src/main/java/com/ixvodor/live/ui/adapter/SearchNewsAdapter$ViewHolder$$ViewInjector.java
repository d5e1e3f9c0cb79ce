/*
 * Binds the title and time views of a news search row to SearchNewsAdapter.ViewHolder's fields
 * during ButterKnife.inject, and reset nulls both.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class SearchNewsAdapter$ViewHolder$$ViewInjector<T extends SearchNewsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the field, if tv_title or tv_time is missing from the row or is
    // not a TextView.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvTime = null;
  }
}
