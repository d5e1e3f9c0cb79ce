/*
 * Binds MallFragment's layout views to its package-visible fields and wires click handling. inject
 * looks up each view by id in source, casts it to the field's type and assigns it, so a missing id
 * or a wrong view type fails during injection instead of on later use. Four views (search box,
 * classify button, my-order row, lotto button) get a debounced listener that forwards to the
 * fragment's single onClick. reset only nulls the fourteen view fields; the listeners set in
 * inject stay on the views.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.utils.MultipleStatusLayout1;

/**
 * Binds the views and click listeners of {@link MallFragment}.
 */
public class MallFragment$$ViewInjector<T extends MallFragment> implements ButterKnife.Injector<T> {
   /**
    * The field description string passed to findRequiredView and castView is only used in the
    * message of the exception ButterKnife throws when the view is absent or of the wrong class.
    */
   @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.toolbarLayout=(CollapsingToolbarLayout)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'");
    target.appBar=(AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
    target.rlv=(RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rlv, "field 'rlv'"), R.id.rlv, "field 'rlv'");
    target.banner=(BannerMultipleTypesView)finder.castView((View)finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    // The view is kept in the local so the same lookup serves both the field assignment and the
    // click listener.
    view = (View)finder.findRequiredView(source, R.id.fml_bt_search, "field 'fmlBtSearch' and method 'onClick'");
    target.fmlBtSearch=(FrameLayout)finder.castView(view, R.id.fml_bt_search, "field 'fmlBtSearch'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so onClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchVf=(ViewFlipper)finder.castView((View)finder.findRequiredView(source, R.id.searchVf, "field 'searchVf'"), R.id.searchVf, "field 'searchVf'");
    target.fmBannerCardView=(CardView)finder.castView((View)finder.findRequiredView(source, R.id.fm_banner_card_view, "field 'fmBannerCardView'"), R.id.fm_banner_card_view, "field 'fmBannerCardView'");
    view = (View)finder.findRequiredView(source, R.id.fm_bt_classify, "field 'fmBtClassify' and method 'onClick'");
    target.fmBtClassify=(ImageView)finder.castView(view, R.id.fm_bt_classify, "field 'fmBtClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.fm_bt_my_order, "field 'fmBtMyOrder' and method 'onClick'");
    target.fmBtMyOrder=(LinearLayout)finder.castView(view, R.id.fm_bt_my_order, "field 'fmBtMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fmFreshLayout=(SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.fm_fresh_layout, "field 'fmFreshLayout'"), R.id.fm_fresh_layout, "field 'fmFreshLayout'");
    target.amcClassifyRlv=(RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.amc_classify_rlv, "field 'amcClassifyRlv'"), R.id.amc_classify_rlv, "field 'amcClassifyRlv'");
    target.amcBtSwitch=(ImageView)finder.castView((View)finder.findRequiredView(source, R.id.amc_bt_switch, "field 'amcBtSwitch'"), R.id.amc_bt_switch, "field 'amcBtSwitch'");
    target.amcLayoutClassify=(LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.amc_layout_classify, "field 'amcLayoutClassify'"), R.id.amc_layout_classify, "field 'amcLayoutClassify'");
    target.pageStateLayout=(MultipleStatusLayout1)finder.castView((View)finder.findRequiredView(source, R.id.pageStateLayout, "field 'pageStateLayout'"), R.id.pageStateLayout, "field 'pageStateLayout'");
    // fm_bt_lotto has no field on the fragment; it is looked up only to attach the click listener,
    // which is why reset leaves nothing to clear for it.
    view = (View)finder.findRequiredView(source, R.id.fm_bt_lotto, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment does not keep the old view tree once its views are
   * gone.
   */
  @Override public void reset(T target) {
    target.toolbarLayout=null;
    target.appBar=null;
    target.rlv=null;
    target.banner=null;
    target.fmlBtSearch=null;
    target.searchVf=null;
    target.fmBannerCardView=null;
    target.fmBtClassify=null;
    target.fmBtMyOrder=null;
    target.fmFreshLayout=null;
    target.amcClassifyRlv=null;
    target.amcBtSwitch=null;
    target.amcLayoutClassify=null;
    target.pageStateLayout=null;
  }
}
