/*
 * Binds the update dialog's views for ButterKnife. inject finds each view by resource id in the
 * source and casts it into the matching field of the target. It also hooks the four buttons to the
 * target's single onViewClicked, which tells them apart by view id. reset sets the six fields back
 * to null. inject needs the dialog's layout already set, since every lookup is required and fails
 * when an id is absent.
 */
package com.ixvodor.live.updateapp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class UpdateDialog$$ViewInjector<T extends UpdateDialog> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the binding in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.updatedVersion, "field 'updatedVersion'");
    target.updatedVersion = finder.castView(view, R.id.updatedVersion, "field 'updatedVersion'");
    view = finder.findRequiredView(source, R.id.updatedContent, "field 'updatedContent'");
    target.updatedContent = finder.castView(view, R.id.updatedContent, "field 'updatedContent'");
    view = finder.findRequiredView(source, R.id.btn_updated, "field 'btnUpdated' and method 'onViewClicked'");
    target.btnUpdated = finder.castView(view, R.id.btn_updated, "field 'btnUpdated'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nextRemind, "field 'nextRemind' and method 'onViewClicked'");
    target.nextRemind = finder.castView(view, R.id.nextRemind, "field 'nextRemind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.noMoreRemind, "field 'noMoreRemind' and method 'onViewClicked'");
    target.noMoreRemind = finder.castView(view, R.id.noMoreRemind, "field 'noMoreRemind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops the view references so the target no longer holds them; no click listeners are removed
   * here.
   */
  @Override public void reset(T target) {
    target.updatedVersion = null;
    target.updatedContent = null;
    target.btnUpdated = null;
    target.nextRemind = null;
    target.noMoreRemind = null;
    target.btnClose = null;
  }
}
