/*
 * A ButterKnife injector that looks up three views of CardFragment by ID and assigns them straight
 * into its package-visible fields. reset nulls those fields again. findRequiredView fails with the
 * quoted field name when an ID is missing from the inflated layout.
 */
package com.ixvodor.live.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout1;

public class CardFragment$$ViewInjector<T extends CardFragment> implements ButterKnife.Injector<T>{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
        // castView converts the found View to the field's declared type.
        target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }
    @Override
    public void reset(T target) {
        // Clearing the references lets the views be released once the fragment's view is gone.
        target.state_layout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
