/*
 * Binds the five views of a search-anchor row to the matching fields of
 * SearchAnchorAdapter.ViewHolder when ButterKnife.inject runs, and clears them again in reset.
 * Each field is looked up by its id in the source view and then cast to its declared type.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class SearchAnchorAdapter$ViewHolder$$ViewInjector<T extends SearchAnchorAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent from the row,
    // and castView fails if the found view is not of the field's type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.acv, "field 'acv'");
    target.acv = (ImageView) finder.castView(view, R.id.acv, "field 'acv'");
  }

  @Override public void reset(T target) {
    target.ivImage = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.acv = null;
  }
}
