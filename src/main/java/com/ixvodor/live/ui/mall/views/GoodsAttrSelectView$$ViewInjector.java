/*
 * Binds the four child views of GoodsAttrSelectView by id, casts each to its field's type and
 * stores it in the matching field; reset sets those same fields back to null, and
 * ButterKnife.inject and ButterKnife.reset on the view drive these two steps.
 */
package com.ixvodor.live.ui.mall.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.SubAddEditTextView;

public class GoodsAttrSelectView$$ViewInjector<T extends GoodsAttrSelectView> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here with the quoted
   * field description instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vgsn_tv_number, "field 'vgsnTvNumber'");
    target.vgsnTvNumber = (TextView) finder.castView(view, R.id.vgsn_tv_number, "field 'vgsnTvNumber'");
    view = finder.findRequiredView(source, R.id.vgas_rlv_attrs, "field 'rlvAttrs'");
    target.rlvAttrs = (RecyclerView) finder.castView(view, R.id.vgas_rlv_attrs, "field 'rlvAttrs'");
    view = finder.findRequiredView(source, R.id.vgas_et, "field 'vgasEt'");
    target.vgasEt = (SubAddEditTextView) finder.castView(view, R.id.vgas_et, "field 'vgasEt'");
    view = finder.findRequiredView(source, R.id.vgas_tv_desc, "field 'vgasTvDesc'");
    target.vgasTvDesc = (TextView) finder.castView(view, R.id.vgas_tv_desc, "field 'vgasTvDesc'");
  }

  @Override public void reset(T target) {
    target.vgsnTvNumber = null;
    target.rlvAttrs = null;
    target.vgasEt = null;
    target.vgasTvDesc = null;
  }
}
