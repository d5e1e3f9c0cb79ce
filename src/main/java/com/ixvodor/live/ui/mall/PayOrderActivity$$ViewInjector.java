/*
 * Binds each of the pay order screen's view fields to its layout view and attaches click handling
 * to two of them. inject looks up each id in the source with findRequiredView, casts the view to
 * the field's declared type and stores it on the target. reset sets the same fields back to null.
 * The address row and the commit button both forward debounced clicks to the target's
 * onViewClicked, which tells them apart by view id. inject has to run after the layout exists and
 * before the activity reads any of these fields.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.SubAddEditTextView;

/**
 * The type parameter is bounded by the activity so the assignments below compile against its
 * package-private fields; a subclass of PayOrderActivity can be injected the same way.
 */
public class PayOrderActivity$$ViewInjector<T extends com.ixvodor.live.ui.mall.PayOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views, while target receives the fields; the Finder decides
   * how each lookup on source is done.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener must use it before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // lacking any of these ids stops injection at that point instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView checks the found view against the field's type and reports a mismatch with the same
    // description, so a wrong widget type in the layout names the field at fault.
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
    target.barRightBtn = (TextView) finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (ConstraintLayout) finder.castView(view, R.id.title_view, "field 'titleView'");
    // The description names both the field and the method because this one view supplies the field
    // and is also a click source.
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = (ConstraintLayout) finder.castView(view, R.id.addressLayout, "field 'addressLayout'");
    // The debouncing listener ignores a repeated tap while an earlier one is still pending, so a
    // double tap opens the address screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apo_iv_address, "field 'apoIvAddress'");
    target.apoIvAddress = (ImageView) finder.castView(view, R.id.apo_iv_address, "field 'apoIvAddress'");
    view = finder.findRequiredView(source, R.id.apo_tv_name, "field 'apoTvName'");
    target.apoTvName = (TextView) finder.castView(view, R.id.apo_tv_name, "field 'apoTvName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (TextView) finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.apo_tv_address, "field 'apoTvAddress'");
    target.apoTvAddress = (TextView) finder.castView(view, R.id.apo_tv_address, "field 'apoTvAddress'");
    view = finder.findRequiredView(source, R.id.apo_iv_more, "field 'apoIvMore'");
    target.apoIvMore = (ImageView) finder.castView(view, R.id.apo_iv_more, "field 'apoIvMore'");
    view = finder.findRequiredView(source, R.id.apo_iv_goods_cover, "field 'apoIvGoodsCover'");
    target.apoIvGoodsCover = (ImageView) finder.castView(view, R.id.apo_iv_goods_cover, "field 'apoIvGoodsCover'");
    view = finder.findRequiredView(source, R.id.addAddress, "field 'addAddress'");
    target.addAddress = (TextView) finder.castView(view, R.id.addAddress, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.apo_tv_goods_title, "field 'apoTvGoodsTitle'");
    target.apoTvGoodsTitle = (TextView) finder.castView(view, R.id.apo_tv_goods_title, "field 'apoTvGoodsTitle'");
    view = finder.findRequiredView(source, R.id.attributeColour, "field 'attributeColour'");
    target.attributeColour = (TextView) finder.castView(view, R.id.attributeColour, "field 'attributeColour'");
    view = finder.findRequiredView(source, R.id.attributeSize, "field 'attributeSize'");
    target.attributeSize = (TextView) finder.castView(view, R.id.attributeSize, "field 'attributeSize'");
    view = finder.findRequiredView(source, R.id.attributeStock, "field 'attributeStock'");
    target.attributeStock = (TextView) finder.castView(view, R.id.attributeStock, "field 'attributeStock'");
    view = finder.findRequiredView(source, R.id.apo_tv_price, "field 'apoTvPrice'");
    target.apoTvPrice = (TextView) finder.castView(view, R.id.apo_tv_price, "field 'apoTvPrice'");
    view = finder.findRequiredView(source, R.id.apo_saet_number, "field 'apoSaetNumber'");
    target.apoSaetNumber = (SubAddEditTextView) finder.castView(view, R.id.apo_saet_number, "field 'apoSaetNumber'");
    view = finder.findRequiredView(source, R.id.apo_tv_freight_desc, "field 'apoTvFreightDesc'");
    target.apoTvFreightDesc = (TextView) finder.castView(view, R.id.apo_tv_freight_desc, "field 'apoTvFreightDesc'");
    view = finder.findRequiredView(source, R.id.apo_tv_freight, "field 'apoTvFreight'");
    target.apoTvFreight = (TextView) finder.castView(view, R.id.apo_tv_freight, "field 'apoTvFreight'");
    view = finder.findRequiredView(source, R.id.apo_price_line, "field 'apoPriceLine'");
    // No castView here because the field is declared as a plain View, so any widget type with this
    // id is accepted.
    target.apoPriceLine = view;
    view = finder.findRequiredView(source, R.id.apo_tv_price_desc, "field 'apoTvPriceDesc'");
    target.apoTvPriceDesc = (TextView) finder.castView(view, R.id.apo_tv_price_desc, "field 'apoTvPriceDesc'");
    view = finder.findRequiredView(source, R.id.apo_tv_final_price, "field 'apoTvFinalPrice'");
    target.apoTvFinalPrice = (TextView) finder.castView(view, R.id.apo_tv_final_price, "field 'apoTvFinalPrice'");
    view = finder.findRequiredView(source, R.id.quantityPrice, "field 'quantityPrice'");
    target.quantityPrice = (TextView) finder.castView(view, R.id.quantityPrice, "field 'quantityPrice'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = (TextView) finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    // Second click binding; it shares onViewClicked with the address row, so the two ids must stay
    // distinct.
    view = finder.findRequiredView(source, R.id.apo_bt_commit, "field 'apoBtCommit' and method 'onViewClicked'");
    target.apoBtCommit = (TextView) finder.castView(view, R.id.apo_bt_commit, "field 'apoBtCommit'");
    // Debouncing here keeps a fast double tap from building two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every reference that inject set so the target no longer holds the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.titleView = null;
    target.addressLayout = null;
    target.apoIvAddress = null;
    target.apoTvName = null;
    target.mobile = null;
    target.apoTvAddress = null;
    target.apoIvMore = null;
    target.apoIvGoodsCover = null;
    target.addAddress = null;
    target.apoTvGoodsTitle = null;
    target.attributeColour = null;
    target.attributeSize = null;
    target.attributeStock = null;
    target.apoTvPrice = null;
    target.apoSaetNumber = null;
    target.apoTvFreightDesc = null;
    target.apoTvFreight = null;
    target.apoPriceLine = null;
    target.apoTvPriceDesc = null;
    target.apoTvFinalPrice = null;
    target.quantityPrice = null;
    target.totalPrice = null;
    target.apoBtCommit = null;
  }
}
