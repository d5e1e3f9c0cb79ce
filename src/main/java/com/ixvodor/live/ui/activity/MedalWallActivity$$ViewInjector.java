/*
 * Binds the medal wall screen's views to the matching MedalWallActivity fields, and later clears
 * them. inject looks up each view by id in the source with findRequiredView, which fails if the
 * layout lacks that id. It then casts the view to the field's declared type, and the quoted field
 * name appears in the error message if either step fails. reset sets every field it filled back to
 * null. inject must run before the activity touches any of these fields.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

// Injector for MedalWallActivity
public class MedalWallActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.MedalWallActivity> implements ButterKnife.Injector<T> {

    /**
     * Views are looked up in the same order as the fields are declared in MedalWallActivity. The
     * first missing id or wrong view type stops the binding, so any fields after it are not set.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View r;
        r = (View) finder.findRequiredView(source, R.id.amw_upv, "field 'amwUpv'");
        target.amwUpv = (android.widget.ImageView) finder.castView(r, R.id.amw_upv, "field 'amwUpv'");
        r = (View) finder.findRequiredView(source, R.id.amw_title, "field 'amwTitle'");
        target.amwTitle = (android.widget.TextView) finder.castView(r, R.id.amw_title, "field 'amwTitle'");
        r = (View) finder.findRequiredView(source, R.id.amw_tv_total_num, "field 'amwTvTotalNum'");
        target.amwTvTotalNum = (android.widget.TextView) finder.castView(r, R.id.amw_tv_total_num, "field 'amwTvTotalNum'");
        r = (View) finder.findRequiredView(source, R.id.amw_tv_gold_num, "field 'amwTvGoldNum'");
        target.amwTvGoldNum = (android.widget.TextView) finder.castView(r, R.id.amw_tv_gold_num, "field 'amwTvGoldNum'");
        r = (View) finder.findRequiredView(source, R.id.amw_tv_silver_num, "field 'amwTvSilverNum'");
        target.amwTvSilverNum = (android.widget.TextView) finder.castView(r, R.id.amw_tv_silver_num, "field 'amwTvSilverNum'");
        r = (View) finder.findRequiredView(source, R.id.amw_tv_copper_num, "field 'amwTvCopperNum'");
        target.amwTvCopperNum = (android.widget.TextView) finder.castView(r, R.id.amw_tv_copper_num, "field 'amwTvCopperNum'");
        r = (View) finder.findRequiredView(source, R.id.amw_layout_num, "field 'amwLayoutNum'");
        target.amwLayoutNum = (android.widget.LinearLayout) finder.castView(r, R.id.amw_layout_num, "field 'amwLayoutNum'");
        r = (View) finder.findRequiredView(source, R.id.amw_bt_rule, "field 'amwBtRule'");
        target.amwBtRule = (android.widget.TextView) finder.castView(r, R.id.amw_bt_rule, "field 'amwBtRule'");
        // amwTopSpace is declared as a plain View, so the found view is stored as is, with no
        // castView step.
        r = (View) finder.findRequiredView(source, R.id.amw_top_space, "field 'amwTopSpace'");
        target.amwTopSpace = r;
        r = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (androidx.appcompat.widget.Toolbar) finder.castView(r, R.id.toolbar, "field 'toolbar'");
        r = (View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.toolbarLayout = (com.google.android.material.appbar.CollapsingToolbarLayout) finder.castView(r, R.id.toolbar_layout, "field 'toolbarLayout'");
        r = (View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
        target.appBar = (com.google.android.material.appbar.AppBarLayout) finder.castView(r, R.id.app_bar, "field 'appBar'");
        r = (View) finder.findRequiredView(source, R.id.amw_rlv, "field 'amwRlv'");
        target.amwRlv = (androidx.recyclerview.widget.RecyclerView) finder.castView(r, R.id.amw_rlv, "field 'amwRlv'");
    }

    /**
     * Nulls exactly the thirteen fields that inject set, so the activity must not use them after
     * this call unless inject runs again.
     */
    public void reset(T target) {
        target.amwUpv = null;
        target.amwTitle = null;
        target.amwTvTotalNum = null;
        target.amwTvGoldNum = null;
        target.amwTvSilverNum = null;
        target.amwTvCopperNum = null;
        target.amwLayoutNum = null;
        target.amwBtRule = null;
        target.amwTopSpace = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.amwRlv = null;
    }
}
