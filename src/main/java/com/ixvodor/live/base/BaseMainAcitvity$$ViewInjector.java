/*
 * Binds the main screen's two views for ButterKnife. inject looks up the container frame and the
 * bottom menu in the source by id and casts them onto the target's fields, and reset nulls both
 * fields again.
 */
package com.ixvodor.live.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

// Injector for com.ixvodor.live.base.BaseMainAcitvity
public class BaseMainAcitvity$$ViewInjector<T extends BaseMainAcitvity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with the quoted field description when the id is absent from the
   * source, so both views must exist in the layout that has been set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.main_bottom_menu, "field 'mMainBottomMenu'");
    target.mMainBottomMenu = finder.castView(view, R.id.main_bottom_menu, "field 'mMainBottomMenu'");
  }

  /**
   * Clears the same two fields that inject sets, so no view reference stays on the activity after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.container = null;
    target.mMainBottomMenu = null;
  }
}
