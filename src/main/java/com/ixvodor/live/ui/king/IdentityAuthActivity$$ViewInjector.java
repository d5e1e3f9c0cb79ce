/*
 * Binds the eleven widget fields of IdentityAuthActivity to views by resource id and later clears
 * them, in ButterKnife's injector form. inject goes through the fields in a fixed order, finding
 * each view in source and casting it to the field's declared type. reset sets the same eleven
 * fields back to null.
 */
package com.ixvodor.live.ui.king;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class IdentityAuthActivity$$ViewInjector<T extends IdentityAuthActivity> implements ButterKnife.Injector<T> {
  /**
   * The view local is reused for every lookup. findRequiredView raises an error that carries the
   * quoted field description if an id is absent from source, so each of these ids must be present
   * in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phoneNumber'");
    target.phoneNumber = (EditText) finder.castView(view, R.id.phone_number_et, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.phone_hint_tv, "field 'phoneHint'");
    target.phoneHint = (TextView) finder.castView(view, R.id.phone_hint_tv, "field 'phoneHint'");
    view = finder.findRequiredView(source, R.id.phone_code_et, "field 'phoneCode'");
    target.phoneCode = (EditText) finder.castView(view, R.id.phone_code_et, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.phone_code_hint_tv, "field 'phoneCodeHint'");
    target.phoneCodeHint = (TextView) finder.castView(view, R.id.phone_code_hint_tv, "field 'phoneCodeHint'");
    view = finder.findRequiredView(source, R.id.ll_get_msg_code, "field 'phoneCodeLl'");
    target.phoneCodeLl = (LinearLayout) finder.castView(view, R.id.ll_get_msg_code, "field 'phoneCodeLl'");
    view = finder.findRequiredView(source, R.id.tv_get_msg, "field 'msgCountDown'");
    target.msgCountDown = (TextView) finder.castView(view, R.id.tv_get_msg, "field 'msgCountDown'");
    view = finder.findRequiredView(source, R.id.et_card_name, "field 'cardName'");
    target.cardName = (EditText) finder.castView(view, R.id.et_card_name, "field 'cardName'");
    // et_card_type is cast to a Spinner even though its id prefix matches the EditText ids, so the
    // layout must declare a Spinner there.
    view = finder.findRequiredView(source, R.id.et_card_type, "field 'cardType'");
    target.cardType = (Spinner) finder.castView(view, R.id.et_card_type, "field 'cardType'");
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'cardNo'");
    target.cardNo = (EditText) finder.castView(view, R.id.et_card_no, "field 'cardNo'");
    view = finder.findRequiredView(source, R.id.btn_identity_auth, "field 'identityAuth'");
    target.identityAuth = (Button) finder.castView(view, R.id.btn_identity_auth, "field 'identityAuth'");
    // rl_phone_code is bound to a RelativeLayout field named msgCodeLL, so the layout must use
    // that view type for this id or the cast fails.
    view = finder.findRequiredView(source, R.id.rl_phone_code, "field 'msgCodeLL'");
    target.msgCodeLL = (RelativeLayout) finder.castView(view, R.id.rl_phone_code, "field 'msgCodeLL'");
  }

  /**
   * Runs when the target is torn down. After it, every one of these fields reads as null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.phoneNumber = null;
    target.phoneHint = null;
    target.phoneCode = null;
    target.phoneCodeHint = null;
    target.phoneCodeLl = null;
    target.msgCountDown = null;
    target.cardName = null;
    target.cardType = null;
    target.cardNo = null;
    target.identityAuth = null;
    target.msgCodeLL = null;
  }
}
