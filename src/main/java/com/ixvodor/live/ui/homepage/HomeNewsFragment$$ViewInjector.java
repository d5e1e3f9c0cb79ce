/*
 * Binds the fragment's refresh layout and list view by id through ButterKnife's Finder, casting
 * each found view into the matching field; reset sets both fields back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class HomeNewsFragment$$ViewInjector<T extends HomeNewsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The view lookup demands that both ids exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
