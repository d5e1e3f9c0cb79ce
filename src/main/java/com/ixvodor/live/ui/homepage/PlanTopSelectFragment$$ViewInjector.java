/*
 * Wires the mi_magic and vp_view_pager views from a PlanTopSelectFragment's layout into its
 * mMagicIndicator and mViewPager fields through ButterKnife's finder, and reset nulls both fields.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PlanTopSelectFragment$$ViewInjector<T extends PlanTopSelectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent from the
        // layout, so both views are mandatory.
        view = (View) finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'");
        target.mMagicIndicator = finder.castView(view, R.id.mi_magic, "field 'mMagicIndicator'");
        view = (View) finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_view_pager, "field 'mViewPager'");
    }

    @Override
    public void reset(T target) {
        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
