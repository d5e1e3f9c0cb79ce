/*
 * Binds HomeSportsFragment's tab indicator and pager from the inflated layout when the fragment
 * calls ButterKnife.inject, and clears both fields again on ButterKnife.reset.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeSportsFragment$$ViewInjector<T extends HomeSportsFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {

    // findRequiredView fails with the quoted field description if the id is absent, so both views
    // must exist in the layout.
    target.toolbarTab = (MagicIndicator) finder.castView(
        (View) finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'"),
        R.id.toolbar_tab, "field 'toolbarTab'");
    target.vpContent = (ViewPager) finder.castView(
        (View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"),
        R.id.vp_content, "field 'vpContent'");
  }

  @Override
  public void reset(T target) {

    target.toolbarTab = null;
    target.vpContent = null;
  }
}
