/*
 * Binds each view field of NewPushOrderDetailsActivity to the view with the matching resource ID
 * inside source, and clears those fields again. inject looks up each ID with findRequiredView. For
 * fields declared more narrowly than View, it converts the result with castView before storing it
 * on the target. reset nulls the same 53 fields in the same order. inject has to run before the
 * activity reads any of these fields, and after reset every one of them is null until inject runs
 * again.
 */
package com.ixvodor.live.ui.pushorder;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

/**
 * T lets this injector write fields declared on NewPushOrderDetailsActivity into an instance of
 * that class or of any subclass.
 */
public class NewPushOrderDetailsActivity$$ViewInjector<T extends NewPushOrderDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * source is where the views are searched, and target receives the results. A missing ID makes
   * findRequiredView throw an error naming the field from the description string. inject therefore
   * stops at the first absent view, and every later field stays unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for every lookup. Each field is assigned right after its own lookup, so
    // a value never carries over from one field to the next.
    View view;
    // The third argument is only text for the error message. It names the target field, not the
    // resource ID.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView converts the found View to the field's declared type. If the layout has a different
    // widget class under this ID, the call fails instead of storing a view of the wrong type.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    // The description names titleView while the ID is title_bar. The string follows the field
    // name, so an error points at the field the activity uses.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleView'");
    // titleView is declared as a plain View, so the lookup result is stored as it is, with no
    // castView step. anpodGrayLine and anpodLine below are handled the same way.
    target.titleView = view;
    view = finder.findRequiredView(source, R.id.anpod_aporv, "field 'anpod_aporv'");
    target.anpod_aporv = finder.castView(view, R.id.anpod_aporv, "field 'anpod_aporv'");
    view = finder.findRequiredView(source, R.id.anpod_iv_upv, "field 'anpodIvUpv'");
    target.anpodIvUpv = finder.castView(view, R.id.anpod_iv_upv, "field 'anpodIvUpv'");
    view = finder.findRequiredView(source, R.id.anpod_tv_user_name, "field 'anpodTvUserName'");
    target.anpodTvUserName = finder.castView(view, R.id.anpod_tv_user_name, "field 'anpodTvUserName'");
    view = finder.findRequiredView(source, R.id.anpod_iv_live_status, "field 'anpodIvLiveStatus'");
    target.anpodIvLiveStatus = finder.castView(view, R.id.anpod_iv_live_status, "field 'anpodIvLiveStatus'");
    view = finder.findRequiredView(source, R.id.anpod_bt_follow, "field 'anpodBtFollow'");
    target.anpodBtFollow = finder.castView(view, R.id.anpod_bt_follow, "field 'anpodBtFollow'");
    view = finder.findRequiredView(source, R.id.anpod_layout_top, "field 'anpodLayoutTop'");
    target.anpodLayoutTop = finder.castView(view, R.id.anpod_layout_top, "field 'anpodLayoutTop'");
    // RecyclerView fields such as this one are only located here. The activity's initView gives
    // them their layout managers and adapters afterwards.
    view = finder.findRequiredView(source, R.id.anpod_rlv_user_be_good_at, "field 'anpodRlvUserBeGoodAt'");
    target.anpodRlvUserBeGoodAt = finder.castView(view, R.id.anpod_rlv_user_be_good_at, "field 'anpodRlvUserBeGoodAt'");
    view = finder.findRequiredView(source, R.id.anpod_tv_user_sign, "field 'anpodTvUserSign'");
    target.anpodTvUserSign = finder.castView(view, R.id.anpod_tv_user_sign, "field 'anpodTvUserSign'");
    view = finder.findRequiredView(source, R.id.anpod_tv_type, "field 'anpodTvType'");
    target.anpodTvType = finder.castView(view, R.id.anpod_tv_type, "field 'anpodTvType'");
    view = finder.findRequiredView(source, R.id.anpod_tv_date, "field 'anpodTvDate'");
    target.anpodTvDate = finder.castView(view, R.id.anpod_tv_date, "field 'anpodTvDate'");
    view = finder.findRequiredView(source, R.id.anpod_tv_number_left, "field 'anpodTvNumberLeft'");
    target.anpodTvNumberLeft = finder.castView(view, R.id.anpod_tv_number_left, "field 'anpodTvNumberLeft'");
    view = finder.findRequiredView(source, R.id.anpod_tv_number_right, "field 'anpodTvNumberRight'");
    target.anpodTvNumberRight = finder.castView(view, R.id.anpod_tv_number_right, "field 'anpodTvNumberRight'");
    view = finder.findRequiredView(source, R.id.anpod_team_layout_number, "field 'anpodTeamLayoutNumber'");
    target.anpodTeamLayoutNumber = finder.castView(view, R.id.anpod_team_layout_number, "field 'anpodTeamLayoutNumber'");
    view = finder.findRequiredView(source, R.id.anpod_iv_team_left, "field 'anpodIvTeamLeft'");
    target.anpodIvTeamLeft = finder.castView(view, R.id.anpod_iv_team_left, "field 'anpodIvTeamLeft'");
    view = finder.findRequiredView(source, R.id.anpod_iv_team_right, "field 'anpodIvTeamRight'");
    target.anpodIvTeamRight = finder.castView(view, R.id.anpod_iv_team_right, "field 'anpodIvTeamRight'");
    view = finder.findRequiredView(source, R.id.anpod_tv_team_left, "field 'anpodTvTeamLeft'");
    target.anpodTvTeamLeft = finder.castView(view, R.id.anpod_tv_team_left, "field 'anpodTvTeamLeft'");
    view = finder.findRequiredView(source, R.id.anpod_tv_team_right, "field 'anpodTvTeamRight'");
    target.anpodTvTeamRight = finder.castView(view, R.id.anpod_tv_team_right, "field 'anpodTvTeamRight'");
    view = finder.findRequiredView(source, R.id.anpod_tv_data, "field 'anpodTvData'");
    target.anpodTvData = finder.castView(view, R.id.anpod_tv_data, "field 'anpodTvData'");
    view = finder.findRequiredView(source, R.id.anpod_iv_plan_status, "field 'anpodIvPlanStatus'");
    target.anpodIvPlanStatus = finder.castView(view, R.id.anpod_iv_plan_status, "field 'anpodIvPlanStatus'");
    // anpodLayoutCard is the card the activity hides while a first load runs or fails. It is shown
    // again after a successful first load.
    view = finder.findRequiredView(source, R.id.anpod_layout_card, "field 'anpodLayoutCard'");
    target.anpodLayoutCard = finder.castView(view, R.id.anpod_layout_card, "field 'anpodLayoutCard'");
    view = finder.findRequiredView(source, R.id.anpod_tv_reward_number, "field 'anpodTvRewardNumber'");
    target.anpodTvRewardNumber = finder.castView(view, R.id.anpod_tv_reward_number, "field 'anpodTvRewardNumber'");
    view = finder.findRequiredView(source, R.id.anpodLayout, "field 'anpodLayout'");
    target.anpodLayout = finder.castView(view, R.id.anpodLayout, "field 'anpodLayout'");
    view = finder.findRequiredView(source, R.id.anpod_rlv_reward, "field 'anpodRlvReward'");
    target.anpodRlvReward = finder.castView(view, R.id.anpod_rlv_reward, "field 'anpodRlvReward'");
    view = finder.findRequiredView(source, R.id.anpod_tv_title, "field 'anpodTvTitle'");
    target.anpodTvTitle = finder.castView(view, R.id.anpod_tv_title, "field 'anpodTvTitle'");
    view = finder.findRequiredView(source, R.id.anpod_tv_content, "field 'anpodTvContent'");
    target.anpodTvContent = finder.castView(view, R.id.anpod_tv_content, "field 'anpodTvContent'");
    view = finder.findRequiredView(source, R.id.anpod_iv_pay_tint, "field 'anpodIvPayTint'");
    target.anpodIvPayTint = finder.castView(view, R.id.anpod_iv_pay_tint, "field 'anpodIvPayTint'");
    view = finder.findRequiredView(source, R.id.anpod_tv_expert_recommend_title, "field 'anpodTvExpertRecommendTitle'");
    target.anpodTvExpertRecommendTitle = finder.castView(view, R.id.anpod_tv_expert_recommend_title, "field 'anpodTvExpertRecommendTitle'");
    view = finder.findRequiredView(source, R.id.anpod_rlv_expert_recommend, "field 'anpodRlvExpertRecommend'");
    target.anpodRlvExpertRecommend = finder.castView(view, R.id.anpod_rlv_expert_recommend, "field 'anpodRlvExpertRecommend'");
    view = finder.findRequiredView(source, R.id.anpod_tv_other_recommend_title, "field 'anpodTvOtherRecommendTitle'");
    target.anpodTvOtherRecommendTitle = finder.castView(view, R.id.anpod_tv_other_recommend_title, "field 'anpodTvOtherRecommendTitle'");
    view = finder.findRequiredView(source, R.id.anpod_rlv_other_recommend, "field 'anpodRlvOtherRecommend'");
    target.anpodRlvOtherRecommend = finder.castView(view, R.id.anpod_rlv_other_recommend, "field 'anpodRlvOtherRecommend'");
    // The cast succeeds only if the layout declares a SmartRefreshLayout under anpod_fresh_layout,
    // which is the type of the activity's field.
    view = finder.findRequiredView(source, R.id.anpod_fresh_layout, "field 'anpodFreshLayout'");
    target.anpodFreshLayout = finder.castView(view, R.id.anpod_fresh_layout, "field 'anpodFreshLayout'");
    // The ID anpod_status_layout feeds the field apodStatusLayout; the two names differ by one
    // letter. The lookup and the cast use the ID, while the message uses the field name.
    view = finder.findRequiredView(source, R.id.anpod_status_layout, "field 'apodStatusLayout'");
    target.apodStatusLayout = finder.castView(view, R.id.anpod_status_layout, "field 'apodStatusLayout'");
    view = finder.findRequiredView(source, R.id.anpod_gray_line, "field 'anpodGrayLine'");
    target.anpodGrayLine = view;
    // tvVs takes its view from anpod_tv_vs. Renaming either side means changing this pair and the
    // matching line in reset.
    view = finder.findRequiredView(source, R.id.anpod_tv_vs, "field 'tvVs'");
    target.tvVs = finder.castView(view, R.id.anpod_tv_vs, "field 'tvVs'");
    view = finder.findRequiredView(source, R.id.anpod_bt_watch_live, "field 'anpodBtWatchLive'");
    target.anpodBtWatchLive = finder.castView(view, R.id.anpod_bt_watch_live, "field 'anpodBtWatchLive'");
    view = finder.findRequiredView(source, R.id.anpod_line, "field 'anpodLine'");
    target.anpodLine = view;
    view = finder.findRequiredView(source, R.id.anpod_reward_view, "field 'rewardView'");
    target.rewardView = finder.castView(view, R.id.anpod_reward_view, "field 'rewardView'");
    view = finder.findRequiredView(source, R.id.commentInputLayout, "field 'commentInputLayout'");
    target.commentInputLayout = finder.castView(view, R.id.commentInputLayout, "field 'commentInputLayout'");
    // This view is cast to PlanCommentListView, the type through which the activity loads comments
    // and receives the comment count.
    view = finder.findRequiredView(source, R.id.anpod_comment_view, "field 'anpod_comment_view'");
    target.anpod_comment_view = finder.castView(view, R.id.anpod_comment_view, "field 'anpod_comment_view'");
    view = finder.findRequiredView(source, R.id.anpod_bt_more_comment, "field 'anpod_bt_more_comment'");
    target.anpod_bt_more_comment = finder.castView(view, R.id.anpod_bt_more_comment, "field 'anpod_bt_more_comment'");
    view = finder.findRequiredView(source, R.id.anpod_layout_comment, "field 'anpod_layout_comment'");
    target.anpod_layout_comment = finder.castView(view, R.id.anpod_layout_comment, "field 'anpod_layout_comment'");
    view = finder.findRequiredView(source, R.id.anpod_tv_comment_count, "field 'anpod_tv_comment_count'");
    target.anpod_tv_comment_count = finder.castView(view, R.id.anpod_tv_comment_count, "field 'anpod_tv_comment_count'");
    // This block is the one the activity snapshots, blurs and hides while the plan still needs
    // payment.
    view = finder.findRequiredView(source, R.id.anpod_layout_title_and_content, "field 'anpod_layout_title_and_content'");
    target.anpod_layout_title_and_content = finder.castView(view, R.id.anpod_layout_title_and_content, "field 'anpod_layout_title_and_content'");
    view = finder.findRequiredView(source, R.id.anpod_tv_pay_desc, "field 'anpod_tv_pay_desc'");
    target.anpod_tv_pay_desc = finder.castView(view, R.id.anpod_tv_pay_desc, "field 'anpod_tv_pay_desc'");
    view = finder.findRequiredView(source, R.id.anpod_iv_pay_lock, "field 'anpod_iv_pay_lock'");
    target.anpod_iv_pay_lock = finder.castView(view, R.id.anpod_iv_pay_lock, "field 'anpod_iv_pay_lock'");
    view = finder.findRequiredView(source, R.id.anpod_layout_data, "field 'anpod_layout_data'");
    target.anpod_layout_data = finder.castView(view, R.id.anpod_layout_data, "field 'anpod_layout_data'");
    view = finder.findRequiredView(source, R.id.anpod_layout_content, "field 'anpod_layout_content'");
    target.anpod_layout_content = finder.castView(view, R.id.anpod_layout_content, "field 'anpod_layout_content'");
    // The last three lookups use IDs without the anpod prefix. Any field added to the activity
    // needs a lookup pair here and a null line in reset, or it stays unbound.
    view = finder.findRequiredView(source, R.id.unlockListLayout, "field 'unlockListLayout'");
    target.unlockListLayout = finder.castView(view, R.id.unlockListLayout, "field 'unlockListLayout'");
    view = finder.findRequiredView(source, R.id.unlockListRv, "field 'unlockListRv'");
    target.unlockListRv = finder.castView(view, R.id.unlockListRv, "field 'unlockListRv'");
    view = finder.findRequiredView(source, R.id.unlockNumber, "field 'unlockNumber'");
    target.unlockNumber = finder.castView(view, R.id.unlockNumber, "field 'unlockNumber'");
  }

  /**
   * Nulls every field that inject set, so the target stops holding references to views of the
   * layout. The views themselves and their listeners are left untouched.
   */
  @Override public void reset(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.titleView = null;
    target.anpod_aporv = null;
    target.anpodIvUpv = null;
    target.anpodTvUserName = null;
    target.anpodIvLiveStatus = null;
    target.anpodBtFollow = null;
    target.anpodLayoutTop = null;
    target.anpodRlvUserBeGoodAt = null;
    target.anpodTvUserSign = null;
    target.anpodTvType = null;
    target.anpodTvDate = null;
    target.anpodTvNumberLeft = null;
    target.anpodTvNumberRight = null;
    target.anpodTeamLayoutNumber = null;
    target.anpodIvTeamLeft = null;
    target.anpodIvTeamRight = null;
    target.anpodTvTeamLeft = null;
    target.anpodTvTeamRight = null;
    target.anpodTvData = null;
    target.anpodIvPlanStatus = null;
    target.anpodLayoutCard = null;
    target.anpodTvRewardNumber = null;
    target.anpodLayout = null;
    target.anpodRlvReward = null;
    target.anpodTvTitle = null;
    target.anpodTvContent = null;
    target.anpodIvPayTint = null;
    target.anpodTvExpertRecommendTitle = null;
    target.anpodRlvExpertRecommend = null;
    target.anpodTvOtherRecommendTitle = null;
    target.anpodRlvOtherRecommend = null;
    target.anpodFreshLayout = null;
    target.apodStatusLayout = null;
    target.anpodGrayLine = null;
    target.tvVs = null;
    target.anpodBtWatchLive = null;
    target.anpodLine = null;
    target.rewardView = null;
    target.commentInputLayout = null;
    target.anpod_comment_view = null;
    target.anpod_bt_more_comment = null;
    target.anpod_layout_comment = null;
    target.anpod_tv_comment_count = null;
    target.anpod_layout_title_and_content = null;
    target.anpod_tv_pay_desc = null;
    target.anpod_iv_pay_lock = null;
    target.anpod_layout_data = null;
    target.anpod_layout_content = null;
    target.unlockListLayout = null;
    target.unlockListRv = null;
    // This is the last of the 53 assignments and matches the last pair in inject. Keep both lists
    // in step whenever fields are added or removed.
    target.unlockNumber = null;
  }
}
