/*
 * Binds the three views a SearchVideoFragment works with, a list, a refresh container and a status
 * layout, into that fragment's package-visible fields and clears them again. inject looks each one
 * up in the inflated layout by id as a required view and casts it to the field's type. reset nulls
 * the same fields once the fragment's view is gone.
 */
package com.ixvodor.live.ui.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SearchVideoFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.search.SearchVideoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the target field, so a missing id or wrong view type is
        // reported against that field.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.state_layout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
    }

    @Override
    public void reset(T target) {
        // Called through ButterKnife.reset in onDestroyView; after this the fragment's network
        // callbacks see null views and return early.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.state_layout = null;
    }
}
