/*
 * Binds KingOrderFragment's RecyclerView, SmartRefreshLayout and INABadLayout from its layout by
 * id through ButterKnife's Finder. inject casts each found view into its field, and reset nulls
 * all three so the fragment drops its view references once its view is destroyed.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.layout.INABadLayout;
import com.ixvodor.live.R;

public class KingOrderFragment$$ViewInjector<T extends KingOrderFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.inaBadlayout = (INABadLayout) finder.castView((View) finder.findRequiredView(source, R.id.inaBadlayout, "field 'inaBadlayout'"), R.id.inaBadlayout, "field 'inaBadlayout'");
    }

    /**
     * Called through ButterKnife.reset from onDestroyView; it clears the same three fields that
     * inject fills.
     */
    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.inaBadlayout = null;
    }
}
