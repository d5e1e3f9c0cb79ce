/*
 * Binds plan search results into item_push_order rows for a RecyclerView, one PlanCollectInfoBean
 * per row. The list's owner calls setSearchContent so that each later bind can pass the current
 * term, together with the author's username, to KeywordColorUtil. convert fills the row's views
 * from the bean's anchor summary, plan and event sections. It hands the comment line to
 * convertComment and the skill chips to initSpecialSkillView. Tapping the avatar opens the
 * author's homepage, and tapping the row opens the plan's detail screen.
 */
package com.ixvodor.live.ui.activity.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

/**
 * description "搜索 > 计划搜索结果列表"
 */
public class PlanAdapter extends BaseQuickAdapter<PlanCollectInfoBean, BaseViewHolder> {

    /**
     * Empty until setSearchContent runs, and read again on every bind, so a row shows whichever
     * term was set when convert last ran for it.
     */
    private String searchContent = "";


    public PlanAdapter(List<PlanCollectInfoBean> data) {
        super(R.layout.item_push_order,data);
    }

    /**
     * This only stores the term; rows already on screen pick it up only when convert runs for them
     * again.
     */
    public void setSearchContent(String searchContent){
        this.searchContent = searchContent;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlanCollectInfoBean planInfoBean) {
        // Every bean field is reached through chained getters. If any step throws, the exception
        // is printed and the row's remaining views keep whatever the recycled holder last showed.
        try {
            //推单评论数据
            convertComment(holder, planInfoBean);
            // The isKing value is passed to UserPhotoView together with the avatar, as the grade
            // it draws with.
            int leaderGrade = planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsKing();
            UserPhotoView photoView = holder.getView(R.id.avatar);
            photoView.setPhotoData(planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getAvatar(),leaderGrade);
            holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStart.toHomepage(mContext,planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUid()+"");
                }
            });

            // The username, the current searchContent and the colour #FF3441 go to
            // KeywordColorUtil.findSearch, and its result becomes the username text.
            holder.setText(R.id.username, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUsername(), searchContent));
            // Here setGone(id, true) makes a view visible and setGone(id, false) makes it GONE. A
            // rewardRatio of 65 shows "65%", while 0 or below hides the whole win-rate block.
            if(planInfoBean.getAnchorSummaryInfo().getRewardRatio() > 0){
                holder.setText(R.id.winRate, planInfoBean.getAnchorSummaryInfo().getRewardRatio() +"%");
                holder.setGone(R.id.winRateLayout,true);
            }else{
                holder.setGone(R.id.winRateLayout,false);
            }
            holder.setText(R.id.rewardRatioLabel,planInfoBean.getAnchorSummaryInfo().getRewardRatioLabel());
            //推单标签
            if(TextUtils.isEmpty(planInfoBean.getPlanInfo().getPlayTypeContent())){
                holder.setGone(R.id.playType,false);
            }else{
                holder.setGone(R.id.playType,true);
                holder.setText(R.id.playType,planInfoBean.getPlanInfo().getPlayTypeContent());
            }

            //推单状态
            String planStatus = planInfoBean.getPlanInfo().getPlanStatus();
            // The status icon is made visible first, so win, lose and draw only need to swap the
            // image. Any other value, including null, falls through and hides the icon.
            holder.setGone(R.id.planStatus,true);
            if(TextUtils.equals(planStatus,"win")){
                ((ImageView)holder.getView(R.id.planStatus)).setImageResource(R.mipmap.win_icon);
            }else if(TextUtils.equals(planStatus,"lose")){
                ((ImageView)holder.getView(R.id.planStatus)).setImageResource(R.mipmap.lose_icon);
            }else if(TextUtils.equals(planStatus,"draw")){
                ((ImageView)holder.getView(R.id.planStatus)).setImageResource(R.mipmap.draw_icon);
            }else{
                holder.setGone(R.id.planStatus,false);
            }

            // A price of 30 shows "30" plus an unlock line built from planPayDiamondUserCount,
            // such as "已有12人解锁". A price of 0 hides both views.
            if (planInfoBean.getPlanInfo().getPayDiamond() != 0) {
                holder.getView(R.id.unlockDiamonds).setVisibility(View.VISIBLE);
                holder.setText(R.id.unlockDiamonds, planInfoBean.getPlanInfo().getPayDiamond()+"");
                holder.getView(R.id.unlockNum).setVisibility(View.VISIBLE);
                holder.setText(R.id.unlockNum,String.format("已有%s人解锁", planInfoBean.getAnchorSummaryInfo().getPlanPayDiamondUserCount()));

            } else {
                holder.getView(R.id.unlockDiamonds).setVisibility(View.GONE);
                holder.getView(R.id.unlockNum).setVisibility(View.GONE);
            }
            AuthorPushOrderRecordView recordView = holder.getView(R.id.recordView);
            List<PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean> winLabelList = planInfoBean.getAnchorSummaryInfo().getWinLabelList();
            // Only the first win label is displayed; a null or empty list hides the record view.
            if(winLabelList != null && winLabelList.size()>0){
                PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean winLabelListBean = winLabelList.get(0);
                recordView.updateUI(winLabelListBean.getLabelType(),winLabelListBean.getContent());
                holder.setGone(R.id.recordView,true);
            }else{
                holder.setGone(R.id.recordView,false);
            }

            ImageView acv = holder.getView(R.id.acv);
            // Any isLive value other than 0 counts as live and loads the live_anin drawable into
            // the badge.
            if(planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsLive() == 0){
                acv.setVisibility(View.GONE);
            }else{
                GlideUtil.setImg(mContext,R.drawable.live_anin,acv,-1);
                acv.setVisibility(View.VISIBLE);
            }

            // The home and visiting labels appear only when the event type is exactly "篮球"
            // (basketball); every other type hides them.
            if(TextUtils.equals(planInfoBean.getEventInfo().getEventType(),"篮球")){
                holder.setGone(R.id.homeTeamText,true);
                holder.setGone(R.id.visitingTeamText,true);
            }else{
                holder.setGone(R.id.homeTeamText,false);
                holder.setGone(R.id.visitingTeamText,false);
            }
            holder.setText(R.id.leagueMatch,planInfoBean.getPlanInfo().getLeagueMatch());
            // startTimestamp is formatted by TimeUtil with the pattern MM-dd HH:mm.
            holder.setText(R.id.createTime, TimeUtil.getTime(planInfoBean.getPlanInfo().getStartTimestamp(),"MM-dd HH:mm"));
            // Produces text such as "TeamA VS TeamB" from the plan's home and away team names.
            holder.setText(R.id.matchName,new StringBuffer().append(planInfoBean.getPlanInfo().getHomeTeam()).append(" VS ").append(planInfoBean.getPlanInfo().getAwayTeam()).toString());
            holder.setText(R.id.typeText,planInfoBean.getEventInfo().getEventType());
            holder.setText(R.id.timeDistance,planInfoBean.getEventInfo().getTimeDistance());
            holder.setText(R.id.hitNum,planInfoBean.getEventInfo().getHitNum());
            // rewardDiamond is a string, so only the exact text "0" hides the view; any other
            // value is shown as it is.
            if(TextUtils.equals(planInfoBean.getEventInfo().getRewardDiamond(),"0")){
                holder.setGone(R.id.rewardDiamond,false);
            }else {
                holder.setGone(R.id.rewardDiamond,true);
                holder.setText(R.id.rewardDiamond,planInfoBean.getEventInfo().getRewardDiamond());
            }

            RecyclerView rvLabel = holder.getView(R.id.specialSkill);
            // Each bind creates a new layout manager and inner adapter, replacing whatever the
            // recycled RecyclerView held for its previous row.
            if(planInfoBean.getAnchorSummaryInfo().getSpecialSkill() != null && planInfoBean.getAnchorSummaryInfo().getSpecialSkill().size() >0){
                initSpecialSkillView(rvLabel,planInfoBean.getAnchorSummaryInfo().getSpecialSkill());
                rvLabel.setVisibility(View.VISIBLE);
            }else{
                rvLabel.setVisibility(View.GONE);
            }
            // planId is turned into a string for NewPushOrderDetailsActivity.start.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewPushOrderDetailsActivity.start(mContext,planInfoBean.getPlanInfo().getPlanId()+"");
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 渲染推单评论
     * @param holder
     * @param planInfoBean
     */
    private void convertComment(BaseViewHolder holder, PlanCollectInfoBean planInfoBean) {
        // Layouts without item_layout_comment return null here, and the comment step is skipped
        // for them.
        View view = holder.getView(R.id.item_layout_comment);
        if (view != null) {
            if (planInfoBean.getLegendComment() == null) {
                //无评论
                view.setVisibility(View.GONE);
            } else {
                LegendCommentInfo comment = planInfoBean.getLegendComment();
                view.setVisibility(View.VISIBLE);
                // Builds one spanned line: the deity_comment icon, a 2dp gap, "name: " in #999999,
                // another 2dp gap, then the comment run through EmoticonUtil in #6E6E6E. create()
                // puts the result on item_tv_comment.
                SpanUtils.with((TextView) holder.getView(R.id.item_tv_comment))
                        .appendImage(R.mipmap.deity_comment).appendSpace(SizeUtils.dp2px(2))
                        .append(comment.getUserName() + ": ")
                        .setForegroundColor(Color.parseColor("#999999"))
                        .appendSpace(SizeUtils.dp2px(2))
                        .append(EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(comment.getComment())))
                        .setForegroundColor(Color.parseColor("#6E6E6E"))
                        .create();
            }
        }
    }

    /**
     * 特技
     * @param recyclerView
     * @param specialSkill
     */
    private void initSpecialSkillView(RecyclerView recyclerView,List<String> specialSkill){
        // Lays the skill strings out in one horizontal row, with one item_special_skill view per
        // string, in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill,specialSkill) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.specialSkillText,s);
            }
        });
    }
}
