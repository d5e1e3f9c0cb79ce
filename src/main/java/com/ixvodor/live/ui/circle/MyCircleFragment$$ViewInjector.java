/*
 * Binds the views of MyCircleFragment's layout to its fields and connects three of them to its
 * click handler. inject looks up each required view by id in the source and casts it into the
 * matching field. It also gives circleMoreBtn, addCircleImage and backToTheTop a debouncing
 * listener that forwards to onViewClicked. reset later clears every field that inject set.
 */
package com.ixvodor.live.ui.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class MyCircleFragment$$ViewInjector<T extends MyCircleFragment> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted description, so the layout must
   * contain all nine ids. target is final because the anonymous listeners capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleText, "field 'circleText'");
    target.circleText = finder.castView(view, R.id.circleText, "field 'circleText'");
    view = finder.findRequiredView(source, R.id.circleMoreBtn, "field 'circleMoreBtn' and method 'onViewClicked'");
    target.circleMoreBtn = finder.castView(view, R.id.circleMoreBtn, "field 'circleMoreBtn'");
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so one quick double tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.addCircleImage, "field 'addCircleImage' and method 'onViewClicked'");
    target.addCircleImage = finder.castView(view, R.id.addCircleImage, "field 'addCircleImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.postList, "field 'postList'");
    target.postList = finder.castView(view, R.id.postList, "field 'postList'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.mAppBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.mAppBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.backToTheTop, "field 'backToTheTop' and method 'onViewClicked'");
    target.backToTheTop = finder.castView(view, R.id.backToTheTop, "field 'backToTheTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls each bound field so the fragment keeps no views after its view is destroyed; any code
   * that runs later must check these fields for null.
   */
  @Override public void reset(T target) {
    target.circleText = null;
    target.circleMoreBtn = null;
    target.recyclerView = null;
    target.addCircleImage = null;
    target.mRefreshLayout = null;
    target.postList = null;
    target.state_layout = null;
    target.mAppBarLayout = null;
    target.backToTheTop = null;
  }
}
