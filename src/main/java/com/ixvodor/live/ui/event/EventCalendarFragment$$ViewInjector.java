/*
 * Binds the views of an EventCalendarFragment layout to its fields with ButterKnife. inject looks
 * up each required view by id, casts it to the field's type and assigns it. It also routes clicks
 * on the close-ad view to onViewClicked. reset sets every bound field back to null. The fragment's
 * fields are usable only between these two calls.
 */
package com.ixvodor.live.ui.event;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EventCalendarFragment$$ViewInjector<T extends EventCalendarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mMagicIndicator = finder.castView((View) finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'"), R.id.mi_magic, "field 'mMagicIndicator'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'"), R.id.vp_view_pager, "field 'mViewPager'");
    target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a missing view
    // surfaces at injection time.
    view = (View) finder.findRequiredView(source, R.id.closeAd, "field 'closeAd' and method 'onViewClicked'");
    target.closeAd = finder.castView(view, R.id.closeAd, "field 'closeAd'");
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The adContent field is bound to the bottomAd id.
    target.adContent = finder.castView((View) finder.findRequiredView(source, R.id.bottomAd, "field 'adContent'"), R.id.bottomAd, "field 'adContent'");
  }

  @Override public void reset(T target) {
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.banner = null;
    target.closeAd = null;
    target.adContent = null;
  }
}
