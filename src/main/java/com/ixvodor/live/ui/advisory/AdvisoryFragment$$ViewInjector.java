/*
 * Binds the four views AdvisoryFragment uses into its fields, and clears them again. inject looks
 * up each id as a required view and casts it to the field's type, and reset nulls the same four
 * fields.
 */
package com.ixvodor.live.ui.advisory;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.ShortVideoDraggbleGroup;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AdvisoryFragment$$ViewInjector<T extends com.ixvodor.live.ui.advisory.AdvisoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted text is the field description the finder reports
    // when the id is missing or the view has a different type.
    view = (View) finder.findRequiredView(source, R.id.mi_magic, "field 'mMagicIndicator'");
    target.mMagicIndicator = (MagicIndicator) finder.castView(view, R.id.mi_magic, "field 'mMagicIndicator'");
    view = (View) finder.findRequiredView(source, R.id.vp_view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.mDraggbleGroup, "field 'mDraggbleGroup'");
    target.mDraggbleGroup = (ShortVideoDraggbleGroup) finder.castView(view, R.id.mDraggbleGroup, "field 'mDraggbleGroup'");
    view = (View) finder.findRequiredView(source, R.id.shortVideoBtn, "field 'shortVideoBtn'");
    target.shortVideoBtn = (ImageView) finder.castView(view, R.id.shortVideoBtn, "field 'shortVideoBtn'");
  }

  /**
   * Drops the references set by inject so the fragment stops holding these views.
   */
  @Override public void reset(T target) {
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mDraggbleGroup = null;
    target.shortVideoBtn = null;
  }
}
