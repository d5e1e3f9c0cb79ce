/*
 * Binds a mixed feed of plan cards and a top-talent block, choosing the layout from each bean's
 * item type. Plan cards get an optional comment line, then anchor, odds, match and price views,
 * with clicks to the anchor homepage and the plan details screen. The talent block builds tabs
 * from its menu list and a three-column grid whose contents are swapped on tab selection, storing
 * the chosen type back on the bean so a rebind restores it. The constructor's queryType and
 * menuName steer the type tag and are forwarded to the details and ranking screens.
 */
package com.ixvodor.live.ui.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.pushorder.OderTopActivity;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PushOrderAdapter extends BaseMultiItemQuickAdapter<PushOrderBean, BaseViewHolder> {
    /**
     * Query type of the list this adapter serves; compared against 6 when deciding the type tag
     * and forwarded to the details and ranking screens.
     */
    private int queryType;
    /**
     * Name of the currently selected category; a plan whose event type differs from it gets a type
     * tag.
     */
    private String menuName;
    /**
     * Context supplied by the caller; every click handler, image load and emoticon span in this
     * adapter uses it.
     */
    private Context mContext;

    public PushOrderAdapter(List<PushOrderBean> bean, int queryType, String menuName, Context context) {
        super(bean);
        this.queryType = queryType;
        this.menuName = menuName;
        this.mContext = context;

        // 1: plan item, 2: top talent list, 0: empty
        addItemType(1, R.layout.item_push_order);
        addItemType(2, R.layout.item_talent_list);
        addItemType(0, R.layout.item_information_type_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushOrderBean bean) {
        // Type 0 shows the static empty layout and needs no binding, so it falls through the
        // switch.
        int type = bean.getItemType();
        switch (type) {
            case 1:
                // The comment line is bound before the card, so it is set even if showPushOrderUI
                // stops partway on an exception.
                convertComment(helper, bean);
                showPushOrderUI(helper, bean);
                break;
            case 2:
                // showTalentListUI loops over the menu list without its own null check, so a block
                // with no menu is left unbound here.
                if (bean.getTopTalentListInfo().getTalentListMenu() != null)
                    showTalentListUI(helper, bean);
                break;
        }
    }

    /**
     * Shows the legend comment as icon, 2dp gap, grey "name: ", 2dp gap, then the comment text
     * with emoticons turned into spans in a darker grey; hides the row when there is no comment.
     */
    private void convertComment(BaseViewHolder helper, PushOrderBean bean) {
        View layoutComment = helper.getView(R.id.item_layout_comment);
        // getView finds nothing when the inflated layout has no comment row, so this check lets
        // the method run on layouts without it.
        if (layoutComment != null) {
            LegendCommentInfo legendComment = bean.getLegendComment();
            if (legendComment == null) {
                layoutComment.setVisibility(View.GONE);
            } else {
                layoutComment.setVisibility(View.VISIBLE);
                SpanUtils
                        .with((TextView) helper.getView(R.id.item_tv_comment))
                        .appendImage(R.mipmap.deity_comment)
                        .appendSpace(SizeUtils.dp2px(2))
                        .append(legendComment.getUserName() + ": ")
                        .setForegroundColor(Color.parseColor("#999999"))
                        .appendSpace(SizeUtils.dp2px(2))
                        .append(EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(legendComment.getComment())))
                        .setForegroundColor(Color.parseColor("#6E6E6E"))
                        .create();
            }
        }
    }

    /**
     * Fills a plan card from the nested plan, anchor summary and event beans. Views are set both
     * ways, shown or hidden, because holders are recycled between items; setGone(id, true) makes a
     * view visible and false hides it.
     */
    private void showPushOrderUI(BaseViewHolder helper, PushOrderBean bean) {
        // Any exception, such as a missing nested bean, ends binding at that step and is only
        // printed, so later views keep what they last showed.
        try {
            PushOrderBean.PlanListInfoBean planInfoBean = bean.getPlanListInfo();
            String eventType = planInfoBean.getEventInfo().getEventType();
            // Only basketball and football count as sport; this flag gates the play-type label and
            // picks the league colour.
            boolean sport = "篮球".equals(eventType) || "足球".equals(eventType);
            int intent = planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsKing();
            UserPhotoView avatar = helper.getView(R.id.avatar);
            avatar.setPhotoData(planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getAvatar(), intent);
            helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStart.toHomepage(mContext, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUid() + "");
                }
            });

            helper.setText(R.id.username, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUsername());
            //胜率
            if (planInfoBean.getAnchorSummaryInfo().getRewardRatio() > 0) {
                helper.setText(R.id.winRate, planInfoBean.getAnchorSummaryInfo().getRewardRatio() + "%");
                helper.setGone(R.id.winRateLayout, true);
            } else {
                helper.setGone(R.id.winRateLayout, false);
            }

            helper.setText(R.id.rewardRatioLabel, planInfoBean.getAnchorSummaryInfo().getRewardRatioLabel());

            //玩法 sport 判断是否为体育类
            if (!TextUtils.isEmpty(planInfoBean.getPlanInfo().getPlayTypeContent()) && sport) {
                helper.setText(R.id.playType, planInfoBean.getPlanInfo().getPlayTypeContent());
                helper.setGone(R.id.playType, true);
            } else {
                helper.setGone(R.id.playType, false);
            }
            String planStatus = planInfoBean.getPlanInfo().getPlanStatus();
            //显示状态 赢 win,输 lose,平 draw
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

            //多少钻石解锁
            if (planInfoBean.getPlanInfo().getPayDiamond() != 0) {
                helper.getView(R.id.unlockDiamonds).setVisibility(View.VISIBLE);
                helper.setText(R.id.unlockDiamonds, planInfoBean.getPlanInfo().getPayDiamond() + "");
                helper.getView(R.id.unlockNum).setVisibility(View.VISIBLE);
                helper.setText(R.id.unlockNum, String.format("已有%s人解锁", planInfoBean.getAnchorSummaryInfo().getPlanPayDiamondUserCount()));
            } else {
                helper.getView(R.id.unlockDiamonds).setVisibility(View.GONE);
                helper.getView(R.id.unlockNum).setVisibility(View.GONE);
            }

            //显示标签view
            AuthorPushOrderRecordView recordView = helper.getView(R.id.recordView);
            List<PushOrderBean.PlanListInfoBean.AnchorSummaryInfoBean.WinLabelListBean> winLabelListBeans = planInfoBean.getAnchorSummaryInfo().getWinLabelList();
            // Only the first win label is shown in the record view; a null or empty list hides it.
            if (winLabelListBeans != null && winLabelListBeans.size() > 0) {
                PushOrderBean.PlanListInfoBean.AnchorSummaryInfoBean.WinLabelListBean listBean = winLabelListBeans.get(0);
                recordView.updateUI(listBean.getLabelType(), listBean.getContent());
                helper.setGone(R.id.recordView, true);
            } else {
                helper.setGone(R.id.recordView, false);
            }
            //判断主播直播状态
            ImageView acv = helper.getView(R.id.acv);
            // A live flag of 0 hides the animated live badge; any other value loads the animation
            // and shows it.
            if (planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsLive() == 0) {
                acv.setVisibility(View.GONE);
            } else {
                GlideUtil.setImg(mContext, R.drawable.live_anin, acv, -1);
                acv.setVisibility(View.VISIBLE);
            }
            // Home and visiting team captions appear only for basketball events.
            if (TextUtils.equals(eventType, "篮球")) {
                helper.setGone(R.id.homeTeamText, true);
                helper.setGone(R.id.visitingTeamText, true);
            } else {
                helper.setGone(R.id.homeTeamText, false);
                helper.setGone(R.id.visitingTeamText, false);
            }

            // League name is blue for sport events and orange for the rest.
            if (sport) {
                helper.setTextColor(R.id.leagueMatch, Color.parseColor("#0091FF"));
            } else {
                helper.setTextColor(R.id.leagueMatch, Color.parseColor("#EE7340"));
            }

            helper.setText(R.id.leagueMatch, planInfoBean.getPlanInfo().getLeagueMatch());
            helper.setText(R.id.createTime, TimeUtil.getTime(planInfoBean.getPlanInfo().getStartTimestamp(), "MM-dd HH:mm"));
            helper.setText(R.id.matchName, new StringBuffer().append(planInfoBean.getPlanInfo().getHomeTeam()).append(" VS ").append(planInfoBean.getPlanInfo().getAwayTeam()).toString());
            //当前jsonbean中的赛事类型 布局中的赛事类型 当前点击的分类
            if (!TextUtils.equals(menuName, eventType) && queryType != 6) {
                helper.setGone(R.id.typeText, true);
                helper.setText(R.id.typeText, eventType);
            } else {
                helper.setGone(R.id.typeText, false);
            }
            helper.setText(R.id.timeDistance, planInfoBean.getEventInfo().getTimeDistance());

            helper.setText(R.id.hitNum, planInfoBean.getEventInfo().getHitNum());
            // Compared as text, so only the exact string "0" hides the reward; any other value,
            // null included, shows it.
            if (TextUtils.equals(planInfoBean.getEventInfo().getRewardDiamond(), "0")) {
                helper.setGone(R.id.rewardDiamond, false);
            } else {
                helper.setGone(R.id.rewardDiamond, true);
                helper.setText(R.id.rewardDiamond, planInfoBean.getEventInfo().getRewardDiamond());
            }

            RecyclerView skillView = helper.getView(R.id.specialSkill);
            // A non-empty skill list gets a fresh horizontal adapter on every bind; null or empty
            // hides the list.
            if (planInfoBean.getAnchorSummaryInfo().getSpecialSkill() != null && planInfoBean.getAnchorSummaryInfo().getSpecialSkill().size() > 0) {
                initSpecialSkillView(skillView, planInfoBean.getAnchorSummaryInfo().getSpecialSkill());
                skillView.setVisibility(View.VISIBLE);
            } else {
                skillView.setVisibility(View.GONE);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plan id is passed as a string together with this adapter's queryType.
                    NewPushOrderDetailsActivity.start(mContext, planInfoBean.getPlanInfo().getPlanId() + "", queryType);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a horizontal LinearLayoutManager and a one-text adapter over the given skill
     * strings, one skill per row.
     */
    private void initSpecialSkillView(RecyclerView specialSkillView, List<String> string) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        specialSkillView.setLayoutManager(manager);
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill, string) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setVisible(R.id.specialSkillText, true);
                helper.setText(R.id.specialSkillText, item);
            }
        };

        specialSkillView.setAdapter(adapter);
    }

    /**
     * Builds the talent block: title, ranking button, one unselected tab per menu entry, and a
     * three-column grid backed by a list that the tab listener refills.
     */
    private void showTalentListUI(BaseViewHolder helper, PushOrderBean bean) {
        PushOrderBean.TopTalentListInfoBean topTalentInfoBean = bean.getTopTalentListInfo();
        helper.setText(R.id.classifyText, topTalentInfoBean.getTitleName());
        helper.getView(R.id.rankingBtn).setOnClickListener(v -> {
            // The ranking screen opens on this adapter's query type and the bean's currently
            // selected tab type.
            OderTopActivity.jumpOderTop(mContext, queryType, topTalentInfoBean.getCurrentType());
        });
        //显示胜率选项卡
        TabLayout tabLayout = helper.getView(R.id.tabLayout);
        List<PushOrderBean.TopTalentListInfoBean.TalentListMenuBean> talentListMenu = topTalentInfoBean.getTalentListMenu();
        // Tabs are cleared first because a recycled holder keeps the tabs of the item it showed
        // before.
        tabLayout.removeAllTabs();
        for (int m = 0; m < talentListMenu.size(); m++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab carries its menu entry's query type as tag; the listener matches tabs back
            // to entries by this value.
            tab.setTag(talentListMenu.get(m).getQueryType());
            tab.setText(talentListMenu.get(m).getMenuName());
            // Added without selecting, so no selection event fires before the listener below is
            // registered.
            tabLayout.addTab(tab, false);
        }
        // Shared by the grid adapter and the listener: the listener clears and refills it, then
        // notifies the adapter.
        List<PushOrderBean.TopTalentListInfoBean.TalentListMenuBean.MostTopRankInfoBean.RankUserListBean> rankUserListBean = new ArrayList<>();
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        TalentListAdapter talentListAdapter = new TalentListAdapter(rankUserListBean, mContext);
        recyclerView.setAdapter(talentListAdapter);
        // The empty view shows when the selected menu entry has no rank users.
        talentListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.ranking_list_empty, null));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the menu entry whose query type equals the tab's tag, copies its rank
                // users if present, and records that type as the bean's current type so a rebind
                // reselects the same tab.
                rankUserListBean.clear();
                for (int j = 0; j < talentListMenu.size(); j++) {
                    if (tab.getTag() == null || (int) tab.getTag() != talentListMenu.get(j).getQueryType()) {
                        continue;
                    }
                    if (talentListMenu.get(j).getMostTopRankInfo() != null && talentListMenu.get(j).getMostTopRankInfo().getRankUserList() != null) {
                        rankUserListBean.addAll(talentListMenu.get(j).getMostTopRankInfo().getRankUserList());
                    }
                    topTalentInfoBean.setCurrentType(talentListMenu.get(j).getQueryType());
                    break;
                }
                // rankType decides which statistic TalentListAdapter shows in each cell, so it is
                // set before the refresh.
                talentListAdapter.setRankType(topTalentInfoBean.getCurrentType());
                talentListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A current type of 0 selects the first tab; otherwise, e.g. menu types [1, 2, 3] with
        // current type 2 selects index 1, which fires onTabSelected and fills the grid. If no
        // entry matches, no tab is selected and the grid stays empty.
        if (topTalentInfoBean.getCurrentType() == 0 && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        } else {
            for (int j = 0; j < talentListMenu.size(); j++) {
                if (talentListMenu.get(j).getQueryType() == topTalentInfoBean.getCurrentType()) {
                    tabLayout.getTabAt(j).select();
                    break;
                }
            }
        }
    }


}
