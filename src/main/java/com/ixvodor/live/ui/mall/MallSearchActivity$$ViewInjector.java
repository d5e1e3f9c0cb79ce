/*
 * Binds the search screen's views to the activity's fields. inject looks up each of thirteen view
 * ids in the source, casts each view to its field's declared type and stores it on the target.
 * reset sets those same fields back to null. The activity declares these fields without an access
 * modifier, so this class, in the same package, can assign them directly. The source must already
 * contain every listed view when inject runs.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.ClearableEditText;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class MallSearchActivity$$ViewInjector<T extends com.ixvodor.live.ui.mall.MallSearchActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for each lookup. findRequiredView fails with an exception
   * naming the quoted field when the id is absent, and castView fails if the view found is not the
   * declared type. A layout change that drops or retypes one of these views therefore fails here,
   * not later as a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ams_et, "field 'amsEt'");

    target.amsEt = (ClearableEditText) finder.castView(view, R.id.ams_et, "field 'amsEt'");

    view = finder.findRequiredView(source, R.id.ams_back, "field 'amsBack'");

    target.amsBack = (ImageView) finder.castView(view, R.id.ams_back, "field 'amsBack'");

    view = finder.findRequiredView(source, R.id.ams_bt_search, "field 'amsBtSearch'");

    target.amsBtSearch = (ImageView) finder.castView(view, R.id.ams_bt_search, "field 'amsBtSearch'");

    view = finder.findRequiredView(source, R.id.deleteHistoryBtn, "field 'deleteHistoryBtn'");

    target.deleteHistoryBtn = (ImageView) finder.castView(view, R.id.deleteHistoryBtn, "field 'deleteHistoryBtn'");

    view = finder.findRequiredView(source, R.id.ams_historyLayout, "field 'amsHistoryLayout'");

    target.amsHistoryLayout = (LinearLayout) finder.castView(view, R.id.ams_historyLayout, "field 'amsHistoryLayout'");

    view = finder.findRequiredView(source, R.id.flexboxLayout, "field 'flexboxLayout'");

    target.flexboxLayout = (FlexboxLayout) finder.castView(view, R.id.flexboxLayout, "field 'flexboxLayout'");

    view = finder.findRequiredView(source, R.id.ams_hot_rlv, "field 'amsHotRlv'");

    target.amsHotRlv = (RecyclerView) finder.castView(view, R.id.ams_hot_rlv, "field 'amsHotRlv'");

    view = finder.findRequiredView(source, R.id.ams_hot_layout, "field 'amsHotLayout'");

    target.amsHotLayout = (LinearLayout) finder.castView(view, R.id.ams_hot_layout, "field 'amsHotLayout'");

    view = finder.findRequiredView(source, R.id.ams_history_and_hot_layout, "field 'amsHistoryAndHotLayout'");

    target.amsHistoryAndHotLayout = (LinearLayout) finder.castView(view, R.id.ams_history_and_hot_layout, "field 'amsHistoryAndHotLayout'");

    view = finder.findRequiredView(source, R.id.ams_result_rlv, "field 'amsResultRlv'");

    target.amsResultRlv = (RecyclerView) finder.castView(view, R.id.ams_result_rlv, "field 'amsResultRlv'");

    view = finder.findRequiredView(source, R.id.ams_layout_result, "field 'amsLayoutResult'");

    target.amsLayoutResult = (FrameLayout) finder.castView(view, R.id.ams_layout_result, "field 'amsLayoutResult'");

    // stateLayout and amsFreshLayout are cast to app and library view classes, so the layout must
    // declare those exact classes or their subclasses at these ids.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");

    target.stateLayout = (MultipleStatusLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");

    view = finder.findRequiredView(source, R.id.ams_fresh_layout, "field 'amsFreshLayout'");

    target.amsFreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.ams_fresh_layout, "field 'amsFreshLayout'");

  }

  /**
   * Drops every reference that inject stored, so the target no longer holds the views after it is
   * unbound. It only changes fields and never touches the views themselves.
   */
  @Override public void reset(T target) {

    target.amsEt = null;

    target.amsBack = null;

    target.amsBtSearch = null;

    target.deleteHistoryBtn = null;

    target.amsHistoryLayout = null;

    target.flexboxLayout = null;

    target.amsHotRlv = null;

    target.amsHotLayout = null;

    target.amsHistoryAndHotLayout = null;

    target.amsResultRlv = null;

    target.amsLayoutResult = null;

    target.stateLayout = null;

    target.amsFreshLayout = null;

  }
}
