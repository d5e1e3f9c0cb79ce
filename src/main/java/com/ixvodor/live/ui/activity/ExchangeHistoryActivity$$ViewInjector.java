/*
 * ButterKnife injector for ExchangeHistoryActivity: inject looks up four views by id in source and
 * assigns them to the target's fields, and reset clears those fields to null.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class ExchangeHistoryActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.ExchangeHistoryActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = (LinearLayout) finder.castView(view, R.id.ll1, "field 'll1'");
        view = finder.findRequiredView(source, R.id.fdm_time, "field 'tvTime'");
        // The time label field is bound to the view whose id is fdm_time, not a name matching the
        // field.
        target.tvTime = (TextView) finder.castView(view, R.id.fdm_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override public void reset(T target) {
        // Nulls every reference so the target no longer holds its views after reset.
        target.ll1 = null;
        target.tvTime = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
