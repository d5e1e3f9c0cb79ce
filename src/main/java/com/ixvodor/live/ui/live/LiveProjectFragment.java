/*
 * Shows a paged, pull-to-refresh list of plans for one room, fetched from AnchorImpl 20 at a time.
 * initViews wires the refresh layout and the list adapter, then initViewsData requests page 1. The
 * success callback parses the JSON, sets the page state, and either replaces or extends the shared
 * mPlanList before notifying the adapter. Load-more advances pageNo until it reaches pageCount,
 * which comes from the server's total count. The reload button, the refresh gesture and the
 * ProjectDialog callback all restart from page 1.
 */
package com.ixvodor.live.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.ProjectDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.modle.response.AnchorPlanListNewResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveProjectFragment extends BaseFragment implements BaseFragment.ReloadInterface,ProjectDialog.ReloadDataListener {


    /**
     * Assigned by the view injector; initRefreshLayout and initPlanInfoAdapter dereference these
     * two fields, so they must already hold the layout's views when initViews runs.
     */
    RefreshLayout refreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Last page requested: reset to 1 by initViewsData and incremented only by load-more.
     */
    private int pageNo = 1;
    /**
     * Total pages as computed by getPageCount from the last successful response; load-more stops
     * once pageNo reaches it.
     */
    private int pageCount;

    private BaseQuickAdapter planInfoAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The adapter is built over this list, and the code only clears and refills it in place, never
     * reassigning it; the item click handler also indexes into it by position.
     */
    private List<AnchorPlanListNewResp.PlanListBean> mPlanList = new ArrayList<>();
    private AnchorPlanListNewResp mAnchorPlanListResp;
    private String mRoomId;

    /**
     * The room id is stored under the key "uId", which initArguments reads back; the two must stay
     * in sync.
     */
    public static LiveProjectFragment newInstance(String roomId) {

        LiveProjectFragment fragment = new LiveProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if(bundle != null) {
            mRoomId = bundle.getString("uId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_project;
    }

    @Override
    protected void initViews() {
        // Order matters: the refresh listeners and adapter are set up here, before initViewsData
        // issues the first request whose callback calls notifyDataSetChanged on planInfoAdapter.
        setReloadInterface(this);
        initRefreshLayout();
        initPlanInfoAdapter();
    }

    @Override
    protected void initViewsData() {
        // Resetting the field here makes refresh, reload and ProjectDialog reloads always start
        // over from the first page.
        pageNo = 1;
        getAnchorPlanList(pageNo);
    }

    /**
     * The parameter shadows the pageNo field, so the callback's page-1-or-later check uses the
     * page this call asked for, not whatever the field holds when the response arrives.
     */
    private void getAnchorPlanList(int pageNo) {
        Map<String,Object> map = new HashMap<>();
        map.put("roomId", mRoomId);
        map.put("pageNo", pageNo);
        // Must match the divisor 20 in getPageCount, or the page count will not match what the
        // server returns per page.
        map.put("pageSize", 20);
        mAnchorImpl.getAnchorPlanListNew(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<AnchorPlanListNewResp> bean = (NetJsonBean<AnchorPlanListNewResp>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AnchorPlanListNewResp>>(){}.getType());
                if(bean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    mAnchorPlanListResp = bean.getData();
                    pageCount = getPageCount(mAnchorPlanListResp.getCount());
                    // An empty page switches to the EMPTY state and returns before mPlanList or
                    // the adapter is touched.
                    if(mAnchorPlanListResp.getPlanList() == null || mAnchorPlanListResp.getPlanList().size() == 0) {
                        changePageState(PageState.EMPTY);
                        closeDialog();
                        return;
                    }
                    // Page 1 replaces the list, so a refresh does not duplicate rows; later pages
                    // are appended after the existing ones.
                    if(pageNo > 1) {
                        mPlanList.addAll(mAnchorPlanListResp.getPlanList());
                    } else {
                        mPlanList.clear();
                        mPlanList.addAll(mAnchorPlanListResp.getPlanList());
                    }
                    planInfoAdapter.notifyDataSetChanged();
                } else {
                    changePageState(PageState.ERROR);
                }
                // closeDialog runs on every path, whether success, empty, unsuccessful bean or
                // fault, which ends the dialog shown by reloadClickListener.
                closeDialog();
            }

            @Override
            public void onFault(String errorMsg) {
                changePageState(PageState.ERROR);
                closeDialog();
            }
        }));
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request is issued, not from the response
                // callback.
                initViewsData();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with a count of 45, pageCount is 3. After pages 2 and 3 load, pageNo is
                // 3, so the next pull ends with no more data.
                if (pageCount <= pageNo) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // pageNo advances before the request and is not rolled back if the request fails.
                pageNo++;
                getAnchorPlanList(pageNo);
                refreshLayout.finishLoadMore();
            }
        });
    }
    private void initPlanInfoAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        planInfoAdapter = new BaseQuickAdapter<AnchorPlanListNewResp.PlanListBean, BaseViewHolder>(R.layout.item_push_order,mPlanList) {
            @Override
            protected void convert(BaseViewHolder helper, AnchorPlanListNewResp.PlanListBean item) {
                // The whole bind is wrapped in one try/catch. If any nested getter throws, for
                // example because a summary or plan object is null, the trace is printed and the
                // row keeps whatever it had bound up to that point.
                PlanCollectInfoBean bean = null;
                try {
                    bean = item.getPlanCollectInfo();
                    final PlanCollectInfoBean planInfoBean = bean;
                    final int isKing = planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsKing();
                    ((UserPhotoView)helper.getView(R.id.avatar)).setPhotoData(planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getAvatar(), isKing);
                    helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentStart.toHomepage(mContext, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUid() + "");
                        }
                    });
                    helper.setText(R.id.username, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUsername());
                    // setGone(id, true) shows a view and false hides it. Each optional view below
                    // is set in both branches, so a recycled row never keeps the visibility left
                    // by its previous item.
                    if(planInfoBean.getAnchorSummaryInfo().getRewardRatio() > 0.0) {
                        // Example: a ratio of 65.0 is shown as "65.0%".
                        helper.setText(R.id.winRate, planInfoBean.getAnchorSummaryInfo().getRewardRatio() + "%");
                        helper.setGone(R.id.winRateLayout, true);
                    } else {
                        helper.setGone(R.id.winRateLayout, false);
                    }
                    helper.setText(R.id.rewardRatioLabel, planInfoBean.getAnchorSummaryInfo().getRewardRatioLabel());
                    if(TextUtils.isEmpty(planInfoBean.getPlanInfo().getPlayTypeContent())) {
                        helper.setGone(R.id.playType, false);
                    } else {
                        helper.setText(R.id.playType, planInfoBean.getPlanInfo().getPlayTypeContent());
                        helper.setGone(R.id.playType, true);
                    }
                    String planStatus = planInfoBean.getPlanInfo().getPlanStatus();
                    // The status icon is made visible first so a recycled row that had hidden it
                    // shows again; only "win", "lose" and "draw" pick an icon, and any other
                    // value, including null, hides it.
                    helper.setGone(R.id.planStatus, true);
                    if(TextUtils.equals(planStatus,"win")) {
                        ((ImageView)helper.getView(R.id.planStatus)).setImageResource(R.mipmap.win_icon);
                    } else if (TextUtils.equals(planStatus,"lose")) {
                        ((ImageView)helper.getView(R.id.planStatus)).setImageResource(R.mipmap.lose_icon);
                    } else if (TextUtils.equals(planStatus,"draw")) {
                        ((ImageView)helper.getView(R.id.planStatus)).setImageResource(R.mipmap.draw_icon);
                    }else {
                        helper.setGone(R.id.planStatus, false);

                    }

                    // A nonzero price shows the diamond cost, and the unlock-user count is
                    // inserted into the format string; a price of 0 hides both views.
                    if (planInfoBean.getPlanInfo().getPayDiamond() != 0) {
                        helper.getView(R.id.unlockDiamonds).setVisibility(View.VISIBLE);
                        helper.setText(R.id.unlockDiamonds, planInfoBean.getPlanInfo().getPayDiamond() + "");
                        helper.getView(R.id.unlockNum).setVisibility(View.VISIBLE);
                        helper.setText(R.id.unlockNum, String.format("已有%s人解锁", planInfoBean.getAnchorSummaryInfo().getPlanPayDiamondUserCount()));
                    } else {
                        helper.getView(R.id.unlockDiamonds).setVisibility(View.GONE);
                        helper.getView(R.id.unlockNum).setVisibility(View.GONE);
                    }

                    AuthorPushOrderRecordView authorPushOrderRecordView = helper.getView(R.id.recordView);
                    List<PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean> recordViewList = planInfoBean.getAnchorSummaryInfo().getWinLabelList();
                    // Only the first win label is rendered, even when the list holds several.
                    if (recordViewList != null && recordViewList.size() > 0) {
                        PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean winLabelBean = recordViewList.get(0);
                        authorPushOrderRecordView.updateUI(winLabelBean.getLabelType(), winLabelBean.getContent());
                        helper.setGone(R.id.recordView, true);
                    } else {
                        helper.setGone(R.id.recordView, false);
                    }
                    ImageView acv = helper.getView(R.id.acv);
                    // The live indicator shows for any nonzero isLive value and is hidden only for
                    // 0.
                    if (planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsLive() == 0) {
                        acv.setVisibility(View.GONE);
                    } else {
                        GlideUtil.setImg(mContext, R.drawable.live_anin, acv, -1);
                        acv.setVisibility(View.VISIBLE);
                    }
                    // The home and visiting team text views are shown only when the event type
                    // equals this exact literal; every other type hides them.
                    if (TextUtils.equals(planInfoBean.getEventInfo().getEventType(), "篮球")) {
                        helper.setGone(R.id.homeTeamText, true);
                        helper.setGone(R.id.visitingTeamText, true);
                    } else {
                        helper.setGone(R.id.homeTeamText, false);
                        helper.setGone(R.id.visitingTeamText, false);
                    }
                    helper.setText(R.id.leagueMatch, planInfoBean.getPlanInfo().getLeagueMatch());
                    // The start timestamp is shown as month-day and 24-hour time, for example
                    // "03-07 19:30".
                    helper.setText(R.id.createTime, TimeUtil.getTime(planInfoBean.getPlanInfo().getStartTimestamp() ,"MM-dd HH:mm"));
                    // Builds the match title as home team, " VS ", then away team.
                    helper.setText(R.id.matchName,new StringBuffer()
                            .append(planInfoBean.getPlanInfo().getHomeTeam())
                            .append(" VS ")
                            .append(planInfoBean.getPlanInfo().getAwayTeam()).toString());
                    helper.setText(R.id.typeText,planInfoBean.getEventInfo().getEventType());
                    helper.setText(R.id.timeDistance,planInfoBean.getEventInfo().getTimeDistance());
                    helper.setText(R.id.hitNum,planInfoBean.getEventInfo().getHitNum());
                    // Only the exact string "0" hides the reward; any other value, including null,
                    // shows the view with that text.
                    if(TextUtils.equals(planInfoBean.getEventInfo().getRewardDiamond(),"0")){
                        helper.setGone(R.id.rewardDiamond,false);
                    }else {
                        helper.setGone(R.id.rewardDiamond,true);
                        helper.setText(R.id.rewardDiamond,planInfoBean.getEventInfo().getRewardDiamond());
                    }
                    RecyclerView specialSkillView = helper.getView(R.id.specialSkill);
                    // A new horizontal adapter is built for the nested list on every bind of a row
                    // that has skills.
                    if(planInfoBean.getAnchorSummaryInfo().getSpecialSkill() != null && planInfoBean.getAnchorSummaryInfo().getSpecialSkill().size() > 0) {
                        initSpecialSkillView(specialSkillView, planInfoBean.getAnchorSummaryInfo().getSpecialSkill());
                        specialSkillView.setVisibility(View.VISIBLE);
                    } else {
                        specialSkillView.setVisibility(View.GONE);
                    }

                    // The row click opens details for this row's plan id, captured from the bound
                    // item.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewPushOrderDetailsActivity.start(mContext,"" + planInfoBean.getPlanInfo().getPlanId());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mRecyclerView.setAdapter(planInfoAdapter);
        // Opens the same details screen, but resolves the plan id through mPlanList at the clicked
        // position.
        planInfoAdapter.setOnItemClickListener((adapter, view,position) ->
                NewPushOrderDetailsActivity.start(getContext(),String.valueOf(mPlanList.get(position).getPlanCollectInfo().getPlanInfo().getPlanId()))
                );

    }

    /**
     * Shows each skill string as one horizontally scrolled item.
     */
    private void initSpecialSkillView(RecyclerView rvSkill, List<String> specialSkillList) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSkill.setLayoutManager(manager);
        rvSkill.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill, specialSkillList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.specialSkillText, item);
            }
        });
    }

    /**
     * Rounds up to whole pages of 20: a count of 40 gives 2, 41 gives 3, and 0 gives 0, which
     * stops load-more at once.
     */
    private int getPageCount(int count) {
        if (count % 20 == 0) {
            return count / 20;
        } else {
            return count / 20 + 1;
        }
    }

    @Override
    public void reloadClickListener() {
        // Shows the dialog before reloading; every path of the request callback closes it again.
        showDialog();
        initViewsData();
    }

    /**
     * Hands this fragment to ProjectDialog so the dialog can call reloadData.
     */
    public ProjectDialog.ReloadDataListener getReloadDataListener() {
        return this;
    }

    /**
     * Reloads from page 1 without showing the dialog first, unlike reloadClickListener.
     */
    @Override
    public void reloadData() {
        initViewsData();
    }
}
