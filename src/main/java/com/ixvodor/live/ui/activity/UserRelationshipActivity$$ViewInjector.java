/*
 * Fills the four view fields of a UserRelationshipActivity from the views found under their ids in
 * the given source, and clears those fields again on reset.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.engine.gif.GifImageView;
import com.ixvodor.live.R;

public class UserRelationshipActivity$$ViewInjector<T extends UserRelationshipActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id, then cast to its field's type; the quoted field name labels the
    // error if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadImageView, "field 'loadImageView'");
    target.loadImageView = (LinearLayout) finder.castView(view, R.id.loadImageView, "field 'loadImageView'");
    view = finder.findRequiredView(source, R.id.loadImageView1, "field 'loadImageView1'");
    target.loadImageView1 = (GifImageView) finder.castView(view, R.id.loadImageView1, "field 'loadImageView1'");
  }

  @Override
  public void reset(T target) {
    // Resetting drops every reference the inject step set, so the target no longer holds these
    // views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadImageView = null;
    target.loadImageView1 = null;
  }
}
