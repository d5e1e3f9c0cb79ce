/*
 * Binds the three views of SearchCircleFragment's layout to its fields by id, and can clear them
 * again. inject looks up the list, the refresh container and the status layout inside the given
 * source and casts each one to its field's type, so a missing id or a wrong view type fails at
 * binding time. reset sets all three back to null once the fragment's view is destroyed.
 */
package com.ixvodor.live.ui.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

// Generated code from Butter Knife. Do not modify!
public class SearchCircleFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.search.SearchCircleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = (MultipleStatusLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.state_layout = null;
  }
}
