/*
 * Binds the views of MyPrizeActivity's layout to the activity's fields and wires up its click
 * handling. inject looks up each view by resource id inside source, casts it to the field's
 * declared type and stores it on the target. Five of these views also get a debouncing click
 * listener, and each listener forwards the click to the one onViewClicked handler, which branches
 * on the view id. reset sets the same fields back to null.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class MyPrizeActivity$$ViewInjector<T extends MyPrizeActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder searches source for each id. findRequiredView fails with an error that quotes the
   * description string when the id is absent, so every id listed here must exist in the inflated
   * layout. castView reports the same way when the view's type does not match the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for ids that also have a click handler, so the listener goes on the
    // same instance that was just stored in the field.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending. A quick double tap therefore calls onViewClicked only once. target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single expression, with nothing kept
    // in the local.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn' and method 'onViewClicked'");
    target.barRightBtn = finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.luckDrawLayout = finder.castView(finder.findRequiredView(source, R.id.luckDrawLayout, "field 'luckDrawLayout'"), R.id.luckDrawLayout, "field 'luckDrawLayout'");
    view = finder.findRequiredView(source, R.id.diamondsLd, "field 'diamondsLd' and method 'onViewClicked'");
    target.diamondsLd = finder.castView(view, R.id.diamondsLd, "field 'diamondsLd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gradeLd, "field 'gradeLd' and method 'onViewClicked'");
    target.gradeLd = finder.castView(view, R.id.gradeLd, "field 'gradeLd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_avatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = finder.castView(view, R.id.addressLayout, "field 'addressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.consignee = finder.castView(finder.findRequiredView(source, R.id.consignee, "field 'consignee'"), R.id.consignee, "field 'consignee'");
    target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.addressText = finder.castView(finder.findRequiredView(source, R.id.addressText, "field 'addressText'"), R.id.addressText, "field 'addressText'");
    target.addAddress = finder.castView(finder.findRequiredView(source, R.id.addAddress, "field 'addAddress'"), R.id.addAddress, "field 'addAddress'");
    target.state_layout = finder.castView(finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * reset must clear exactly the fields that inject assigns. A field added to inject but not
   * nulled here would keep pointing at the old view hierarchy.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.luckDrawLayout = null;
    target.diamondsLd = null;
    target.gradeLd = null;
    target.iv_avatar = null;
    target.addressLayout = null;
    target.consignee = null;
    target.phone = null;
    target.addressText = null;
    target.addAddress = null;
    target.state_layout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
