/*
 * Binds the seven HomeDataActivity view fields to views in the activity layout, and clears them
 * again. inject looks up each id with findRequiredView, which fails with an error naming the field
 * if the view is missing, then casts the view to the field's type. ButterKnife.inject runs it in
 * onCreate after setContentView. reset nulls every field and runs through ButterKnife.reset in
 * onDestroy, so the activity does not hold its views after destruction.
 */
package com.ixvodor.live.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeDataActivity$$ViewInjector<T extends HomeDataActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error message if the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'");
    target.mMagicIndicator = (MagicIndicator) finder.castView(view, R.id.mi_magic, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.back_iv, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.select_event_ll, "field 'mSelectEvent'");
    target.mSelectEvent = (LinearLayout) finder.castView(view, R.id.select_event_ll, "field 'mSelectEvent'");
    view = finder.findRequiredView(source, R.id.select_event_fl, "field 'mSelectEventTop'");
    target.mSelectEventTop = (FrameLayout) finder.castView(view, R.id.select_event_fl, "field 'mSelectEventTop'");
    // This view is bound as an ImageView, so the layout's view with this id must be one.
    view = finder.findRequiredView(source, R.id.select_up_tv, "field 'mSelectUp'");
    target.mSelectUp = (ImageView) finder.castView(view, R.id.select_up_tv, "field 'mSelectUp'");
    view = finder.findRequiredView(source, R.id.event_rl, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.event_rl, "field 'mRecycler'");
  }

  @Override
  public void reset(T target) {
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mBack = null;
    target.mSelectEvent = null;
    target.mSelectEventTop = null;
    target.mSelectUp = null;
    target.mRecycler = null;
  }
}
