/*
 * Fills the three view fields of UserRelationFragment by finding each required view in the given
 * source through the finder and casting it to the field's type. reset sets the same three fields
 * back to null, which the fragment's null check on refreshLayout relies on.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class UserRelationFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.UserRelationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field's description so that a missing view or a wrong type is
    // reported against the field it was meant for.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    target.statusLayout = (MultipleStatusLayout) finder.castView(view, R.id.statusLayout, "field 'statusLayout'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.statusLayout = null;
  }
}
