/*
 * Looks up each of 25 views of a VideoDetailsActivity by id in the given source, casts each to its
 * field's type and stores it on the target. Ten of those views also get a click listener, and
 * every one of these forwards to the target's single onViewClicked handler. reset nulls all 25
 * fields but leaves the listeners attached to their views.
 */
package com.ixvodor.live.ui.liveplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class VideoDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.liveplayer.VideoDetailsActivity> implements ButterKnife.Injector<T> {

  /**
   * Each required lookup throws if the source lacks the id, and the description string names the
   * field in that error; castView likewise fails if the view does not match the field's type.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for every lookup, so each listener must be attached right after its own
    // lookup and before view is reassigned to the next one.
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout' and method 'onViewClicked'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    // The debouncing listener ignores a tap that follows too soon after an earlier one before it
    // hands the view to onViewClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // All ten clickable views share this handler, so onViewClicked can tell them apart only
          // by the view it receives.
          target.onViewClicked(v);
        }
      });
    // The id tab_Layout fills the field magicIndicator; error messages name the field, not the id.
    view = finder.findRequiredView(source, R.id.tab_Layout, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.tab_Layout, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.attentionLayout, "field 'attentionLayout' and method 'onViewClicked'");
    target.attentionLayout = finder.castView(view, R.id.attentionLayout, "field 'attentionLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // attentionText, HongDrawClose, tvNumber and attentionTotal are bound as fields only and get
    // no click listener here.
    view = finder.findRequiredView(source, R.id.attentionText, "field 'attentionText'");
    target.attentionText = finder.castView(view, R.id.attentionText, "field 'attentionText'");
    view = finder.findRequiredView(source, R.id.HongDrawClose, "field 'HongDrawClose'");
    target.HongDrawClose = finder.castView(view, R.id.HongDrawClose, "field 'HongDrawClose'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.attentionTotal, "field 'attentionTotal'");
    target.attentionTotal = finder.castView(view, R.id.attentionTotal, "field 'attentionTotal'");
    // shrinkLayout is the third clickable view, after contentLayout and attentionLayout.
    view = finder.findRequiredView(source, R.id.shrinkLayout, "field 'shrinkLayout' and method 'onViewClicked'");
    target.shrinkLayout = finder.castView(view, R.id.shrinkLayout, "field 'shrinkLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The views from linear_container through rlCallCenter are fields only.
    view = finder.findRequiredView(source, R.id.linear_container, "field 'linear_container'");
    target.linear_container = finder.castView(view, R.id.linear_container, "field 'linear_container'");
    view = finder.findRequiredView(source, R.id.circleMenuBtn, "field 'circleMenuBtn'");
    target.circleMenuBtn = finder.castView(view, R.id.circleMenuBtn, "field 'circleMenuBtn'");
    view = finder.findRequiredView(source, R.id.circleMenuLayout, "field 'circleMenuLayout'");
    target.circleMenuLayout = finder.castView(view, R.id.circleMenuLayout, "field 'circleMenuLayout'");
    view = finder.findRequiredView(source, R.id.draggbleGroupLayout, "field 'draggbleGroupLayout'");
    target.draggbleGroupLayout = finder.castView(view, R.id.draggbleGroupLayout, "field 'draggbleGroupLayout'");
    view = finder.findRequiredView(source, R.id.rl_call_center, "field 'rlCallCenter'");
    target.rlCallCenter = finder.castView(view, R.id.rl_call_center, "field 'rlCallCenter'");
    // Both call-center views, the close button and the icon, report to the same handler.
    view = finder.findRequiredView(source, R.id.iv_call_center_close, "field 'ivCallCenterClose' and method 'onViewClicked'");
    target.ivCallCenterClose = finder.castView(view, R.id.iv_call_center_close, "field 'ivCallCenterClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call_center_icon, "field 'ivCallCenterIcon' and method 'onViewClicked'");
    target.ivCallCenterIcon = finder.castView(view, R.id.iv_call_center_icon, "field 'ivCallCenterIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The luck-draw image and its close button are clickable; luckDrawLayout and tv_djs below are
    // fields only.
    view = finder.findRequiredView(source, R.id.luckDrawImage, "field 'luckDrawImage' and method 'onViewClicked'");
    target.luckDrawImage = finder.castView(view, R.id.luckDrawImage, "field 'luckDrawImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.luckDrawClose, "field 'luckDrawClose' and method 'onViewClicked'");
    target.luckDrawClose = finder.castView(view, R.id.luckDrawClose, "field 'luckDrawClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.luckDrawLayout, "field 'luckDrawLayout'");
    target.luckDrawLayout = finder.castView(view, R.id.luckDrawLayout, "field 'luckDrawLayout'");
    view = finder.findRequiredView(source, R.id.tv_djs, "field 'tv_djs'");
    target.tv_djs = finder.castView(view, R.id.tv_djs, "field 'tv_djs'");
    // rl_pay_room is a field only, while its time text and both of its buttons get click
    // listeners.
    view = finder.findRequiredView(source, R.id.rl_pay_room, "field 'rl_pay_room'");
    target.rl_pay_room = finder.castView(view, R.id.rl_pay_room, "field 'rl_pay_room'");
    view = finder.findRequiredView(source, R.id.tv_pay_room_time, "field 'tv_pay_room_time' and method 'onViewClicked'");
    target.tv_pay_room_time = finder.castView(view, R.id.tv_pay_room_time, "field 'tv_pay_room_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay_room_content, "field 'tv_pay_room_content'");
    target.tv_pay_room_content = finder.castView(view, R.id.tv_pay_room_content, "field 'tv_pay_room_content'");
    // Confirm and cancel both reach the same onViewClicked, so they differ only by the view passed
    // in.
    view = finder.findRequiredView(source, R.id.btn_pay_room_confirm, "field 'btn_pay_room_confirm' and method 'onViewClicked'");
    target.btn_pay_room_confirm = finder.castView(view, R.id.btn_pay_room_confirm, "field 'btn_pay_room_confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay_room_cancel, "field 'btn_pay_room_cancel' and method 'onViewClicked'");
    target.btn_pay_room_cancel = finder.castView(view, R.id.btn_pay_room_cancel, "field 'btn_pay_room_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls all 25 fields, so the target must not use them afterwards; the click listeners stay on
   * the views and still hold a reference to the target.
   */
  public void reset(T target) {
    target.contentLayout = null;
    target.magicIndicator = null;
    target.vpContent = null;
    target.attentionLayout = null;
    target.attentionText = null;
    target.HongDrawClose = null;
    target.tvNumber = null;
    target.attentionTotal = null;
    target.shrinkLayout = null;
    target.linear_container = null;
    target.circleMenuBtn = null;
    target.circleMenuLayout = null;
    target.draggbleGroupLayout = null;
    target.rlCallCenter = null;
    target.ivCallCenterClose = null;
    target.ivCallCenterIcon = null;
    target.luckDrawImage = null;
    target.luckDrawClose = null;
    target.luckDrawLayout = null;
    target.tv_djs = null;
    target.rl_pay_room = null;
    target.tv_pay_room_time = null;
    target.tv_pay_room_content = null;
    target.btn_pay_room_confirm = null;
    target.btn_pay_room_cancel = null;
  }
}
