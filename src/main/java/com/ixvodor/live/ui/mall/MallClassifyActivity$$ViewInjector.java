/*
 * Binds the activity's view fields from its layout in inject and clears them again in reset,
 * through ButterKnife's Injector interface. Each field is looked up by its resource id with
 * findRequiredView and then cast to the field's declared type with castView. A missing view or a
 * view of the wrong type therefore fails the injection instead of leaving a null or mistyped
 * field. The string passed with each call names the field for that failure message.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class MallClassifyActivity$$ViewInjector<T extends com.ixvodor.live.ui.mall.MallClassifyActivity> implements ButterKnife.Injector<T> {

  /**
   * Runs against source, the object the finder searches for views. The single local view is reused
   * for every lookup, and each result is cast before it is stored in the target.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
    target.barRightBtn = finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.amc_classify_rlv, "field 'amcClassifyRlv'");
    target.amcClassifyRlv = finder.castView(view, R.id.amc_classify_rlv, "field 'amcClassifyRlv'");
    view = finder.findRequiredView(source, R.id.amc_bt_switch, "field 'amcBtSwitch'");
    target.amcBtSwitch = finder.castView(view, R.id.amc_bt_switch, "field 'amcBtSwitch'");
    view = finder.findRequiredView(source, R.id.amc_layout_classify, "field 'amcLayoutClassify'");
    target.amcLayoutClassify = finder.castView(view, R.id.amc_layout_classify, "field 'amcLayoutClassify'");
    view = finder.findRequiredView(source, R.id.amc_goods_rlv, "field 'amcGoodsRlv'");
    target.amcGoodsRlv = finder.castView(view, R.id.amc_goods_rlv, "field 'amcGoodsRlv'");
    view = finder.findRequiredView(source, R.id.pageStateLayout, "field 'pageStateLayout'");
    target.pageStateLayout = finder.castView(view, R.id.pageStateLayout, "field 'pageStateLayout'");
    view = finder.findRequiredView(source, R.id.amc_fresh_layout, "field 'amcFreshLayout'");
    target.amcFreshLayout = finder.castView(view, R.id.amc_fresh_layout, "field 'amcFreshLayout'");
  }

  /**
   * Sets back to null every field that inject assigned, in the same order, so the target stops
   * holding the views.
   */
  @Override 
  public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.titleView = null;
    target.amcClassifyRlv = null;
    target.amcBtSwitch = null;
    target.amcLayoutClassify = null;
    target.amcGoodsRlv = null;
    target.pageStateLayout = null;
    target.amcFreshLayout = null;
  }
}
