/*
 * Connects the ranking fragment's three view fields to views found by id in the given source, and
 * clears them again. inject looks up recyclerView, state_layout and refreshLayout as required
 * views and casts each one to its field type; reset sets all three to null so the fragment drops
 * its view references.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class CircleRankingFragment$$ViewInjector<T extends com.ixvodor.live.ui.circle.CircleRankingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the field name in its message if the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (MultipleStatusLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
        target.stateLayout = null;
        target.refreshLayout = null;
    }
}
