/*
 * Copies three views out of an inflated layout into the package-private fields of
 * KingMessageFragment, and clears them again. inject finds each id as a required view and casts it
 * to the field's declared type; reset sets the same three fields back to null.
 */
package com.ixvodor.live.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class KingMessageFragment$$ViewInjector<T extends KingMessageFragment> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is a required view, so a layout without this id fails here instead of
        // leaving the field null; the string names the field in that failure.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");

        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");

        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    public void reset(T target) {
        target.recyclerView = null;
        target.stateLayout = null;
        target.refreshLayout = null;
    }
}
