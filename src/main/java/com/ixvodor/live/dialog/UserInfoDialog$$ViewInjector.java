/*
 * Binds the views of the UserInfoDialog layout to that dialog's package-visible fields and wires
 * its click handling, as the ButterKnife injector for it. inject looks up each view by id in
 * source, casts it to the field's type and assigns it. careLL and userCenter also get a debouncing
 * click listener that forwards to target.onViewClicked. reset nulls every bound field. inject
 * needs the layout already set on the source, because a required id that is not found fails at
 * lookup.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvodor.live.R;

public class UserInfoDialog$$ViewInjector<T extends com.ixvodor.live.dialog.UserInfoDialog>
    implements ButterKnife.Injector<T> {
  /**
   * Each description string names the field, and for the two clickable views also the method, so a
   * failed lookup or cast reports which binding broke.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.userLevel, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.userLevel, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.userKing, "field 'userKing'");
    target.userKing = finder.castView(view, R.id.userKing, "field 'userKing'");
    view = finder.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.anchor = finder.castView(view, R.id.anchor, "field 'anchor'");
    view = finder.findRequiredView(source, R.id.sig_name, "field 'sigName'");
    target.sigName = finder.castView(view, R.id.sig_name, "field 'sigName'");
    view = finder.findRequiredView(source, R.id.fansNumber, "field 'fansNumber'");
    target.fansNumber = finder.castView(view, R.id.fansNumber, "field 'fansNumber'");
    view = finder.findRequiredView(source, R.id.circleNumber, "field 'circleNumber'");
    target.circleNumber = finder.castView(view, R.id.circleNumber, "field 'circleNumber'");
    view = finder.findRequiredView(source, R.id.followNumber, "field 'followNumber'");
    target.followNumber = finder.castView(view, R.id.followNumber, "field 'followNumber'");
    view = finder.findRequiredView(source, R.id.sendNumber, "field 'sendNumber'");
    target.sendNumber = finder.castView(view, R.id.sendNumber, "field 'sendNumber'");
    // careLL and userCenter share one handler, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.careLL, "field 'careLL' and method 'onViewClicked'");
    target.careLL = finder.castView(view, R.id.careLL, "field 'careLL'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the follow row
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.followText, "field 'followText'");
    target.followText = finder.castView(view, R.id.followText, "field 'followText'");
    view = finder.findRequiredView(source, R.id.userCenter, "field 'userCenter' and method 'onViewClicked'");
    target.userCenter = finder.castView(view, R.id.userCenter, "field 'userCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
  }

  /**
   * After reset, the dialog must not touch these fields until inject runs again, or it gets a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.nickName = null;
    target.userLevel = null;
    target.userKing = null;
    target.anchor = null;
    target.sigName = null;
    target.fansNumber = null;
    target.circleNumber = null;
    target.followNumber = null;
    target.sendNumber = null;
    target.careLL = null;
    target.followText = null;
    target.userCenter = null;
    target.ivAvatar = null;
  }
}
