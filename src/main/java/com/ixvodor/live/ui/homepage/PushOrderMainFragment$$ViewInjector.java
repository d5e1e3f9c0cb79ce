/*
 * Binds the tab strip and the view pager of the push-order main fragment by id on inject, and
 * clears both fields on reset so no view outlives the fragment's view.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PushOrderMainFragment$$ViewInjector<T extends PushOrderMainFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the inflated layout; a missing one makes the injection fail.
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = (MagicIndicator) finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override
  public void reset(T target) {
    target.toolbarTab = null;
    target.vpContent = null;
  }
}
