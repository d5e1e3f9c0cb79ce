/*
 * Binds ChannelDetailsActivity's view fields with ButterKnife. inject looks up each of thirteen
 * views by resource id in the source, casts it to the field's type and assigns it to the target.
 * It also wires a click handler on the sort label. reset nulls those same fields afterwards.
 */
package com.ixvodor.live.ui.watching;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ChannelDetailsActivity$$ViewInjector<T extends ChannelDetailsActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails when the id is absent from the layout, and castView fails when
        // the view has the wrong type. The quoted description names the field in that error, so a
        // layout change that drops or retypes a view surfaces here at startup.
        view = finder.findRequiredView(source, R.id.acd_iv_cover, "field 'acdIvCover'");
        target.acdIvCover = finder.castView(view, R.id.acd_iv_cover, "field 'acdIvCover'");
        view = finder.findRequiredView(source, R.id.acd_tv_desc, "field 'acdTvDesc'");
        target.acdTvDesc = finder.castView(view, R.id.acd_tv_desc, "field 'acdTvDesc'");
        view = finder.findRequiredView(source, R.id.acd_tv_product_num, "field 'acdTvProductNum'");
        target.acdTvProductNum = finder.castView(view, R.id.acd_tv_product_num, "field 'acdTvProductNum'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
        view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
        target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
        view = finder.findRequiredView(source, R.id.acd_rlv, "field 'acdRlv'");
        target.acdRlv = finder.castView(view, R.id.acd_rlv, "field 'acdRlv'");
        view = finder.findRequiredView(source, R.id.acd_tv_title, "field 'acdTvTitle'");
        target.acdTvTitle = finder.castView(view, R.id.acd_tv_title, "field 'acdTvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack'");
        target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'");
        view = finder.findRequiredView(source, R.id.fresh_layout, "field 'freshLayout'");
        target.freshLayout = finder.castView(view, R.id.fresh_layout, "field 'freshLayout'");
        view = finder.findRequiredView(source, R.id.acd_status_layout, "field 'acdStatusLayout'");
        target.acdStatusLayout = finder.castView(view, R.id.acd_status_layout, "field 'acdStatusLayout'");
        // The description names both the field and the method because this one view feeds both
        // bindings.
        view = finder.findRequiredView(source, R.id.queryType, "field 'queryTypeTxt' and method 'onViewClicked'");
        target.queryTypeTxt = finder.castView(view, R.id.queryType, "field 'queryTypeTxt'");
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens only one sort
        // popup through onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls exactly the thirteen fields that inject assigned, so the activity no longer holds
     * references to its views. The click listener set on the sort label is left attached to the
     * view.
     */
    @Override
    public void reset(T target) {
        target.acdIvCover = null;
        target.acdTvDesc = null;
        target.acdTvProductNum = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.acdRlv = null;
        target.acdTvTitle = null;
        target.toolbarTitle = null;
        target.toolbarBack = null;
        target.freshLayout = null;
        target.acdStatusLayout = null;
        target.queryTypeTxt = null;
    }
}
