/*
 * Binds the views of ShortVideoMainActivity's layout to its fields and wires its click handling.
 * inject is called with a Finder and the source to search, and reset later clears the references.
 * Six views are looked up by id and each is cast to its field's type. The two image views also
 * forward clicks to the activity's single onViewClicked, which tells them apart by view id.
 */
package com.ixvodor.live.ui.shortvideo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ShortVideoMainActivity$$ViewInjector<T extends com.ixvodor.live.ui.shortvideo.ShortVideoMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these views breaks injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.assistantImage, "field 'assistantImage' and method 'onViewClicked'");
    target.assistantImage = finder.castView(view, R.id.assistantImage, "field 'assistantImage'");
    // The debouncing listener drops rapid repeated clicks, so a quick double tap is handled as one
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.closeImage, "field 'closeImage' and method 'onViewClicked'");
    target.closeImage = finder.castView(view, R.id.closeImage, "field 'closeImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.shortVideoNavigationLayout = finder.castView(finder.findRequiredView(source, R.id.shortVideoNavigationLayout, "field 'shortVideoNavigationLayout'"), R.id.shortVideoNavigationLayout, "field 'shortVideoNavigationLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.shortVideoMainLayout = finder.castView(finder.findRequiredView(source, R.id.shortVideoMainLayout, "field 'shortVideoMainLayout'"), R.id.shortVideoMainLayout, "field 'shortVideoMainLayout'");
  }

  /**
   * Nulls every field that inject set, so the views are no longer held after the target is torn
   * down.
   */
  @Override public void reset(T target) {
    target.assistantImage = null;
    target.tabLayout = null;
    target.closeImage = null;
    target.shortVideoNavigationLayout = null;
    target.viewPager = null;
    target.shortVideoMainLayout = null;
  }
}
