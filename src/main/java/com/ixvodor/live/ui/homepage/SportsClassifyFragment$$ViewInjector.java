/*
 * Binds the three views the sports list fragment needs from its inflated layout into its
 * package-visible fields, and clears them again on reset.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SportsClassifyFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.SportsClassifyFragment> implements ButterKnife.Injector<T> {

    /**
     * Each view is looked up by id and cast to its field type; the quoted field name labels any
     * failure, so a layout lacking one of these ids fails here instead of leaving a field null.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.state_layout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView; after it the three fields
     * stay null until the next inject.
     */
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.state_layout = null;
    }
}
