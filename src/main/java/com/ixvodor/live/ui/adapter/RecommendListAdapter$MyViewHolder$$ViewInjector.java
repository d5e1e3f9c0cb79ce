/*
 * Binds the five views of a RecommendListAdapter row to the holder's fields by resource id, and
 * clears them again. The avatar field takes its view from R.id.user_avatar, so that field's name
 * differs from its id. reset sets all five fields back to null, after which the holder holds no
 * views.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class RecommendListAdapter$MyViewHolder$$ViewInjector<T extends RecommendListAdapter.MyViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the field, if the row layout lacks the id; castView fails the same
    // way when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.user_avatar, "field 'ivAvatar'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
    view = (View) finder.findRequiredView(source, R.id.fansImage, "field 'fansImage'");
    target.fansImage = (ImageView) finder.castView(view, R.id.fansImage, "field 'fansImage'");
    view = (View) finder.findRequiredView(source, R.id.user_registertime, "field 'user_registertime'");
    target.user_registertime = (TextView) finder.castView(view, R.id.user_registertime, "field 'user_registertime'");
    view = (View) finder.findRequiredView(source, R.id.user_telephone, "field 'user_telephone'");
    target.user_telephone = (TextView) finder.castView(view, R.id.user_telephone, "field 'user_telephone'");
  }

  @Override
  public void reset(T target) {
    target.ivAvatar = null;
    target.user_name = null;
    target.fansImage = null;
    target.user_registertime = null;
    target.user_telephone = null;
  }
}
