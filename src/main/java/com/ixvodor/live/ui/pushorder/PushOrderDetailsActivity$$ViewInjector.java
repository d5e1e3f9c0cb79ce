/*
 * Binds the view fields of PushOrderDetailsActivity to widgets in a layout and clears them again.
 * inject looks up each resource id in the given source through the ButterKnife Finder and assigns
 * the result to the matching target field, casting it to that field's declared type. reset sets
 * the same 25 fields back to null, so each field set in inject is cleared by reset.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

/**
 * The type bound lets inject and reset write the activity's package-private view fields directly,
 * and subclasses of the activity can be passed as the target as well.
 */
public class PushOrderDetailsActivity$$ViewInjector<T extends com.ixvodor.live.ui.pushorder.PushOrderDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * source is what the Finder searches, for example the activity itself or a root view.
   * findRequiredView fails with an error naming the field if the id is not present, so a layout
   * missing any of these ids fails here rather than leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's type. The quoted description is used only in
    // the error message when the view is missing or has the wrong type.
    target.backBtn = finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
    target.barRightBtn = finder.castView((View) finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'"), R.id.barRightBtn, "field 'barRightBtn'");
    // The field name and the id differ here: titleView is bound to R.id.title_bar, so renaming
    // either one means editing both the lookup and the description.
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleView'"), R.id.title_bar, "field 'titleView'");
    target.apodIvUserIcon = finder.castView((View) finder.findRequiredView(source, R.id.apod_iv_user_icon, "field 'apodIvUserIcon'"), R.id.apod_iv_user_icon, "field 'apodIvUserIcon'");
    target.apodTvUserName = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_user_name, "field 'apodTvUserName'"), R.id.apod_tv_user_name, "field 'apodTvUserName'");
    target.apodTvUserDate = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_user_date, "field 'apodTvUserDate'"), R.id.apod_tv_user_date, "field 'apodTvUserDate'");
    target.apodTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_title, "field 'apodTvTitle'"), R.id.apod_tv_title, "field 'apodTvTitle'");
    // apodTopLine is declared as plain View, so the found view is assigned without castView and no
    // type check happens for this id.
    target.apodTopLine = (View) finder.findRequiredView(source, R.id.apod_top_line, "field 'apodTopLine'");
    target.apodTvType = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_type, "field 'apodTvType'"), R.id.apod_tv_type, "field 'apodTvType'");
    target.apodTvMatchName = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_match_name, "field 'apodTvMatchName'"), R.id.apod_tv_match_name, "field 'apodTvMatchName'");
    target.apodTvDate = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_date, "field 'apodTvDate'"), R.id.apod_tv_date, "field 'apodTvDate'");
    target.apodIvVs = finder.castView((View) finder.findRequiredView(source, R.id.apod_iv_vs, "field 'apodIvVs'"), R.id.apod_iv_vs, "field 'apodIvVs'");
    target.apodIvTeamLeft = finder.castView((View) finder.findRequiredView(source, R.id.apod_iv_team_left, "field 'apodIvTeamLeft'"), R.id.apod_iv_team_left, "field 'apodIvTeamLeft'");
    target.apodIvTeamRight = finder.castView((View) finder.findRequiredView(source, R.id.apod_iv_team_right, "field 'apodIvTeamRight'"), R.id.apod_iv_team_right, "field 'apodIvTeamRight'");
    target.apodTvTeamLeft = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_team_left, "field 'apodTvTeamLeft'"), R.id.apod_tv_team_left, "field 'apodTvTeamLeft'");
    target.apodTvTeamRight = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_team_right, "field 'apodTvTeamRight'"), R.id.apod_tv_team_right, "field 'apodTvTeamRight'");
    target.apodTvData = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_data, "field 'apodTvData'"), R.id.apod_tv_data, "field 'apodTvData'");
    target.apodTvPublishDescTitle = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_publish_desc_title, "field 'apodTvPublishDescTitle'"), R.id.apod_tv_publish_desc_title, "field 'apodTvPublishDescTitle'");
    target.apodTvPublishDescContent = finder.castView((View) finder.findRequiredView(source, R.id.apod_tv_publish_desc_content, "field 'apodTvPublishDescContent'"), R.id.apod_tv_publish_desc_content, "field 'apodTvPublishDescContent'");
    target.apodLayoutReward = finder.castView((View) finder.findRequiredView(source, R.id.apod_layout_reward, "field 'apodLayoutReward'"), R.id.apod_layout_reward, "field 'apodLayoutReward'");
    target.apodStatusLayout = finder.castView((View) finder.findRequiredView(source, R.id.apod_status_layout, "field 'apodStatusLayout'"), R.id.apod_status_layout, "field 'apodStatusLayout'");
    target.apodFreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.apod_fresh_layout, "field 'apodFreshLayout'"), R.id.apod_fresh_layout, "field 'apodFreshLayout'");
    target.apodIvPlanStatus = finder.castView((View) finder.findRequiredView(source, R.id.apod_iv_plan_status, "field 'apodIvPlanStatus'"), R.id.apod_iv_plan_status, "field 'apodIvPlanStatus'");
    // apod_bt_follow keeps its underscore name in both the field and the id, and it is the last of
    // the 25 bindings.
    target.apod_bt_follow = finder.castView((View) finder.findRequiredView(source, R.id.apod_bt_follow, "field 'apod_bt_follow'"), R.id.apod_bt_follow, "field 'apod_bt_follow'");
  }

  /**
   * Clearing every field drops the activity's references to the views it was bound to. Any field
   * added to inject needs a matching null assignment here.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.barRightBtn = null;
    target.titleView = null;
    target.apodIvUserIcon = null;
    target.apodTvUserName = null;
    target.apodTvUserDate = null;
    target.apodTvTitle = null;
    target.apodTopLine = null;
    target.apodTvType = null;
    target.apodTvMatchName = null;
    target.apodTvDate = null;
    target.apodIvVs = null;
    target.apodIvTeamLeft = null;
    target.apodIvTeamRight = null;
    target.apodTvTeamLeft = null;
    target.apodTvTeamRight = null;
    target.apodTvData = null;
    target.apodTvPublishDescTitle = null;
    target.apodTvPublishDescContent = null;
    target.apodLayoutReward = null;
    target.apodStatusLayout = null;
    target.apodFreshLayout = null;
    target.apodIvPlanStatus = null;
    target.apod_bt_follow = null;
  }
}
