/*
 * Binds each view that UploadDataActivity's layout must contain to the matching activity field,
 * and sends clicks on seven of them to the activity's single onViewClicked handler. inject looks
 * up every view by resource id through the finder, casts it to the field's type and stores it on
 * the target; for clickable views it also attaches a debouncing listener. reset nulls the same
 * sixteen fields so the activity no longer refers to the views. The activity reads these fields
 * directly, so they stay null until inject has run.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * Generic over T, bounded by UploadDataActivity, so the injector can assign the activity's
 * package-private view fields directly for that class and any subclass.
 */
public class UploadDataActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.person.UploadDataActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder hides where views are looked up, and source is the object searched; each lookup is
   * required, so a missing id fails here with the quoted description instead of leaving a null
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup; each view is first fetched as a plain View and then
    // cast, so the description passed to castView names the field whose declared type did not
    // match.
    view = (View) finder.findRequiredView(source, R.id.ll_id_card_1, "field 'll_id_card_1'");
    target.ll_id_card_1 = (LinearLayout) finder.castView(view, R.id.ll_id_card_1, "field 'll_id_card_1'");
    // The description names both the field and onViewClicked because this view gets a listener
    // too, and a lookup failure then reports both bindings.
    view = (View) finder.findRequiredView(source, R.id.iv_id_card_1, "field 'iv_id_card_1' and method 'onViewClicked'");
    target.iv_id_card_1 = (ImageView) finder.castView(view, R.id.iv_id_card_1, "field 'iv_id_card_1'");
    // DebouncingOnClickListener drops a rapid second click, so a double tap on a card image starts
    // only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view uses this same handler; onViewClicked tells them apart by view id,
        // so a new clickable id also needs a case there.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_id_card_2, "field 'iv_id_card_2' and method 'onViewClicked'");
    target.iv_id_card_2 = (ImageView) finder.castView(view, R.id.iv_id_card_2, "field 'iv_id_card_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_id_card_1, "field 'tv_id_card_1'");
    target.tv_id_card_1 = (TextView) finder.castView(view, R.id.tv_id_card_1, "field 'tv_id_card_1'");
    view = (View) finder.findRequiredView(source, R.id.ll_id_card_2, "field 'll_id_card_2'");
    target.ll_id_card_2 = (LinearLayout) finder.castView(view, R.id.ll_id_card_2, "field 'll_id_card_2'");
    view = (View) finder.findRequiredView(source, R.id.iv_id_card_3, "field 'iv_id_card_3' and method 'onViewClicked'");
    target.iv_id_card_3 = (ImageView) finder.castView(view, R.id.iv_id_card_3, "field 'iv_id_card_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_id_card_4, "field 'iv_id_card_4' and method 'onViewClicked'");
    target.iv_id_card_4 = (ImageView) finder.castView(view, R.id.iv_id_card_4, "field 'iv_id_card_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_id_card_2, "field 'tv_id_card_2'");
    target.tv_id_card_2 = (TextView) finder.castView(view, R.id.tv_id_card_2, "field 'tv_id_card_2'");
    // The ll_anchor_video id is cast to RelativeLayout; if the layout tag changes to another
    // class, castView fails here rather than at first use.
    view = (View) finder.findRequiredView(source, R.id.ll_anchor_video, "field 'LlAnchorVideo' and method 'onViewClicked'");
    target.LlAnchorVideo = (RelativeLayout) finder.castView(view, R.id.ll_anchor_video, "field 'LlAnchorVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.ivImg, "field 'ivImg'");
    view = (View) finder.findRequiredView(source, R.id.iv_anchor_video, "field 'IvAnchorVideo'");
    target.IvAnchorVideo = (ImageView) finder.castView(view, R.id.iv_anchor_video, "field 'IvAnchorVideo'");
    view = (View) finder.findRequiredView(source, R.id.iv_anchor_video_play, "field 'IvAnchorVideoPlay'");
    target.IvAnchorVideoPlay = (ImageView) finder.castView(view, R.id.iv_anchor_video_play, "field 'IvAnchorVideoPlay'");
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'IvClose' and method 'onViewClicked'");
    target.IvClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'IvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_anchor_video, "field 'EtAnchorVideo'");
    target.EtAnchorVideo = (EditText) finder.castView(view, R.id.et_anchor_video, "field 'EtAnchorVideo'");
    view = (View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The tv_submit id is bound as a Button; the activity enables, disables and relabels this
    // field.
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = (Button) finder.castView(view, R.id.tv_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields inject assigned, in the same order; listeners stay on the views, but
   * the activity no longer holds them.
   */
  @Override public void reset(T target) {
    target.ll_id_card_1 = null;
    target.iv_id_card_1 = null;
    target.iv_id_card_2 = null;
    target.tv_id_card_1 = null;
    target.ll_id_card_2 = null;
    target.iv_id_card_3 = null;
    target.iv_id_card_4 = null;
    target.tv_id_card_2 = null;
    target.LlAnchorVideo = null;
    target.ivImg = null;
    target.IvAnchorVideo = null;
    target.IvAnchorVideoPlay = null;
    target.IvClose = null;
    target.EtAnchorVideo = null;
    target.mRecyclerView = null;
    target.btnSubmit = null;
  }
}
