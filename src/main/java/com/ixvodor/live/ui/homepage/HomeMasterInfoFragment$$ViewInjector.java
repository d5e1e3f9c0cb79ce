/*
 * Binds the two views HomeMasterInfoFragment reads from its layout. inject looks up the refresh
 * layout and the recycler view by id as required views and casts them into the target's fields.
 * reset sets both fields back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class HomeMasterInfoFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.HomeMasterInfoFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
