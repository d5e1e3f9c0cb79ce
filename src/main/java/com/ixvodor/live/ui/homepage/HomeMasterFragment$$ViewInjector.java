/*
 * Binds the two views HomeMasterFragment reads from its layout. inject finds the magic indicator
 * and the view pager by id as required views and casts them into the target's fields. reset sets
 * both fields back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMasterFragment$$ViewInjector<T extends com.ixvodor.live.ui.homepage.HomeMasterFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mMagicIndicator = finder.castView(finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'"), R.id.mi_magic, "field 'mMagicIndicator'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'"), R.id.vp_view_pager, "field 'mViewPager'");
    }

    @Override
    public void reset(T target) {
        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
