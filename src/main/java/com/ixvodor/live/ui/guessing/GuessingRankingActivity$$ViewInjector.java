/*
 * Binds the views of GuessingRankingActivity by resource id and clears them again. inject finds
 * each required view in source, casts it to its field's type and assigns it. The back, daily,
 * weekly and last-week views also get a click listener that forwards to onViewClicked, so all four
 * share one switch in the activity. reset sets every bound field back to null. Because
 * findRequiredView is used, a layout missing any of these ids fails during inject instead of
 * leaving a null field.
 */
package com.ixvodor.live.ui.guessing;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * Being generic over T lets the same binder serve subclasses of the activity.
 */
public class GuessingRankingActivity$$ViewInjector<T extends com.ixvodor.live.ui.guessing.GuessingRankingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.dailyList, "field 'dailyList' and method 'onViewClicked'");
    target.dailyList = finder.castView(view, R.id.dailyList, "field 'dailyList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.weeklyList, "field 'weeklyList' and method 'onViewClicked'");
    target.weeklyList = finder.castView(view, R.id.weeklyList, "field 'weeklyList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.lastWeek, "field 'lastWeek' and method 'onViewClicked'");
    target.lastWeek = finder.castView(view, R.id.lastWeek, "field 'lastWeek'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // The remaining views are bound without any click handling.
    target.listTypeBanner = finder.castView(finder.findRequiredView(source, R.id.listTypeBanner, "field 'listTypeBanner'"), R.id.listTypeBanner, "field 'listTypeBanner'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.state_layout = finder.castView(finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
  }

  @Override public void reset(T target) {
    target.backBtn = null;
    target.dailyList = null;
    target.weeklyList = null;
    target.lastWeek = null;
    target.listTypeBanner = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.state_layout = null;
  }
}
