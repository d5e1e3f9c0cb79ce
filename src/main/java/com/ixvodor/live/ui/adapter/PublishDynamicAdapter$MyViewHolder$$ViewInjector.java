/*
 * Binds the three views of a PublishDynamicAdapter row to the holder's fields by resource id, and
 * clears them again. inject looks up each required view in source and casts it to the field's
 * type; reset nulls the same fields.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class PublishDynamicAdapter$MyViewHolder$$ViewInjector<T extends PublishDynamicAdapter.MyViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the row layout lacks the id, so each id used
    // here must exist in item_publish_dynamic_img.
    view = (View) finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd'");
    target.ivAdd = (RelativeLayout) finder.castView(view, R.id.ivAdd, "field 'ivAdd'");
    view = (View) finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.ivImg, "field 'ivImg'");
    view = (View) finder.findRequiredView(source, R.id.ivDel, "field 'ivDel'");
    target.ivDel = (ImageView) finder.castView(view, R.id.ivDel, "field 'ivDel'");
  }

  @Override
  public void reset(T target) {
    target.ivAdd = null;
    target.ivImg = null;
    target.ivDel = null;
  }
}
