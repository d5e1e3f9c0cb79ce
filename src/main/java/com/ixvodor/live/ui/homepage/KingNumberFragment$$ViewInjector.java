/*
 * Binds the RecyclerView and SmartRefreshLayout that KingNumberFragment uses from its layout by id
 * through ButterKnife's Finder. inject fills both fields and reset sets them back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class KingNumberFragment$$ViewInjector<T extends KingNumberFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent instead of leaving the field null, so the
        // fragment can use both views right after injection.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
