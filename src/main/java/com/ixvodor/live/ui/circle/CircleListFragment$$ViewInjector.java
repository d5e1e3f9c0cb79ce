/*
 * Binds CircleListFragment's views by id. inject finds the refresh layout, the category list and
 * the circle list in the source view and assigns them to the fragment's fields. findRequiredView
 * fails if an id is missing. The circleList id fills the field mRecyclerView. reset sets all three
 * fields back to null.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class CircleListFragment$$ViewInjector<T extends com.ixvodor.live.ui.circle.CircleListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.circleTypeRv, "field 'circleTypeRv'");
        target.circleTypeRv = finder.castView(view, R.id.circleTypeRv, "field 'circleTypeRv'");
        view = finder.findRequiredView(source, R.id.circleList, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.circleList, "field 'mRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.circleTypeRv = null;
        target.mRecyclerView = null;
    }
}
