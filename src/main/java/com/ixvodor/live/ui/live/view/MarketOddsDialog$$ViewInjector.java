/*
 * Binds the views of a MarketOddsDialog to its fields from an inflated layout and routes clicks on
 * the cancel and confirm buttons to the dialog's onViewClicked, which tells the two apart by view
 * id; reset nulls those same fields so the dialog stops holding its views.
 */
package com.ixvodor.live.ui.live.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class MarketOddsDialog$$ViewInjector<T extends com.ixvodor.live.ui.live.view.MarketOddsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing cancelOdds id is
    // reported with that text; the view found here also receives the click listener below.
    view = finder.findRequiredView(source, R.id.cancelOdds, "field 'cancelOdds' and method 'onViewClicked'");
    target.cancelOdds = finder.castView(view, R.id.cancelOdds, "field 'cancelOdds'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmOdds, "field 'confirmOdds' and method 'onViewClicked'");
    target.confirmOdds = finder.castView(view, R.id.confirmOdds, "field 'confirmOdds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channelLabelTv, "field 'channelLabelTv'");
    target.channelLabelTv = finder.castView(view, R.id.channelLabelTv, "field 'channelLabelTv'");
    view = finder.findRequiredView(source, R.id.homeLabelTv, "field 'homeLabelTv'");
    target.homeLabelTv = finder.castView(view, R.id.homeLabelTv, "field 'homeLabelTv'");
    view = finder.findRequiredView(source, R.id.neutralLabelTv, "field 'neutralLabelTv'");
    target.neutralLabelTv = finder.castView(view, R.id.neutralLabelTv, "field 'neutralLabelTv'");
    view = finder.findRequiredView(source, R.id.awayLabelTv, "field 'awayLabelTv'");
    target.awayLabelTv = finder.castView(view, R.id.awayLabelTv, "field 'awayLabelTv'");
    // The layout id is recyclerView, but the field it fills is named mRecyclerView.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    // Every field assigned in inject is cleared here; a field added there needs a matching line
    // here.
    target.cancelOdds = null;
    target.confirmOdds = null;
    target.channelLabelTv = null;
    target.homeLabelTv = null;
    target.neutralLabelTv = null;
    target.awayLabelTv = null;
    target.mRecyclerView = null;
  }
}
