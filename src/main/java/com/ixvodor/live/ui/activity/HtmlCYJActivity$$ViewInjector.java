/*
 * Binds the HtmlCYJActivity's views and click handlers from its layout. inject looks up each
 * required view by id through the Finder, stores four of them in the target's fields, and sends
 * clicks on four views to the one target.onViewClicked. That method then switches on the clicked
 * view's id. reset clears only the four stored fields, and the click listeners stay attached to
 * their views.
 */
package com.ixvodor.live.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;

public class HtmlCYJActivity$$ViewInjector<T extends com.ixvodor.live.ui.activity.HtmlCYJActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain every id looked up here.
    view = (View) finder.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = (ImageView) finder.castView(view, R.id.iv_finish, "field 'ivFinish'");
    // Clicks go through ButterKnife's DebouncingOnClickListener, which drops rapid repeated taps
    // before they reach doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // flWeb only holds the web view that the activity creates in code, and refreshLayout wraps it;
    // neither gets a listener.
    view = (View) finder.findRequiredView(source, R.id.fl_web, "field 'flWeb'");
    target.flWeb = (FrameLayout) finder.castView(view, R.id.fl_web, "field 'flWeb'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rightTextBtn, "field 'rightTextBtn' and method 'onViewClicked'");
    target.rightTextBtn = (TextView) finder.castView(view, R.id.rightTextBtn, "field 'rightTextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // ll_back and iv_more are looked up only to attach listeners, so no field holds them and reset
    // has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Nulls the fields so the activity stops holding its views after unbinding.
   */
  @Override public void reset(T target) {
    target.ivFinish = null;
    target.flWeb = null;
    target.refreshLayout = null;
    target.rightTextBtn = null;
  }
}
