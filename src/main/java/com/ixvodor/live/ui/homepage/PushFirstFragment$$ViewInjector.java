/*
 * Binds the header views of PushFirstFragment. inject looks up each required view by id in the
 * given source, casts it and stores it in the target's fields. It also wires three of those views
 * to the fragment's onViewClicked through debouncing click listeners. reset clears the same fields
 * so the fragment drops its view references once its view is gone.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * ButterKnife自动生成代码
 */
public class PushFirstFragment$$ViewInjector<T extends PushFirstFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both the lookup and the cast report the quoted field name when they fail, which ties a
    // missing id or a wrong view type to this field.
    target.rlTips = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlTips, "field 'rlTips'"), R.id.rlTips, "field 'rlTips'");

    view = (View) finder.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = (TextView) finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.llData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llData, "field 'llData'"), R.id.llData, "field 'llData'");
    target.expertRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.expertRecyclerView, "field 'expertRecyclerView'"), R.id.expertRecyclerView, "field 'expertRecyclerView'");
    target.tvExpertTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvExpertTitle, "field 'tvExpertTitle'"), R.id.tvExpertTitle, "field 'tvExpertTitle'");
    target.tvFouce2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvFouce2, "field 'tvFouce2'"), R.id.tvFouce2, "field 'tvFouce2'");
    target.patchView = (View) finder.findRequiredView(source, R.id.patchView, "field 'patchView'");

    view = (View) finder.findRequiredView(source, R.id.hotPointBtn, "field 'hotPointBtn' and method 'onViewClicked'");
    target.hotPointBtn = (LinearLayout) finder.castView(view, R.id.hotPointBtn, "field 'hotPointBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // iv_call_center gets only a click listener and no field, so reset has nothing to clear for
    // it; the fragment's onViewClicked has no case for its id.
    view = (View) finder.findRequiredView(source, R.id.iv_call_center, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views and still hold
   * the target.
   */
  @Override public void reset(T target) {
    target.rlTips = null;
    target.tvMore = null;
    target.llData = null;
    target.expertRecyclerView = null;
    target.tvExpertTitle = null;
    target.tvFouce2 = null;
    target.patchView = null;
    target.hotPointBtn = null;
  }
}
