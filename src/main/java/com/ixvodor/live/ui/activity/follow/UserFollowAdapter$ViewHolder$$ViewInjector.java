/*
 * Binds the ten view fields of a follow-list row holder to the views with matching ids in the row,
 * and clears them again. inject looks up each id with findRequiredView, which makes ButterKnife
 * throw with the quoted field description if the id is absent from the row layout. castView then
 * assigns the view to the field's declared type. reset sets every field back to null so the holder
 * stops referencing its views. The holder's constructor triggers inject through
 * ButterKnife.inject.
 */
package com.ixvodor.live.ui.activity.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class UserFollowAdapter$ViewHolder$$ViewInjector<T extends UserFollowAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.isLive, "field 'isLive'");
    target.isLive = finder.castView(view, R.id.isLive, "field 'isLive'");
    view = finder.findRequiredView(source, R.id.nicename, "field 'nicename'");
    target.nicename = finder.castView(view, R.id.nicename, "field 'nicename'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.signature, "field 'signature'");
    target.signature = finder.castView(view, R.id.signature, "field 'signature'");
    view = finder.findRequiredView(source, R.id.btnLayout, "field 'btnLayout'");
    target.btnLayout = finder.castView(view, R.id.btnLayout, "field 'btnLayout'");
    view = finder.findRequiredView(source, R.id.adminBtn, "field 'adminBtn'");
    target.adminBtn = finder.castView(view, R.id.adminBtn, "field 'adminBtn'");
    view = finder.findRequiredView(source, R.id.pullBlackBtn, "field 'pullBlackBtn'");
    target.pullBlackBtn = finder.castView(view, R.id.pullBlackBtn, "field 'pullBlackBtn'");
    view = finder.findRequiredView(source, R.id.followBtn, "field 'followBtn'");
    target.followBtn = finder.castView(view, R.id.followBtn, "field 'followBtn'");
  }

  @Override public void reset(T target) {
    target.itemLayout = null;
    target.avatar = null;
    target.isLive = null;
    target.nicename = null;
    target.level = null;
    target.signature = null;
    target.btnLayout = null;
    target.adminBtn = null;
    target.pullBlackBtn = null;
    target.followBtn = null;
  }
}
