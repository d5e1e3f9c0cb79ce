/*
 * Binds SplashActivity's ad image and countdown label from the inflated layout, and sends clicks
 * on both to the same onViewClicked handler, which tells them apart by view id; reset clears the
 * two field references.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Each view is looked up as required, so a layout lacking iv_ad or tv_time fails here instead of
   * leaving a null field. The debouncing listener drops clicks that follow too closely after an
   * earlier one.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onViewClicked'");
    target.ivAd = ((ImageView)finder.castView(view, R.id.iv_ad, "field 'ivAd'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = ((TextView)finder.castView(view, R.id.tv_time, "field 'tvTime'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
  }
  
  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  @Override
  public void reset(T target)
  {
    target.ivAd = null;
    target.tvTime = null;
  }
}
