/*
 * Binds the wallet record screen's views into the activity's fields and wires its two buttons.
 * inject finds each required view by id in source and casts it into the target's field. blackBtn
 * and dateBtn also get a debouncing listener that forwards to target.onViewClicked. The refresh
 * layout, list and status layout are only assigned. reset nulls all five fields.
 */
package com.ixvodor.live.ui.myaccount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class VoiceWalletRecordActivity$$ViewInjector<T extends com.ixvodor.live.ui.myaccount.VoiceWalletRecordActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blackBtn, "field 'blackBtn' and method 'onViewClicked'");
    target.blackBtn = finder.castView(view, R.id.blackBtn, "field 'blackBtn'");
    // Debouncing keeps a quick double tap on the date button from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.dateBtn, "field 'dateBtn' and method 'onViewClicked'");
    target.dateBtn = finder.castView(view, R.id.dateBtn, "field 'dateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list, refresh and status views need no listener here, because the activity wires them
    // itself.
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
  }

  @Override
  public void reset(T target) {
    // Clearing the fields lets the target drop its view references after unbinding.
    target.blackBtn = null;
    target.dateBtn = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.state_layout = null;
  }
}
