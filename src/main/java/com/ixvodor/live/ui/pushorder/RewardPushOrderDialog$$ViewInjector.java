/*
 * Binds the reward dialog's view fields to views in its content by resource id, and clears them
 * again. inject looks up each id through the finder, which fails with the quoted field description
 * when an id is absent, then casts the view to the field's declared type. reset sets every one of
 * those fields back to null. It must run after the dialog's layout is set, because the lookups
 * search the inflated content, and each field assigned in inject is nulled in reset, so the two
 * lists have to be edited together.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.LimitEditTextView;

/**
 * The bound on T lets this injector fill the fields of RewardPushOrderDialog or any subclass of
 * it, and the fields it assigns must not be private, since they are written directly.
 */
public class RewardPushOrderDialog$$ViewInjector<T extends com.ixvodor.live.ui.pushorder.RewardPushOrderDialog> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose view hierarchy is searched, here the dialog itself, and target
   * receives the views. Every lookup is required, so a layout missing any one of these ids stops
   * injection with an error naming that field rather than leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drpo_bt_1, "field 'drpoBt1'");
    target.drpoBt1 = finder.castView(view,R.id.drpo_bt_1,"field 'drpoBt1'");
    view = finder.findRequiredView(source, R.id.drpo_bt_2, "field 'drpoBt2'");
    target.drpoBt2 = finder.castView(view,R.id.drpo_bt_2,"field 'drpoBt2'");
    view = finder.findRequiredView(source, R.id.drpo_bt_3, "field 'drpoBt3'");
    target.drpoBt3 = finder.castView(view,R.id.drpo_bt_3,"field 'drpoBt3'");
    view = finder.findRequiredView(source, R.id.drpo_bt_4, "field 'drpoBt4'");
    target.drpoBt4 = finder.castView(view,R.id.drpo_bt_4,"field 'drpoBt4'");
    view = finder.findRequiredView(source, R.id.drpo_bt_5, "field 'drpoBt5'");
    target.drpoBt5 = finder.castView(view,R.id.drpo_bt_5,"field 'drpoBt5'");
    view = finder.findRequiredView(source, R.id.drpo_custom_layout, "field 'drpoCustomLayout'");
    target.drpoCustomLayout = finder.castView(view,R.id.drpo_custom_layout,"field 'drpoCustomLayout'");
    view = finder.findRequiredView(source, R.id.drpo_layout_6, "field 'drpoLayout6'");
    target.drpoLayout6 = finder.castView(view,R.id.drpo_layout_6,"field 'drpoLayout6'");
    view = finder.findRequiredView(source, R.id.drpo_layout_numbers, "field 'drpoLayoutNumbers'");
    target.drpoLayoutNumbers = finder.castView(view,R.id.drpo_layout_numbers,"field 'drpoLayoutNumbers'");
    view = finder.findRequiredView(source, R.id.drpo_card_view, "field 'drpoCardView'");
    target.drpoCardView = finder.castView(view,R.id.drpo_card_view,"field 'drpoCardView'");
    view = finder.findRequiredView(source, R.id.drpo_iv_icon, "field 'drpoIvIcon'");
    target.drpoIvIcon = finder.castView(view,R.id.drpo_iv_icon,"field 'drpoIvIcon'");
    view = finder.findRequiredView(source, R.id.drpo_custom_tv_desc, "field 'drpoCustomTvDesc'");
    target.drpoCustomTvDesc = finder.castView(view,R.id.drpo_custom_tv_desc,"field 'drpoCustomTvDesc'");
    // castView casts to the field's type, so the view at drpo_et_coin must be a LimitEditTextView
    // or a subclass of it, or injection fails here.
    view = finder.findRequiredView(source, R.id.drpo_et_coin, "field 'drpoEtCoin'");
    target.drpoEtCoin = finder.castView(view,R.id.drpo_et_coin,"field 'drpoEtCoin'");
    view = finder.findRequiredView(source, R.id.drpo_et_remark, "field 'drpoEtRemark'");
    target.drpoEtRemark = finder.castView(view,R.id.drpo_et_remark,"field 'drpoEtRemark'");
    view = finder.findRequiredView(source, R.id.drpo_bt_commit, "field 'drpoBtCommit'");
    target.drpoBtCommit = finder.castView(view,R.id.drpo_bt_commit,"field 'drpoBtCommit'");
    view = finder.findRequiredView(source, R.id.drpo_tv_user_name, "field 'drpoTvUserName'");
    target.drpoTvUserName = finder.castView(view,R.id.drpo_tv_user_name,"field 'drpoTvUserName'");
  }

  /**
   * Drops each reference so the dialog no longer holds its views; the fields stay null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.drpoBt1 = null;
    target.drpoBt2 = null;
    target.drpoBt3 = null;
    target.drpoBt4 = null;
    target.drpoBt5 = null;
    target.drpoCustomLayout = null;
    target.drpoLayout6 = null;
    target.drpoLayoutNumbers = null;
    target.drpoCardView = null;
    target.drpoIvIcon = null;
    target.drpoCustomTvDesc = null;
    target.drpoEtCoin = null;
    target.drpoEtRemark = null;
    target.drpoBtCommit = null;
    target.drpoTvUserName = null;
  }
}
