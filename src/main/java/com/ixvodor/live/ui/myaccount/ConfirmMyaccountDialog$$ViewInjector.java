/*
 * Binds the views of ConfirmMyaccountDialog after its layout is set. inject looks up ten views by
 * resource id in the given source, casts each to its field's type and assigns it to the target
 * dialog. It also attaches debounced click listeners to the seven tappable views, and all of them
 * forward to the dialog's single onViewClicked handler. reset clears the same ten fields again,
 * dropping the references to the views.
 */
package com.ixvodor.live.ui.myaccount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class ConfirmMyaccountDialog$$ViewInjector<T extends com.ixvodor.live.ui.myaccount.ConfirmMyaccountDialog> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with an error naming the field if the id is absent from source, so
   * the layout must contain every one of these ids; the string argument only feeds that error
   * message. The local view is reused, so each listener is attached to the view found just before
   * it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap on confirm or cancel reaches onViewClicked once; the dialog tells the views apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container row gets no listener; the dialog only toggles its visibility.
    view = finder.findRequiredView(source, R.id.ll_go_h5, "field 'll_go_h5'");
    target.ll_go_h5 = finder.castView(view, R.id.ll_go_h5, "field 'll_go_h5'");
    view = finder.findRequiredView(source, R.id.iv_go_h5_1, "field 'iv_go_h5_1' and method 'onViewClicked'");
    target.iv_go_h5_1 = finder.castView(view, R.id.iv_go_h5_1, "field 'iv_go_h5_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_h5_1, "field 'tv_go_h5_1' and method 'onViewClicked'");
    target.tv_go_h5_1 = finder.castView(view, R.id.tv_go_h5_1, "field 'tv_go_h5_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_h5_2, "field 'iv_go_h5_2' and method 'onViewClicked'");
    target.iv_go_h5_2 = finder.castView(view, R.id.iv_go_h5_2, "field 'iv_go_h5_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_h5_2, "field 'tv_go_h5_2' and method 'onViewClicked'");
    target.tv_go_h5_2 = finder.castView(view, R.id.tv_go_h5_2, "field 'tv_go_h5_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm' and method 'onViewClicked'");
    target.iv_confirm = finder.castView(view, R.id.iv_confirm, "field 'iv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears all ten fields that inject set, in the same order; reset does not remove the listeners
   * from the views themselves.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_content = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
    target.ll_go_h5 = null;
    target.iv_go_h5_1 = null;
    target.tv_go_h5_1 = null;
    target.iv_go_h5_2 = null;
    target.tv_go_h5_2 = null;
    target.iv_confirm = null;
  }
}
