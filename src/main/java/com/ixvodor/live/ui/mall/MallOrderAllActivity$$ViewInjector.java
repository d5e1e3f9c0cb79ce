/*
 * Binds the five views of MallOrderAllActivity's layout to the activity's fields by resource id,
 * and clears those fields again. Each lookup passes a field description that ButterKnife puts in
 * its error when the view is missing or has the wrong type.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.MultipleStatusLayout;

public class MallOrderAllActivity$$ViewInjector<T extends MallOrderAllActivity> implements ButterKnife.Injector<T> {

  /**
   * Called through ButterKnife.inject(this) in initView. It must run after setContentView, or none
   * of the ids can be found.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.backBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.state_layout = (MultipleStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'"), R.id.state_layout, "field 'state_layout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.llPatch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llPatch, "field 'llPatch'"), R.id.llPatch, "field 'llPatch'");
  }

  /**
   * Nulls every bound field, so the activity stops holding references to its views.
   */
  @Override
  public void reset(T target) {
    target.backBtn = null;
    target.recyclerView = null;
    target.state_layout = null;
    target.refreshLayout = null;
    target.llPatch = null;
  }
}
