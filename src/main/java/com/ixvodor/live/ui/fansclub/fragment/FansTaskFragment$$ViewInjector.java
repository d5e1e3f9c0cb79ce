/*
 * Binds the fragment's view fields to views found by layout id. inject fills them in from a given
 * root, and reset clears them again. The five ids map one to one onto five fields of
 * FansTaskFragment, and reset nulls exactly those five.
 */
package com.ixvodor.live.ui.fansclub.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class FansTaskFragment$$ViewInjector<T extends com.ixvodor.live.ui.fansclub.fragment.FansTaskFragment> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up as required in source and then cast to the target field's type; a
     * missing id makes the Finder fail rather than leave a field null, so the fragment can use
     * these fields without null checks.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fft_status_layout, "field 'statusLayout1'");
        target.statusLayout1 = finder.castView(view, R.id.fft_status_layout, "field 'statusLayout1'");
        view = finder.findRequiredView(source, R.id.fft_user_sum_value, "field 'userSumValue'");
        target.userSumValue = finder.castView(view, R.id.fft_user_sum_value, "field 'userSumValue'");
        view = finder.findRequiredView(source, R.id.fft_fresh_layout, "field 'freshLayout'");
        target.freshLayout = finder.castView(view, R.id.fft_fresh_layout, "field 'freshLayout'");
        view = finder.findRequiredView(source, R.id.fft_tab_layout, "field 'fansClubTabLayout'");
        target.fansClubTabLayout = finder.castView(view, R.id.fft_tab_layout, "field 'fansClubTabLayout'");
        view = finder.findRequiredView(source, R.id.fft_vp, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.fft_vp, "field 'viewPager'");
    }

    /**
     * Drops the references set by inject so the fragment no longer holds the destroyed view
     * hierarchy.
     */
    @Override public void reset(T target) {
        target.statusLayout1 = null;
        target.userSumValue = null;
        target.freshLayout = null;
        target.fansClubTabLayout = null;
        target.viewPager = null;
    }
}
