/*
 * Binds the two views KingFragment reads from its layout: inject finds the tab indicator and the
 * pager by id, fails if either is missing, and casts them into toolbarTab and vpContent, while
 * reset sets both back to null.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class KingFragment$$ViewInjector<T extends KingFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override public void reset(T target) {
    target.toolbarTab = null;
    target.vpContent = null;
  }
}
