/*
 * Binds a pushed plan summary into each feed row: the anchor's avatar, name and live badge,
 * win-rate and record labels, plan status, unlock price, match details, reward amount and a
 * horizontal strip of skill tags. Tapping the avatar opens the anchor's homepage, and tapping the
 * row opens the plan's detail screen. Rows are recycled, so every optional view is set both
 * visible and hidden on separate branches, and a stale value never carries over from an earlier
 * item.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.modle.PushOrderListBean;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

public class PushOrderListAdapter extends BaseQuickAdapter<PushOrderListBean.PlanListInfoListBean, BaseViewHolder> {


    public PushOrderListAdapter(List<PushOrderListBean.PlanListInfoListBean> data) {
        super(R.layout.item_push_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushOrderListBean.PlanListInfoListBean item) {
        // All binding runs inside one try block. Any exception, such as a missing nested object,
        // is caught and printed, and the row keeps whatever was bound before the failure.
        try {
            PlanCollectInfoBean planInfoBean = item.getPlanListInfo();
            int isKing = planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsKing();
            ((UserPhotoView) helper.getView(R.id.avatar)).setPhotoData(planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getAvatar(), isKing);
            // Listeners are set again on each bind so that a recycled holder opens the anchor of
            // its current item, not of an earlier one.
            helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentStart.toHomepage(mContext, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUid() + "");
                }
            });
            helper.setText(R.id.username, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUsername());

            // The win rate shows only when the reward ratio is positive: a ratio of 65 shows
            // "65%", and 0 or less hides the whole win-rate layout.
            if (planInfoBean.getAnchorSummaryInfo().getRewardRatio() > 0) {
                helper.setText(R.id.winRate, planInfoBean.getAnchorSummaryInfo().getRewardRatio() + "%");
                helper.setGone(R.id.winRateLayout, true);
            } else {
                helper.setGone(R.id.winRateLayout, false);
            }
            helper.setText(R.id.rewardRatioLabel, planInfoBean.getAnchorSummaryInfo().getRewardRatioLabel());
            if (TextUtils.isEmpty(planInfoBean.getPlanInfo().getPlayTypeContent())) {
                helper.setGone(R.id.playType, false);
            } else {
                helper.setGone(R.id.playType, true);
                helper.setText(R.id.playType, planInfoBean.getPlanInfo().getPlayTypeContent());
            }
            String planStatus = planInfoBean.getPlanInfo().getPlanStatus();
            // The status icon is made visible first and then hidden again in the final branch, so
            // only "win", "lose" and "draw" keep an icon.
            helper.setGone(R.id.planStatus, true);
            if (TextUtils.equals(planStatus, "win")) {
                ((ImageView) helper.getView(R.id.planStatus)).setImageResource(R.mipmap.win_icon);
            } else if (TextUtils.equals(planStatus, "lose")) {
                ((ImageView) helper.getView(R.id.planStatus)).setImageResource(R.mipmap.lose_icon);
            } else if (TextUtils.equals(planStatus, "draw")) {
                ((ImageView) helper.getView(R.id.planStatus)).setImageResource(R.mipmap.draw_icon);
            } else {
                helper.setGone(R.id.planStatus, false);
            }
            // A pay diamond of 0 means the plan is free, so both the price and the unlock count
            // are hidden. Any non-zero value shows the price together with the count of users who
            // paid.
            if (planInfoBean.getPlanInfo().getPayDiamond() != 0) {
                helper.getView(R.id.unlockDiamonds).setVisibility(View.VISIBLE);
                helper.setText(R.id.unlockDiamonds, planInfoBean.getPlanInfo().getPayDiamond() + "");

                helper.getView(R.id.unlockNum).setVisibility(View.VISIBLE);
                helper.setText(R.id.unlockNum, String.format("已有%s人解锁", planInfoBean.getAnchorSummaryInfo().getPlanPayDiamondUserCount()));
            } else {
                helper.getView(R.id.unlockDiamonds).setVisibility(View.GONE);
                helper.getView(R.id.unlockNum).setVisibility(View.GONE);
            }

            AuthorPushOrderRecordView recordView = helper.getView(R.id.recordView);
            List<PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean> winLabelList = planInfoBean.getAnchorSummaryInfo().getWinLabelList();
            // Only the first win label is shown. A null or empty list hides the record view.
            if (winLabelList != null && winLabelList.size() > 0) {
                PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean recordInfoBean = winLabelList.get(0);
                recordView.updateUI(recordInfoBean.getLabelType(), recordInfoBean.getContent());
                helper.setGone(R.id.recordView, true);
            } else {
                helper.setGone(R.id.recordView, false);
            }

            ImageView view = helper.getView(R.id.acv);
            // An isLive value of 0 hides the live badge. Any other value loads the animated live
            // drawable into it through GlideUtil.
            if (planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsLive() == 0) {
                view.setVisibility(View.GONE);
            } else {
                GlideUtil.setImg(mContext, R.drawable.live_anin, view, -1);
                view.setVisibility(View.VISIBLE);
            }

            // The home and visiting team text views show only for basketball events, which matches
            // the rule in the expert recommendation list.
            if (TextUtils.equals(planInfoBean.getEventInfo().getEventType(), "篮球")) {
                helper.setGone(R.id.homeTeamText, true);
                helper.setGone(R.id.visitingTeamText, true);
            } else {
                helper.setGone(R.id.homeTeamText, false);
                helper.setGone(R.id.visitingTeamText, false);
            }

            helper.setText(R.id.leagueMatch, planInfoBean.getPlanInfo().getLeagueMatch());
            // The start timestamp is formatted as month-day and hour-minute, for example "03-15
            // 19:30".
            helper.setText(R.id.createTime, TimeUtil.getTime(planInfoBean.getPlanInfo().getStartTimestamp(), "MM-dd HH:mm"));
            helper.setText(R.id.matchName, new StringBuffer().append(planInfoBean.getPlanInfo().getHomeTeam())
                    .append(" VS ").append(planInfoBean.getPlanInfo().getAwayTeam()).toString());
            helper.setText(R.id.typeText, planInfoBean.getEventInfo().getEventType());
            helper.setText(R.id.timeDistance, planInfoBean.getEventInfo().getTimeDistance());
            // hitNum is passed to setText as it is returned by getHitNum here, unlike the expert
            // list, which converts it with String.valueOf.
            helper.setText(R.id.hitNum, planInfoBean.getEventInfo().getHitNum());

            // The reward diamond is compared as the string "0", so only that exact value hides it,
            // and any other text, including an empty string, is shown.
            if (TextUtils.equals(planInfoBean.getEventInfo().getRewardDiamond(), "0")) {
                helper.setGone(R.id.rewardDiamond, false);
            } else {
                helper.setGone(R.id.rewardDiamond, true);
                helper.setText(R.id.rewardDiamond, planInfoBean.getEventInfo().getRewardDiamond());
            }
            RecyclerView specialSkillView = helper.getView(R.id.specialSkill);
            // The skill tag strip is built only when the list has entries, and a new adapter is
            // attached on each bind that has skills.
            if (planInfoBean.getAnchorSummaryInfo().getSpecialSkill() != null && planInfoBean.getAnchorSummaryInfo().getSpecialSkill().size() > 0) {
                initSpecialSkillView(specialSkillView, planInfoBean.getAnchorSummaryInfo().getSpecialSkill());
                specialSkillView.setVisibility(View.VISIBLE);
            } else {
                specialSkillView.setVisibility(View.GONE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plan id is turned into a string to open the detail screen for this row's
                    // plan.
                    NewPushOrderDetailsActivity.start(mContext, planInfoBean.getPlanInfo().getPlanId() + "");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a horizontal, unpaged list of skill labels. Each label fills one item_special_skill
     * row. The layout manager and adapter are replaced on every call, so nothing is shared between
     * rows.
     */
    private void initSpecialSkillView(RecyclerView specialSkillView, List<String> specialSkillLabelList) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specialSkillView.setLayoutManager(manager);
        specialSkillView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill, specialSkillLabelList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.specialSkillText, item);
            }
        });
    }
}
