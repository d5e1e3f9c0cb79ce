/*
 * Binds the two tab layouts, their two selector images and the pager into the target's fields by
 * resource id, and sends clicks on both layouts to the same onViewClicked handler. inject must run
 * on an inflated view, and reset undoes it by clearing every field.
 */
package com.ixvodor.live.ui.activity.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class DynamicFollowFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.follow.DynamicFollowFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the id is absent from the inflated view, the finder fails
        // with the quoted description instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.wdtxLayout, "field 'wdtxLayout' and method 'onViewClicked'");
        target.wdtxLayout = finder.castView(view, R.id.wdtxLayout, "field 'wdtxLayout'");
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap switches the page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.txSelector, "field 'txSelector'");
        target.txSelector = finder.castView(view, R.id.txSelector, "field 'txSelector'");
        view = finder.findRequiredView(source, R.id.wddyLayout, "field 'wddyLayout' and method 'onViewClicked'");
        target.wddyLayout = finder.castView(view, R.id.wddyLayout, "field 'wddyLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.dySelector, "field 'dySelector'");
        target.dySelector = finder.castView(view, R.id.dySelector, "field 'dySelector'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
        target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    }

    @Override public void reset(T target) {
        target.wdtxLayout = null;
        target.txSelector = null;
        target.wddyLayout = null;
        target.dySelector = null;
        target.vpContent = null;
    }
}
