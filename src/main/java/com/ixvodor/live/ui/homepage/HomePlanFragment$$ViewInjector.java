/*
 * Binds the plan fragment's views. inject looks up each required view in source by its layout id,
 * casts it to the field's type and stores it on the target. reset sets the same eleven fields back
 * to null. The quoted field name goes along as the description used when a lookup or cast fails.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The bound T lets one injector fill HomePlanFragment or a subclass. It writes the fields
 * directly, so they must stay visible within this package.
 */
public class HomePlanFragment$$ViewInjector<T extends HomePlanFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'"), R.id.mRefreshLayout, "field 'mRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mMagicIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'"), R.id.mi_magic, "field 'mMagicIndicator'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'"), R.id.vp_view_pager, "field 'mViewPager'");
        target.mMagicIndicatorExpert = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.mi_magic_expert, "field 'mMagicIndicatorExpert'"), R.id.mi_magic_expert, "field 'mMagicIndicatorExpert'");
        target.mViewPagerExpert = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view_pager_expert, "field 'mViewPagerExpert'"), R.id.vp_view_pager_expert, "field 'mViewPagerExpert'");
        target.threeTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.threeTop_tv, "field 'threeTop'"), R.id.threeTop_tv, "field 'threeTop'");
        target.fiftyTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fiftyTob_tv, "field 'fiftyTop'"), R.id.fiftyTob_tv, "field 'fiftyTop'");
        target.allPlan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allPlan_tv, "field 'allPlan'"), R.id.allPlan_tv, "field 'allPlan'");
        target.selectPlan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.planType_tv, "field 'selectPlan'"), R.id.planType_tv, "field 'selectPlan'");
        target.selectPlanType = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_spinner_type, "field 'selectPlanType'"), R.id.sp_spinner_type, "field 'selectPlanType'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mMagicIndicatorExpert = null;
        target.mViewPagerExpert = null;
        target.threeTop = null;
        target.fiftyTop = null;
        target.allPlan = null;
        target.selectPlan = null;
        target.selectPlanType = null;
    }
}
