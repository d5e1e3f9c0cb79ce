/*
 * Binds the two views an EventFragment uses, the MagicIndicator at mi_magic and the ViewPager at
 * vp_view_pager, from the given source into the target's fields; reset sets both fields back to
 * null.
 */
package com.ixvodor.live.ui.event;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EventFragment$$ViewInjector<T extends EventFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails if either id is missing, so the bound layout must contain both views.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mMagicIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'"), R.id.mi_magic, "field 'mMagicIndicator'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'"), R.id.vp_view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
