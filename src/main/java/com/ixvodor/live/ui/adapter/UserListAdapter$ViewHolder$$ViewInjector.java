/*
 * Binds the seven views of a UserListAdapter row holder, looking up each id in the source with
 * findRequiredView and casting the view to the field's declared type. reset sets those same seven
 * fields back to null so the holder no longer refers to them.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetro.bear.engine.gif.GifImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.UserPhotoView;

public class UserListAdapter$ViewHolder$$ViewInjector<T extends UserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row container's id is frameLayout while the field is itemLayout; UserListAdapter puts
    // the row click listener on this view.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'itemLayout'");
    target.itemLayout = finder.<LinearLayout>castView(view, R.id.frameLayout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.<UserPhotoView>castView(view, R.id.avatar, "field 'avatar'");
    // isLive is cast to TextView to match the holder's declaration; a view of another type under
    // this id would fail the cast here, naming the field.
    view = finder.findRequiredView(source, R.id.isLive, "field 'isLive'");
    target.isLive = finder.<TextView>castView(view, R.id.isLive, "field 'isLive'");
    view = finder.findRequiredView(source, R.id.fansTotal, "field 'fansTotal'");
    target.fansTotal = finder.<TextView>castView(view, R.id.fansTotal, "field 'fansTotal'");
    view = finder.findRequiredView(source, R.id.followBtn, "field 'followBtn'");
    target.followBtn = finder.<TextView>castView(view, R.id.followBtn, "field 'followBtn'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.<TextView>castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.loadImageView, "field 'loadImageView'");
    target.loadImageView = finder.<GifImageView>castView(view, R.id.loadImageView, "field 'loadImageView'");
  }

  @Override public void reset(T target) {
    target.itemLayout = null;
    target.avatar = null;
    target.isLive = null;
    target.fansTotal = null;
    target.followBtn = null;
    target.username = null;
    target.loadImageView = null;
  }
}
