/*
 * Binds the nine views that HomePageFragment uses from its inflated layout and unbinds them again.
 * inject looks each id up in source, casts the view to the declared type of the matching field and
 * assigns it. reset sets the same nine fields back to null. ButterKnife.inject and
 * ButterKnife.reset in the fragment drive the two calls.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment$$ViewInjector<T extends HomePageFragment> implements ButterKnife.Injector<T>{
  /**
   * Each lookup is required, so a layout that lacks one of these ids makes injection fail instead
   * of leaving a null field. The quoted string only names the field in that failure message.
   * castView uses the field's declared type, e.g. ViewFlipper for searchBtn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.shortVideoBtn, "field 'shortVideoBtn'");
    target.shortVideoBtn = finder.castView(view, R.id.shortVideoBtn, "field 'shortVideoBtn'");
    view = finder.findRequiredView(source, R.id.home_data, "field 'homeData'");
    target.homeData = finder.castView(view, R.id.home_data, "field 'homeData'");
    view = finder.findRequiredView(source, R.id.home_mall, "field 'homeMall'");
    target.homeMall = finder.castView(view, R.id.home_mall, "field 'homeMall'");
    view = finder.findRequiredView(source, R.id.publish, "field 'publish'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
  }

  /**
   * Runs from the fragment's onDestroyView, so none of these fields keeps the old view tree.
   */
  @Override public void reset(T target) {
    target.iv_qrcode = null;
    target.searchLayout = null;
    target.toolbarTab = null;
    target.vpContent = null;
    target.searchBtn = null;
    target.shortVideoBtn = null;
    target.homeData = null;
    target.homeMall = null;
    target.publish = null;
  }
}
