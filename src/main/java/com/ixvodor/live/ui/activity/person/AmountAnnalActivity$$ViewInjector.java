/*
 * Binds the activity's tab strip and pager to the views with ids toolbar_tab and vp_content in the
 * inflated layout, and nulls both fields again on reset.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;

public class AmountAnnalActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.person.AmountAnnalActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and castView fails
    // if the view is not the declared field type.
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = (TabLayout) finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override
  public void reset(T target) {
    target.toolbarTab = null;
    target.vpContent = null;
  }
}
