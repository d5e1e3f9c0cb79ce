/*
 * Binds the push-order list activity's views from its layout and wires the back button's click.
 * inject looks up each required view by id, casts it to its field's type, and stores it on the
 * target; ButterKnife uses the description string in its error when a view is missing. reset nulls
 * the same six fields so the activity stops holding its views.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class PushOrderListActivity$$ViewInjector<T extends com.ixvodor.live.ui.pushorder.PushOrderListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The field is a plain View, so no cast step is needed here.
        target.titleView = finder.findRequiredView(source, R.id.title_bar, "field 'titleView'");
        target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.state_layout = finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
    }

    /**
     * Called through ButterKnife.reset from the activity's onDestroy.
     */
    @Override public void reset(T target) {
        target.backBtn = null;
        target.titleView = null;
        target.titleText = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.state_layout = null;
    }
}
