/*
 * Binds the banner card, banner and the two tab views from an inflated layout onto the fragment's
 * package-visible fields, and routes clicks on both tabs to the fragment's onViewClicked. reset
 * undoes the binding by nulling the same four fields. Each lookup is a required one, so the layout
 * passed in must contain every one of these ids.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;

public class CircleSquareFragment$$ViewInjector<T extends CircleSquareFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.bannerCardView, "field 'bannerCardView'");
    target.bannerCardView = finder.castView(view, R.id.bannerCardView, "field 'bannerCardView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // Both tabs get a debouncing listener that funnels into the single onViewClicked, which tells
    // them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Runs through ButterKnife.reset in onDestroyView; once these fields are null, a late banner
    // reply fails getBannerImage's null checks and changes nothing.
    target.bannerCardView = null;
    target.banner = null;
    target.tv2 = null;
    target.tv1 = null;
  }
}
