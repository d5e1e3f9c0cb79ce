/*
 * Binds the fragment's list and refresh-layout fields to the views with the matching ids in the
 * given source, and reset clears both fields again.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class UserAttentionPushOderListFragment$$ViewInjector<T extends com.ixvodor.live.ui.pushorder.UserAttentionPushOderListFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is passed so ButterKnife can name the field if the id is not found;
    // castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.freshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.freshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
