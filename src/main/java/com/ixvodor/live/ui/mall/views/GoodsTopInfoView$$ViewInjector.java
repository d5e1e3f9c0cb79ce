/*
 * Binds the views of a GoodsTopInfoView to its annotated fields through ButterKnife. inject looks
 * up each view by resource id in the source and assigns it, cast, to the matching field on the
 * target. reset sets all fifteen of those fields back to null. GoodsTopInfoView calls
 * ButterKnife.inject(this) right after inflating its layout, which runs inject here, and calls
 * ButterKnife.reset in onDetachedFromWindow, which runs reset.
 */
package com.ixvodor.live.ui.mall.views;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class GoodsTopInfoView$$ViewInjector<T extends GoodsTopInfoView> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a view by id and then casts it to the field's declared type. The
   * quoted text names the field, so a failed lookup or cast reports which binding broke. Every
   * lookup is required, so a layout without one of these ids makes injection fail instead of
   * leaving that field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vgti_viewpager, "field 'vgtiViewpager'");
    target.vgtiViewpager = finder.castView(view, R.id.vgti_viewpager, "field 'vgtiViewpager'");
    view = finder.findRequiredView(source, R.id.vgti_tv_is_free, "field 'vgtiTvIsFree'");
    target.vgtiTvIsFree = finder.castView(view, R.id.vgti_tv_is_free, "field 'vgtiTvIsFree'");
    view = finder.findRequiredView(source, R.id.vgti_tv_title, "field 'vgtiTvTitle'");
    target.vgtiTvTitle = finder.castView(view, R.id.vgti_tv_title, "field 'vgtiTvTitle'");
    view = finder.findRequiredView(source, R.id.vgti_tv_inventory, "field 'vgtiTvInventory'");
    target.vgtiTvInventory = finder.castView(view, R.id.vgti_tv_inventory, "field 'vgtiTvInventory'");
    view = finder.findRequiredView(source, R.id.vgti_tv_pages_number, "field 'vgtiTvPagesNumber'");
    target.vgtiTvPagesNumber = finder.castView(view, R.id.vgti_tv_pages_number, "field 'vgtiTvPagesNumber'");
    // The ig_ and am_ ids are looked up in the same source hierarchy as the vgti_ ones, so they
    // must all be present in the one inflated layout.
    view = finder.findRequiredView(source, R.id.ig_bt_original, "field 'igBtOriginal'");
    target.igBtOriginal = finder.castView(view, R.id.ig_bt_original, "field 'igBtOriginal'");
    view = finder.findRequiredView(source, R.id.ig_tv_old_price, "field 'igTvOldPrice'");
    target.igTvOldPrice = finder.castView(view, R.id.ig_tv_old_price, "field 'igTvOldPrice'");
    view = finder.findRequiredView(source, R.id.ig_bt_wang_vip, "field 'igBtWangVip'");
    target.igBtWangVip = finder.castView(view, R.id.ig_bt_wang_vip, "field 'igBtWangVip'");
    view = finder.findRequiredView(source, R.id.ig_tv_wang_old_price, "field 'igTvWangOldPrice'");
    target.igTvWangOldPrice = finder.castView(view, R.id.ig_tv_wang_old_price, "field 'igTvWangOldPrice'");
    view = finder.findRequiredView(source, R.id.ig_tv_vip, "field 'igTvVip'");
    target.igTvVip = finder.castView(view, R.id.ig_tv_vip, "field 'igTvVip'");
    view = finder.findRequiredView(source, R.id.ig_tv_vip_price, "field 'igTvVipPrice'");
    target.igTvVipPrice = finder.castView(view, R.id.ig_tv_vip_price, "field 'igTvVipPrice'");
    view = finder.findRequiredView(source, R.id.am_bt_call_center, "field 'amBtCallCenter'");
    target.amBtCallCenter = finder.castView(view, R.id.am_bt_call_center, "field 'amBtCallCenter'");
    view = finder.findRequiredView(source, R.id.vgti_tv_call_center_desc, "field 'vgtiTvCallCenterDesc'");
    target.vgtiTvCallCenterDesc = finder.castView(view, R.id.vgti_tv_call_center_desc, "field 'vgtiTvCallCenterDesc'");
    view = finder.findRequiredView(source, R.id.ig_tv_wang_old_price_desc, "field 'igTvWangOldPriceDesc'");
    target.igTvWangOldPriceDesc = finder.castView(view, R.id.ig_tv_wang_old_price_desc, "field 'igTvWangOldPriceDesc'");
    view = finder.findRequiredView(source, R.id.ig_tv_vip_price_desc, "field 'igTvVipPriceDesc'");
    target.igTvVipPriceDesc = finder.castView(view, R.id.ig_tv_vip_price_desc, "field 'igTvVipPriceDesc'");
  }

  /**
   * Drops every view reference held by the target, so after this call any read of these fields in
   * the view sees null until inject runs again.
   */
  @Override public void reset(T target) {
    target.vgtiViewpager = null;
    target.vgtiTvIsFree = null;
    target.vgtiTvTitle = null;
    target.vgtiTvInventory = null;
    target.vgtiTvPagesNumber = null;
    target.igBtOriginal = null;
    target.igTvOldPrice = null;
    target.igBtWangVip = null;
    target.igTvWangOldPrice = null;
    target.igTvVip = null;
    target.igTvVipPrice = null;
    target.amBtCallCenter = null;
    target.vgtiTvCallCenterDesc = null;
    target.igTvWangOldPriceDesc = null;
    target.igTvVipPriceDesc = null;
  }
}
