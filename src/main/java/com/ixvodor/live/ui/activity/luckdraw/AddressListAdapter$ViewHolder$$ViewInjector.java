/*
 * Binds the six views of one address list row into a ViewHolder's fields by id: the clickable row
 * layout, the name, the phone, the default tag, the address text and the modify button. The
 * adapter fills them and attaches listeners, and reset nulls them. A missing view or a wrong type
 * fails with the quoted field description.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class AddressListAdapter$ViewHolder$$ViewInjector<T extends com.ixvodor.live.ui.activity.luckdraw.AddressListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Here source is the row's item view, which the ViewHolder constructor passes in.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'"), R.id.itemLayout, "field 'itemLayout'");
    target.consignee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.consignee, "field 'consignee'"), R.id.consignee, "field 'consignee'");
    target.phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.isDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.isDefault, "field 'isDefault'"), R.id.isDefault, "field 'isDefault'");
    target.addressText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addressText, "field 'addressText'"), R.id.addressText, "field 'addressText'");
    target.modifyBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.modifyBtn, "field 'modifyBtn'"), R.id.modifyBtn, "field 'modifyBtn'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override public void reset(T target) {
    target.itemLayout = null;
    target.consignee = null;
    target.phone = null;
    target.isDefault = null;
    target.addressText = null;
    target.modifyBtn = null;
  }
}
