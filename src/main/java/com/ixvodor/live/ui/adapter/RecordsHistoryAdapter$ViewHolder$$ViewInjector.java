/*
 * Binds a history row's container and its four text views to the RecordsHistoryAdapter.ViewHolder
 * fields by resource id, and clears them in reset. inject needs all five ids in the row layout and
 * fails, naming the field, when one is missing or has another view type; reset nulls the same five
 * fields.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class RecordsHistoryAdapter$ViewHolder$$ViewInjector<T extends RecordsHistoryAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is frameLayout but the field is a LinearLayout, so the view in the layout under that
    // id must be a LinearLayout for the cast to pass.
    view = (View) finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = (LinearLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = (View) finder.findRequiredView(source, R.id.tvLevel1, "field 'tvLevel1'");
    target.tvLevel1 = (TextView) finder.castView(view, R.id.tvLevel1, "field 'tvLevel1'");
    view = (View) finder.findRequiredView(source, R.id.tvLevel2, "field 'tvLevel2'");
    target.tvLevel2 = (TextView) finder.castView(view, R.id.tvLevel2, "field 'tvLevel2'");
    view = (View) finder.findRequiredView(source, R.id.tvLevel3, "field 'tvLevel3'");
    target.tvLevel3 = (TextView) finder.castView(view, R.id.tvLevel3, "field 'tvLevel3'");
    view = (View) finder.findRequiredView(source, R.id.tvLevel4, "field 'tvLevel4'");
    target.tvLevel4 = (TextView) finder.castView(view, R.id.tvLevel4, "field 'tvLevel4'");
  }

  @Override
  public void reset(T target) {
    target.frameLayout = null;
    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.tvLevel3 = null;
    target.tvLevel4 = null;
  }
}
