/*
 * Finds each of the twenty-two views that LuckyMoneyActivity works with in its inflated layout and
 * stores them in the activity's package-visible fields; reset clears them all again. The activity
 * calls ButterKnife.inject right after setContentView, so every id must exist in that layout by
 * then. All later listeners, animators and the countdown read these fields. Each id is first found
 * with findRequiredView and then cast with castView, and the quoted text names the target field so
 * that a failure points at it.
 */
package com.ixvodor.live.ui.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixvodor.live.R;

public class LuckyMoneyActivity$$ViewInjector<T extends LuckyMoneyActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups one id at a time in a fixed order. inject and reset must cover the same set
   * of fields, so a new field needs a line in both.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the id has no view, ButterKnife reports the quoted field instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.SVGA_ImageView_3, "field 'mSVGA_ImageView_3'");
    target.mSVGA_ImageView_3 = (SVGAImageView) finder.castView(view, R.id.SVGA_ImageView_3, "field 'mSVGA_ImageView_3'");
    view = finder.findRequiredView(source, R.id.SVGA_ImageView_2, "field 'mSVGAImageView2'");
    target.mSVGAImageView2 = (SVGAImageView) finder.castView(view, R.id.SVGA_ImageView_2, "field 'mSVGAImageView2'");
    view = finder.findRequiredView(source, R.id.SVGA_ImageView_1, "field 'mSVGAImageView'");
    target.mSVGAImageView = (SVGAImageView) finder.castView(view, R.id.SVGA_ImageView_1, "field 'mSVGAImageView'");
    view = finder.findRequiredView(source, R.id.ll_svga_main, "field 'll_svga_main'");
    target.ll_svga_main = (LinearLayout) finder.castView(view, R.id.ll_svga_main, "field 'll_svga_main'");
    view = finder.findRequiredView(source, R.id.ll_svga_main_1, "field 'll_svga_main_1'");
    target.ll_svga_main_1 = (LinearLayout) finder.castView(view, R.id.ll_svga_main_1, "field 'll_svga_main_1'");
    view = finder.findRequiredView(source, R.id.tv_fs_1, "field 'tv_fs_1'");
    target.tv_fs_1 = (TextView) finder.castView(view, R.id.tv_fs_1, "field 'tv_fs_1'");
    // tv_djs is the view that receives the countdown number each second.
    view = finder.findRequiredView(source, R.id.tv_djs, "field 'tv_djs'");
    target.tv_djs = (TextView) finder.castView(view, R.id.tv_djs, "field 'tv_djs'");
    view = finder.findRequiredView(source, R.id.iv_lm_1, "field 'iv_lm_1'");
    target.iv_lm_1 = (ImageView) finder.castView(view, R.id.iv_lm_1, "field 'iv_lm_1'");
    view = finder.findRequiredView(source, R.id.iv_lm_2, "field 'iv_lm_2'");
    target.iv_lm_2 = (ImageView) finder.castView(view, R.id.iv_lm_2, "field 'iv_lm_2'");
    // This field is a RelativeLayout even though it has an ll_ prefix. The cast type here must
    // match both the layout element and the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_svga_main_2, "field 'll_svga_main_2'");
    target.ll_svga_main_2 = (RelativeLayout) finder.castView(view, R.id.ll_svga_main_2, "field 'll_svga_main_2'");
    view = finder.findRequiredView(source, R.id.tv_fs_1_1, "field 'tv_fs_1_1'");
    target.tv_fs_1_1 = (TextView) finder.castView(view, R.id.tv_fs_1_1, "field 'tv_fs_1_1'");
    // Likewise, this field is declared as a LinearLayout even though it has an rl_ prefix. The
    // flip animation in the activity only needs it to be a View.
    view = finder.findRequiredView(source, R.id.rl_lm_1, "field 'rl_lm_1'");
    target.rl_lm_1 = (LinearLayout) finder.castView(view, R.id.rl_lm_1, "field 'rl_lm_1'");
    view = finder.findRequiredView(source, R.id.iv_lm_close, "field 'iv_lm_close'");
    target.iv_lm_close = (ImageView) finder.castView(view, R.id.iv_lm_close, "field 'iv_lm_close'");
    view = finder.findRequiredView(source, R.id.rl_lm_gift, "field 'rl_lm_gift'");
    target.rl_lm_gift = (RelativeLayout) finder.castView(view, R.id.rl_lm_gift, "field 'rl_lm_gift'");
    view = finder.findRequiredView(source, R.id.iv_lm_gift_close, "field 'iv_lm_gift_close'");
    target.iv_lm_gift_close = (ImageView) finder.castView(view, R.id.iv_lm_gift_close, "field 'iv_lm_gift_close'");
    view = finder.findRequiredView(source, R.id.rl_lm_gift_error, "field 'rl_lm_gift_error'");
    target.rl_lm_gift_error = (RelativeLayout) finder.castView(view, R.id.rl_lm_gift_error, "field 'rl_lm_gift_error'");
    view = finder.findRequiredView(source, R.id.iv_lm_gift_close_error, "field 'iv_lm_gift_close_error'");
    target.iv_lm_gift_close_error = (ImageView) finder.castView(view, R.id.iv_lm_gift_close_error, "field 'iv_lm_gift_close_error'");
    // The image view that shows the prize picture loaded by Glide; tapping it opens the order page
    // for physical prizes.
    view = finder.findRequiredView(source, R.id.iv_lm_gitf, "field 'iv_lm_gitf'");
    target.iv_lm_gitf = (ImageView) finder.castView(view, R.id.iv_lm_gitf, "field 'iv_lm_gitf'");
    // The view whose taps cycle through the seven single-gift particle bursts.
    view = finder.findRequiredView(source, R.id.selector_id, "field 'selector_id'");
    target.selector_id = (ImageView) finder.castView(view, R.id.selector_id, "field 'selector_id'");
    view = finder.findRequiredView(source, R.id.tv_text_3, "field 'tv_text_3'");
    target.tv_text_3 = (TextView) finder.castView(view, R.id.tv_text_3, "field 'tv_text_3'");
    view = finder.findRequiredView(source, R.id.tv_text_2, "field 'tv_text_2'");
    target.tv_text_2 = (TextView) finder.castView(view, R.id.tv_text_2, "field 'tv_text_2'");
    view = finder.findRequiredView(source, R.id.tv_text_4, "field 'tv_text_4'");
    target.tv_text_4 = (TextView) finder.castView(view, R.id.tv_text_4, "field 'tv_text_4'");
  }

  /**
   * Sets every bound field back to null so the activity keeps no view references after unbinding.
   * It touches exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.mSVGA_ImageView_3 = null;
    target.mSVGAImageView2 = null;
    target.mSVGAImageView = null;
    target.ll_svga_main = null;
    target.ll_svga_main_1 = null;
    target.tv_fs_1 = null;
    target.tv_djs = null;
    target.iv_lm_1 = null;
    target.iv_lm_2 = null;
    target.ll_svga_main_2 = null;
    target.tv_fs_1_1 = null;
    target.rl_lm_1 = null;
    target.iv_lm_close = null;
    target.rl_lm_gift = null;
    target.iv_lm_gift_close = null;
    target.rl_lm_gift_error = null;
    target.iv_lm_gift_close_error = null;
    target.iv_lm_gitf = null;
    target.selector_id = null;
    target.tv_text_3 = null;
    target.tv_text_2 = null;
    target.tv_text_4 = null;
  }
}
