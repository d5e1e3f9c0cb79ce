/*
 * Binds each view field of the fan-club details screen by looking up its resource id in the given
 * source and casting it to the field's declared type, and clears all those fields again on reset.
 * inject must run before the activity touches any bound field. After reset every field is null, so
 * no view field may be used past that point.
 */
package com.ixvodor.live.ui.fansclub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.fansclub.views.FansClubTabLayout;
import com.ixvodor.live.ui.fansclub.views.UserIconView;

/**
 * The type parameter lets the same injector serve the activity or any subclass. Fields are
 * assigned directly, so the activity must keep them non-private.
 */
public class FansClubDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.fansclub.FansClubDetailsActivity> implements ButterKnife.Injector<T> {

  /**
   * ButterKnife's findRequiredView fails with an error naming the field from the description
   * string when the id is missing from the source. castView fails when the view is not of the
   * expected class.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    target.dfcBtEditName = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dfc_bt_edit_name, "field 'dfcBtEditName'"), R.id.dfc_bt_edit_name, "field 'dfcBtEditName'");
    target.toolbarLayout = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'"), R.id.toolbar_layout, "field 'toolbarLayout'");
    target.tabLayout = (FansClubTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.fans_rank_tab_layout, "field 'tabLayout'"), R.id.fans_rank_tab_layout, "field 'tabLayout'");
    target.appBar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fans_rank_viewpager, "field 'viewPager'"), R.id.fans_rank_viewpager, "field 'viewPager'");
    target.afcdUserIcon = (UserIconView) finder.castView((View) finder.findRequiredView(source, R.id.afcd_user_icon, "field 'afcdUserIcon'"), R.id.afcd_user_icon, "field 'afcdUserIcon'");
    target.afcdTvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.afcd_tv_user_name, "field 'afcdTvUserName'"), R.id.afcd_tv_user_name, "field 'afcdTvUserName'");
    target.afcdTvFansClubName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.afcd_tv_fans_club_name, "field 'afcdTvFansClubName'"), R.id.afcd_tv_fans_club_name, "field 'afcdTvFansClubName'");
    target.afcdTvFansClubTotalNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.afcd_tv_fans_club_total_num, "field 'afcdTvFansClubTotalNum'"), R.id.afcd_tv_fans_club_total_num, "field 'afcdTvFansClubTotalNum'");
    target.afcdBtOpen1 = (Button) finder.castView((View) finder.findRequiredView(source, R.id.afcd_bt_open1, "field 'afcdBtOpen1'"), R.id.afcd_bt_open1, "field 'afcdBtOpen1'");
    target.afcdLayoutOpen1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.afcd_layout_open1, "field 'afcdLayoutOpen1'"), R.id.afcd_layout_open1, "field 'afcdLayoutOpen1'");
    target.afcdLayoutOpen3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.afcd_layout_open3, "field 'afcdLayoutOpen3'"), R.id.afcd_layout_open3, "field 'afcdLayoutOpen3'");
    target.afcdTvNeedCoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.afcd_tv_need_coin, "field 'afcdTvNeedCoin'"), R.id.afcd_tv_need_coin, "field 'afcdTvNeedCoin'");
    // No cast is needed because btRank is declared as a plain View, so any view type in the layout
    // is accepted.
    target.btRank = (View) finder.findRequiredView(source, R.id.afcd_bt_rank, "field 'btRank'");
    target.tvBottomDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.afcd_tv_bottom_desc, "field 'tvBottomDesc'"), R.id.afcd_tv_bottom_desc, "field 'tvBottomDesc'");
  }

  /**
   * Nulls the same 17 fields that inject assigns, so a later inject can rebind them from a new
   * source.
   */
  @Override
  public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.dfcBtEditName = null;
    target.toolbarLayout = null;
    target.tabLayout = null;
    target.appBar = null;
    target.viewPager = null;
    target.afcdUserIcon = null;
    target.afcdTvUserName = null;
    target.afcdTvFansClubName = null;
    target.afcdTvFansClubTotalNum = null;
    target.afcdBtOpen1 = null;
    target.afcdLayoutOpen1 = null;
    target.afcdLayoutOpen3 = null;
    target.afcdTvNeedCoin = null;
    target.btRank = null;
    target.tvBottomDesc = null;
  }
}
