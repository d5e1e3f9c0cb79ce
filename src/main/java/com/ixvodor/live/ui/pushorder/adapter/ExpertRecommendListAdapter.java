/*
 * Binds one of an expert's other plans into a list row, filling league, start time, play type,
 * teams, how long ago it was posted and a hit count. The sport type drives which views show:
 * basketball and football rows show the play-type label and color the league name one way, and any
 * other sport hides the label and uses the other color. Only basketball rows show the two views on
 * either side of the team names.
 */
package com.ixvodor.live.ui.pushorder.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PlanDetailsInfo;

import java.util.List;

public class ExpertRecommendListAdapter extends BaseQuickAdapter<PlanDetailsInfo.ThisExpertOtherPlanListBean, BaseViewHolder> {

    public ExpertRecommendListAdapter(int layoutResId, @Nullable List<PlanDetailsInfo.ThisExpertOtherPlanListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanDetailsInfo.ThisExpertOtherPlanListBean item) {
        helper.setText(R.id.ier_tv_match_name, item.getLeagueMatch());
        helper.setText(R.id.ier_tv_match_time, item.getStartTime());
        helper.setText(R.id.ier_tv_match_type_name, item.getPlayTypeContent());
        // Equality is checked against the exact sport labels, so a null or differently spelled
        // sport type counts as "other".
        boolean isShow = ("篮球".equals(item.getSportType()) || "足球".equals(item.getSportType()));
        // In this adapter library setGone(id, true) makes the view visible and false makes it
        // GONE, so the play-type label shows only for these two sports.
        helper.setGone(R.id.ier_tv_match_type_name, isShow);
        helper.setTextColor(R.id.ier_tv_match_name, Color.parseColor(isShow ? "#0091FF" : "#EE7340"));
        helper.setText(R.id.ier_tv_match_team_name, String.format("%s VS %s", item.getHomeTeam(), item.getAwayTeam()));
        helper.setText(R.id.ier_tv_push_date, item.getTimeDistance());
        // The hit number is turned into a string so that setText uses it as text rather than as a
        // string resource id.
        helper.setText(R.id.ier_tv_show_num, String.valueOf(item.getHitNum()));
        boolean isBasketball = "篮球".equals(item.getSportType());
        helper.setGone(R.id.ier_tv_vs_left, isBasketball);
        helper.setGone(R.id.ier_tv_vs_right, isBasketball);
    }
}
