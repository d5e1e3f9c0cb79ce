package com.ixvodor.live.ui.activity.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

/**
 * Binds only the refresh layout; the recycler view is looked up in initRecyclerView.
 */
public class MyFollowFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.follow.MyFollowFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    }

    @Override public void reset(T target) {
        target.mRefreshLayout = null;
    }
}
