/*
 * Binds the JoinFanGroupDialog's close image, price text and two buttons from its content view
 * into the dialog's fields. Clicks on the close, look-over and join views all go to the dialog's
 * one onViewClicked handler, which switches on the view id. reset clears the four fields again.
 */
package com.ixvodor.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class JoinFanGroupDialog$$ViewInjector<T extends com.ixvodor.live.dialog.JoinFanGroupDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // the dialog's content view must be set before inject runs.
    view = finder.findRequiredView(source, R.id.fan_group_close, "field 'fanGroupClose' and method 'onViewClicked'");
    target.fanGroupClose = finder.castView(view, R.id.fan_group_close, "field 'fanGroupClose'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession until it re-enables
    // itself on the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The price text gets no listener; only setJoinPrice writes to it.
    view = finder.findRequiredView(source, R.id.fan_group_price, "field 'fanGroupPrice'");
    target.fanGroupPrice = finder.castView(view, R.id.fan_group_price, "field 'fanGroupPrice'");
    view = finder.findRequiredView(source, R.id.lookOverBtn, "field 'lookOverBtn' and method 'onViewClicked'");
    target.lookOverBtn = finder.castView(view, R.id.lookOverBtn, "field 'lookOverBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onViewClicked'");
    target.joinBtn = finder.castView(view, R.id.joinBtn, "field 'joinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.fanGroupClose = null;
    target.fanGroupPrice = null;
    target.lookOverBtn = null;
    target.joinBtn = null;
  }
}
