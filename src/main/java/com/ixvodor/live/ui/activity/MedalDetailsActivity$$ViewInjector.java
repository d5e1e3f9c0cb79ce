/*
 * Binds the medal details screen's views onto the activity. inject looks up each view in the
 * source by resource id, casts it to the type of the matching field and stores it on the target.
 * reset sets the same 22 fields back to null. The activity reads these fields in its init, load
 * and listener code, so inject must run before any of that.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.youth.banner.Banner;

/**
 * Generic over T so the same binder works for MedalDetailsActivity or any subclass of it. It
 * writes only the activity's package-visible view fields.
 */
public class MedalDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.MedalDetailsActivity> implements ButterKnife.Injector<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One View local is reused for every lookup. Each pair of lines first finds the view, then
    // castView converts it to the field's declared type, so a layout widget of the wrong type
    // fails here and the message names the field.
    View view;
    // findRequiredView fails when the id is missing, so every one of these ids must exist in the
    // inflated layout. The quoted text only labels the error message.
    view = (View) finder.findRequiredView(source, R.id.amd_tv_name, "field 'amdTvName'");
    target.amdTvName = finder.castView(view, R.id.amd_tv_name, "field 'amdTvName'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_type_name, "field 'amdTvTypeName'");
    target.amdTvTypeName = finder.castView(view, R.id.amd_tv_type_name, "field 'amdTvTypeName'");
    view = (View) finder.findRequiredView(source, R.id.amd_banner, "field 'amdBanner'");
    target.amdBanner = finder.castView(view, R.id.amd_banner, "field 'amdBanner'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_def, "field 'amdIvDef'");
    target.amdIvDef = finder.castView(view, R.id.amd_iv_def, "field 'amdIvDef'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_copper, "field 'amdIvCopper'");
    target.amdIvCopper = finder.castView(view, R.id.amd_iv_copper, "field 'amdIvCopper'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_silver, "field 'amdIvSilver'");
    target.amdIvSilver = finder.castView(view, R.id.amd_iv_silver, "field 'amdIvSilver'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_gold, "field 'amdIvGold'");
    target.amdIvGold = finder.castView(view, R.id.amd_iv_gold, "field 'amdIvGold'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_copper_lock, "field 'amdIvCopperLock'");
    target.amdIvCopperLock = finder.castView(view, R.id.amd_iv_copper_lock, "field 'amdIvCopperLock'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_silver_lock, "field 'amdIvSilverLock'");
    target.amdIvSilverLock = finder.castView(view, R.id.amd_iv_silver_lock, "field 'amdIvSilverLock'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_gold_lock, "field 'amdIvGoldLock'");
    target.amdIvGoldLock = finder.castView(view, R.id.amd_iv_gold_lock, "field 'amdIvGoldLock'");
    view = (View) finder.findRequiredView(source, R.id.amd_pb, "field 'amdPb'");
    target.amdPb = finder.castView(view, R.id.amd_pb, "field 'amdPb'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_def, "field 'amdTvDef'");
    target.amdTvDef = finder.castView(view, R.id.amd_tv_def, "field 'amdTvDef'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_copper, "field 'amdTvCopper'");
    target.amdTvCopper = finder.castView(view, R.id.amd_tv_copper, "field 'amdTvCopper'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_silver, "field 'amdTvSilver'");
    target.amdTvSilver = finder.castView(view, R.id.amd_tv_silver, "field 'amdTvSilver'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_gold, "field 'amdTvGold'");
    target.amdTvGold = finder.castView(view, R.id.amd_tv_gold, "field 'amdTvGold'");
    // The progress container is a ConstraintLayout. The activity hides it, together with the
    // progress description, when the medal list has one entry or none.
    view = (View) finder.findRequiredView(source, R.id.amd_layout_progress, "field 'amdLayoutProgress'");
    target.amdLayoutProgress = finder.castView(view, R.id.amd_layout_progress, "field 'amdLayoutProgress'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_progress_desc, "field 'amdTvProgressDesc'");
    target.amdTvProgressDesc = finder.castView(view, R.id.amd_tv_progress_desc, "field 'amdTvProgressDesc'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_phrase, "field 'amdTvPhrase'");
    target.amdTvPhrase = finder.castView(view, R.id.amd_tv_phrase, "field 'amdTvPhrase'");
    view = (View) finder.findRequiredView(source, R.id.amd_tv_get_way, "field 'amdTvGetWay'");
    target.amdTvGetWay = finder.castView(view, R.id.amd_tv_get_way, "field 'amdTvGetWay'");
    view = (View) finder.findRequiredView(source, R.id.amd_bt_back, "field 'amdBtBack'");
    target.amdBtBack = finder.castView(view, R.id.amd_bt_back, "field 'amdBtBack'");
    view = (View) finder.findRequiredView(source, R.id.amd_iv_top_bg, "field 'amdIvTopBg'");
    target.amdIvTopBg = finder.castView(view, R.id.amd_iv_top_bg, "field 'amdIvTopBg'");
    // The status layout must be bound before the activity's init runs, because loadData switches
    // it to the loading state straight away.
    view = (View) finder.findRequiredView(source, R.id.amd_status_layout, "field 'amdStatusLayout'");
    target.amdStatusLayout = finder.castView(view, R.id.amd_status_layout, "field 'amdStatusLayout'");
  }
  /**
   * Nulls every field that inject set, in the same order, so the activity stops holding the view
   * hierarchy. Any later use of these fields in the activity would throw a NullPointerException.
   */
  @Override
  public void reset(T target) {
    target.amdTvName = null;
    target.amdTvTypeName = null;
    target.amdBanner = null;
    target.amdIvDef = null;
    target.amdIvCopper = null;
    target.amdIvSilver = null;
    target.amdIvGold = null;
    target.amdIvCopperLock = null;
    target.amdIvSilverLock = null;
    target.amdIvGoldLock = null;
    target.amdPb = null;
    target.amdTvDef = null;
    target.amdTvCopper = null;
    target.amdTvSilver = null;
    target.amdTvGold = null;
    target.amdLayoutProgress = null;
    target.amdTvProgressDesc = null;
    target.amdTvPhrase = null;
    target.amdTvGetWay = null;
    target.amdBtBack = null;
    target.amdIvTopBg = null;
    target.amdStatusLayout = null;
  }
}
