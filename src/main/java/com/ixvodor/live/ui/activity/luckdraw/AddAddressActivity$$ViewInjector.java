/*
 * Wires AddAddressActivity's ten form views into its fields by id via ButterKnife's Finder. Four
 * of them (the back button, the save button, the region row and the default switch) also go to the
 * activity's single onViewClicked handler, which tells them apart by view id. A missing view or a
 * wrong type fails with the quoted description, and reset sets every field back to null.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class AddAddressActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.luckdraw.AddAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for each view that needs both a field and a click listener, so that view is
    // looked up only once.
    View view;
    view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener drops a repeated click that comes before it re-enables itself, which
    // limits duplicate actions from fast taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The activity sets this title to add or edit wording.
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn' and method 'onViewClicked'");
    target.barRightBtn = (TextView) finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.consignee = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.consignee, "field 'consignee'"), R.id.consignee, "field 'consignee'");
    target.phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.regionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.regionText, "field 'regionText'"), R.id.regionText, "field 'regionText'");
    view = (View) finder.findRequiredView(source, R.id.regionLayout, "field 'regionLayout' and method 'onViewClicked'");
    target.regionLayout = (LinearLayout) finder.castView(view, R.id.regionLayout, "field 'regionLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.street = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.street, "field 'street'"), R.id.street, "field 'street'");
    view = (View) finder.findRequiredView(source, R.id.defaultAddress, "field 'defaultAddress' and method 'onViewClicked'");
    // The switch's click goes to onViewClicked, which has no branch for its id; the checked-state
    // listener set in the activity is what reacts to it.
    target.defaultAddress = (Switch) finder.castView(view, R.id.defaultAddress, "field 'defaultAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // Bound without a click handler here; the activity sets the delete listener itself.
    target.llDelete = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llDelete, "field 'llDelete'"), R.id.llDelete, "field 'llDelete'");
  }

  /**
   * Clears every bound field; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.consignee = null;
    target.phone = null;
    target.regionText = null;
    target.regionLayout = null;
    target.street = null;
    target.defaultAddress = null;
    target.llDelete = null;
  }
}
