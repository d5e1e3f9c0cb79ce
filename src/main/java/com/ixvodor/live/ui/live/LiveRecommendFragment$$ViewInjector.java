/*
 * Binds the three views of the recommend fragment's layout to its package-visible fields and
 * clears them again. inject looks up each id with findRequiredView and casts the view to the
 * field's type; the quoted text names the field in the error when a view is missing. reset nulls
 * the same three fields, so the target keeps no views after teardown.
 */
package com.ixvodor.live.ui.live;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class LiveRecommendFragment$$ViewInjector<T extends LiveRecommendFragment> implements ButterKnife.Injector<T> {
    /**
     * The order of lookups doesn't matter. Each view is independent, and all three must exist in
     * the inflated layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_recommend, "field 'll_recommend'");
        target.ll_recommend = (LinearLayout) finder.castView(view, R.id.ll_recommend, "field 'll_recommend'");
        view = finder.findRequiredView(source, R.id.rv_record_list, "field 'rv_record_list'");
        target.rv_record_list = (RecyclerView) finder.castView(view, R.id.rv_record_list, "field 'rv_record_list'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    /**
     * This clears exactly the fields that inject set, so adding a binding means adding a matching
     * null here.
     */
    @Override public void reset(T target) {
        target.ll_recommend = null;
        target.rv_record_list = null;
        target.refreshLayout = null;
    }
}
