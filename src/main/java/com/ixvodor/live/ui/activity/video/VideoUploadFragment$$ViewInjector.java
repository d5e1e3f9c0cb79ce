/*
 * Binds the upload fragment's widgets by resource id into its fields and routes taps on five of
 * them (the preview image, the category row, the label row, the upload button and the delete
 * button) to the fragment's single onViewClicked handler. inject must run against the inflated
 * layout before the fragment touches any bound field. reset drops those references again.
 */
package com.ixvodor.live.ui.activity.video;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class VideoUploadFragment$$ViewInjector<T extends com.ixvodor.live.ui.activity.video.VideoUploadFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is missing from source, and
   * castView fails with it if the view is not the expected widget type, so a layout mismatch
   * surfaces here rather than later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg' and method 'onViewClicked'");
    target.ivVideoBg = (ImageView) finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so one tap cannot start two actions. All five listeners call the same handler,
    // which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = (RelativeLayout) finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Views with no click binding are found and cast in one expression, with nothing attached to
    // them.
    target.tvClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'"), R.id.tv_class, "field 'tvClass'");
    target.etTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    view = (View) finder.findRequiredView(source, R.id.rl_getlabel, "field 'rlGetLabel' and method 'onViewClicked'");
    target.rlGetLabel = (RelativeLayout) finder.castView(view, R.id.rl_getlabel, "field 'rlGetLabel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvlabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_getlabel, "field 'tvlabel'"), R.id.tv_getlabel, "field 'tvlabel'");
    view = (View) finder.findRequiredView(source, R.id.upload_btn, "field 'upload_btn' and method 'onViewClicked'");
    target.upload_btn = (Button) finder.castView(view, R.id.upload_btn, "field 'upload_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.videoBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.videoBtn, "field 'videoBtn'"), R.id.videoBtn, "field 'videoBtn'");
    target.videoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'"), R.id.videoLayout, "field 'videoLayout'");
    view = (View) finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = (ImageView) finder.castView(view, R.id.deleteBtn, "field 'deleteBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls all ten bound fields so the fragment keeps no view references once its views are gone.
   * The click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.ivVideoBg = null;
    target.rlSelect = null;
    target.tvClass = null;
    target.etTitle = null;
    target.rlGetLabel = null;
    target.tvlabel = null;
    target.upload_btn = null;
    target.videoBtn = null;
    target.videoLayout = null;
    target.deleteBtn = null;
  }
}
