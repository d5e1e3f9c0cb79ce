/*
 * Binds the views of LiveLiveFragment's layout to its package-visible fields through ButterKnife's
 * Injector contract, and clears them again. inject looks up each id in the source with the finder,
 * casts the found view to the field's declared type and assigns it. reset nulls the same fifteen
 * fields. The two methods must stay in step: a field added to one needs adding to the other.
 */
package com.ixvodor.live.ui.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class LiveLiveFragment$$ViewInjector<T extends LiveLiveFragment> implements ButterKnife.Injector<T> {
  /**
   * Every id here is required. findRequiredView fails with the quoted field description when the
   * id is absent from source, so a layout that drops any of these ids breaks injection of the
   * whole fragment rather than leaving one field null. The single view variable is reused for each
   * lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // castView turns the raw View into the target field's type. The id and description are passed
    // again so that a type mismatch reports which field failed.
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.nv_notice, "field 'nv_notice'");
    target.nv_notice = finder.castView(view, R.id.nv_notice, "field 'nv_notice'");
    view = finder.findRequiredView(source, R.id.ll_anchor_info, "field 'll_anchor_info'");
    target.ll_anchor_info = finder.castView(view, R.id.ll_anchor_info, "field 'll_anchor_info'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rl_user'");
    target.rl_user = finder.castView(view, R.id.rl_user, "field 'rl_user'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_browse_number, "field 'tv_browse_number'");
    target.tv_browse_number = finder.castView(view, R.id.tv_browse_number, "field 'tv_browse_number'");
    view = finder.findRequiredView(source, R.id.btn_user, "field 'btn_user'");
    target.btn_user = finder.castView(view, R.id.btn_user, "field 'btn_user'");
    view = finder.findRequiredView(source, R.id.ll_anchor_video, "field 'll_anchor_video'");
    target.ll_anchor_video = finder.castView(view, R.id.ll_anchor_video, "field 'll_anchor_video'");
    view = finder.findRequiredView(source, R.id.tv_anchor_video, "field 'tv_anchor_video'");
    target.tv_anchor_video = finder.castView(view, R.id.tv_anchor_video, "field 'tv_anchor_video'");
    view = finder.findRequiredView(source, R.id.rv_video_record, "field 'rv_video_record'");
    target.rv_video_record = finder.castView(view, R.id.rv_video_record, "field 'rv_video_record'");
    view = finder.findRequiredView(source, R.id.ll_anchor_game, "field 'll_anchor_game'");
    target.ll_anchor_game = finder.castView(view, R.id.ll_anchor_game, "field 'll_anchor_game'");
    view = finder.findRequiredView(source, R.id.tv_anchor_game, "field 'tv_anchor_game'");
    target.tv_anchor_game = finder.castView(view, R.id.tv_anchor_game, "field 'tv_anchor_game'");
    view = finder.findRequiredView(source, R.id.rv_anchor_game, "field 'rv_anchor_game'");
    target.rv_anchor_game = finder.castView(view, R.id.rv_anchor_game, "field 'rv_anchor_game'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Drops every view reference taken in inject, so the fragment no longer holds its views. Any
   * later access to these fields sees null.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.nv_notice = null;
    target.ll_anchor_info = null;
    target.rl_user = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_browse_number = null;
    target.btn_user = null;
    target.ll_anchor_video = null;
    target.tv_anchor_video = null;
    target.rv_video_record = null;
    target.ll_anchor_game = null;
    target.tv_anchor_game = null;
    target.rv_anchor_game = null;
    target.refreshLayout = null;
  }
}
