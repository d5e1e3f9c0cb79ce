/*
 * Assigns RelationListMainActivity's back button, tab strip and pager from the source, and sets
 * all three back to null in reset.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;

public class RelationListMainActivity$$ViewInjector<T extends RelationListMainActivity> implements ButterKnife.Injector<T> {
    public RelationListMainActivity$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each view is required, so a missing id fails binding with the description text. castView
        // checks the declared widget type, so layout ids and field types must stay in step.
        target.barkBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.barkBtn, "field 'barkBtn'"), R.id.barkBtn, "field 'barkBtn'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void reset(T target) {
        target.barkBtn = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
