/*
 * Binds FlowRemindDialog's three TextViews by id with ButterKnife and routes clicks on all three
 * to the dialog's single onViewClicked, which tells them apart by view id. The reset method drops
 * the view references again.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class FlowRemindDialog$$ViewInjector<T extends com.ixvodor.live.dialog.FlowRemindDialog> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the dialog's
   * content view, so the layout must contain all three ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activityMsg, "field 'activityMsg' and method 'onViewClicked'");
    target.activityMsg = finder.castView(view, R.id.activityMsg, "field 'activityMsg'");
    // DebouncingOnClickListener lets only the first of several clicks within the same main-thread
    // frame through, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = finder.castView(view, R.id.okBtn, "field 'okBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears the fields so the target no longer references the views.
   */
  @Override public void reset(T target) {
    target.activityMsg = null;
    target.cancelBtn = null;
    target.okBtn = null;
  }
}
