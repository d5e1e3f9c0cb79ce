/*
 * Binds SystemMessageFragment's list, status layout and refresh container from the fragment's
 * inflated view into its fields, and nulls them in reset. Each lookup requires its id to exist in
 * source, so a layout missing any of the three fails inside inject. No listeners are attached.
 */
package com.ixvodor.live.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class SystemMessageFragment$$ViewInjector<T extends SystemMessageFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The layout id is state_layout while the field is stateLayout; the description string
        // names the field, not the id.
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
        target.stateLayout = null;
        target.refreshLayout = null;
    }
}
