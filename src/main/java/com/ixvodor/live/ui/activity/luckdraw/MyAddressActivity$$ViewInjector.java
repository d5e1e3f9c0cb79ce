/*
 * Binds the activity's views from its inflated layout into the activity's package-visible fields,
 * and routes clicks on the back and right title-bar buttons to its onViewClicked. reset clears
 * those fields again. Every lookup is a required one, so ButterKnife fails with the quoted
 * description if an id is missing from the layout.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class MyAddressActivity$$ViewInjector<T extends MyAddressActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The local view is reused for each clickable view, so that the click listener can be
        // attached to it after the cast into the field.
        view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked only once. The clicked view is passed on so that the activity can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


        // Views with no click handler are found and cast in one expression, and no listener is
        // attached to them.
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn' and method 'onViewClicked'");
        target.barRightBtn = (TextView) finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.state_layout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {

        // Only the field references are nulled here; the click listeners set in inject stay on the
        // views.
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
        target.recyclerView = null;
        target.state_layout = null;
        target.refreshLayout = null;
    }

}
