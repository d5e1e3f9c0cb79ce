/*
 * Binds the refresh layout, tab indicator and view pager of the ranking fragment to its fields,
 * and reset nulls them again. Field names differ from their ids: mi_magic goes to mMagicIndicator
 * and vp_view_pager to mViewPager. The quoted text names the field, not the id, in the error
 * raised when a view is missing.
 */
package com.ixvodor.live.ui.live;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveTopFragment$$ViewInjector<T extends LiveTopFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'");
        target.mMagicIndicator = (MagicIndicator) finder.castView(view, R.id.mi_magic, "field 'mMagicIndicator'");
        view = finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_view_pager, "field 'mViewPager'");
    }

    /**
     * Nulls exactly the fields set by inject.
     */
    @Override public void reset(T target) {
        target.mRefreshLayout = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
