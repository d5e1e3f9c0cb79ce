/*
 * Binds the watch screen's views into an EveryOneWatchActivity through ButterKnife and clears them
 * again. inject looks up each of the five views by id and casts it to its field's type, and reset
 * sets those same fields back to null.
 */
package com.ixvodor.live.ui.watching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;

public class EveryOneWatchActivity$$ViewInjector<T extends EveryOneWatchActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view comes from findRequiredView, so a layout without one of these ids fails here with
   * the quoted field name. castView checks that the found view matches the field's declared widget
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
    target.barRightBtn = (TextView) finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
    view = finder.findRequiredView(source, R.id.aeow_tab_layout, "field 'aeowTabLayout'");
    target.aeowTabLayout = (TabLayout) finder.castView(view, R.id.aeow_tab_layout, "field 'aeowTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Nulls every field that inject set, so after this the activity must not touch these views.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.aeowTabLayout = null;
    target.viewPager = null;
  }
}
