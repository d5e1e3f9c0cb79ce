/*
 * Binds the five views of a TopLineCircleAdapter row holder to their layout ids and clears them
 * again. inject looks up each id in the source with findRequiredView and casts the view to the
 * field's declared type; reset sets the same five fields back to null.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.UserPhotoView;

public class TopLineCircleAdapter$ViewHolder$$ViewInjector<T extends TopLineCircleAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id cannot be found in the
    // source.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.<LinearLayout>castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.<UserPhotoView>castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.<TextView>castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.followBtn, "field 'followBtn'");
    target.followBtn = finder.<TextView>castView(view, R.id.followBtn, "field 'followBtn'");
    // The isLive id feeds the ivLevel field, so the level icon that TopLineCircleAdapter loads
    // lands in the view with that id.
    view = finder.findRequiredView(source, R.id.isLive, "field 'ivLevel'");
    target.ivLevel = finder.<ImageView>castView(view, R.id.isLive, "field 'ivLevel'");
  }

  @Override public void reset(T target) {
    target.frameLayout = null;
    target.avatar = null;
    target.username = null;
    target.followBtn = null;
    target.ivLevel = null;
  }
}
