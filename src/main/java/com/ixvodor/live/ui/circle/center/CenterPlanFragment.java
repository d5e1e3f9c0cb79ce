/*
 * Shows one user's plans as a paged, pull-to-refresh list. initViewsData requests page 1, and
 * load-more requests the next page until the computed page count is reached. Each response either
 * replaces or extends mPlanList, which the adapter renders directly. The item adapter fills each
 * row from nested plan, anchor and event info, hiding widgets whose data is missing, and a tap on
 * a row opens the plan's details screen. Network results set the page state (normal, empty, error)
 * and close the loading dialog, and the reload hook restarts from page 1.
 */
package com.ixvodor.live.ui.circle.center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.modle.response.AnchorPlanListNewResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CenterPlanFragment extends BaseFragment implements BaseFragment.ReloadInterface {

    /**
     * Assigned by the generated view injector and null until injection runs, so initViews must
     * come after it.
     */
    RefreshLayout refreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Highest page requested so far, starting at 1; load-more compares it with pageCount to decide
     * whether another fetch is allowed.
     */
    private int pageNo = 1;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Raw-typed adapter that renders mPlanList itself, so rows change only by editing that list
     * and then calling notifyDataSetChanged.
     */
    private BaseQuickAdapter planInfoAdapter;
    /**
     * Total number of 20-item pages from the last successful response; it stays 0 until one
     * arrives.
     */
    private int pageCount;
    private AnchorPlanListNewResp mAnchorPlanListResp;
    private String mRoomId;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list object.
     */
    private List<AnchorPlanListNewResp.PlanListBean> mPlanList = new ArrayList<>();

    public static CenterPlanFragment newInstance(String roomId) {
        CenterPlanFragment centerPlanFragment = new CenterPlanFragment();
        Bundle bundle = new Bundle();
        // The key "uId" must match the one initArguments reads.
        bundle.putString("uId", roomId);
        centerPlanFragment.setArguments(bundle);

        return centerPlanFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_project;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // The room id is read only when a bundle is passed in; otherwise mRoomId keeps its current
        // value, which is null on a fresh instance.
        if (savedInstanceState != null) {
            mRoomId = savedInstanceState.getString("uId");
        }
    }

    @Override
    protected void initViews() {
        setReloadInterface(this);
        initRefreshLayout();
        initPlanInfoAdapter();
    }

    @Override
    protected void initViewsData() {
        // Reset before fetching so that a later load-more counts from the first page again.
        pageNo = 1;
        getAnchorPlanList(pageNo);
    }

    /**
     * The parameter shadows the field, so the callback sees the page this request was made for
     * even if the field changes before the response arrives.
     */
    private void getAnchorPlanList(final int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", mRoomId);
        map.put("pageNo", pageNo);
        // The page size of 20 must stay in step with the divisor in getPageCount.
        map.put("pageSize", 20);
        mAnchorImpl.getUserCenterPlanList(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                NetJsonBean<AnchorPlanListNewResp> netJsonBean = (NetJsonBean<AnchorPlanListNewResp>) GsonTool.json2Bean(response, new TypeToken<NetJsonBean<AnchorPlanListNewResp>>() {
                }.getType());
                // A response that is not flagged successful shows the error state, the same as a
                // transport failure in onFault.
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    mAnchorPlanListResp = netJsonBean.getData();
                    // Computed before the empty check, so pageCount reflects the latest total even
                    // when this page has no rows.
                    pageCount = getPageCount(mAnchorPlanListResp.getCount());
                    // An empty page shows the empty state and returns before touching mPlanList.
                    // The dialog is closed here because the closing call at the end is skipped.
                    if (mAnchorPlanListResp.getPlanList() == null || mAnchorPlanListResp.getPlanList().size() == 0) {
                        changePageState(PageState.EMPTY);
                        closeDialog();
                        return;
                    }
                    // Later pages append; page 1 clears the list first, so a refresh replaces old
                    // rows instead of duplicating them.
                    if (pageNo > 1) {
                        mPlanList.addAll(mAnchorPlanListResp.getPlanList());
                    } else {
                        mPlanList.clear();
                        mPlanList.addAll(mAnchorPlanListResp.getPlanList());
                    }
                    // Needed because the adapter reads mPlanList directly and is not told about
                    // the in-place changes any other way.
                    planInfoAdapter.notifyDataSetChanged();
                } else {
                    changePageState(PageState.ERROR);
                }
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initViewsData();
                refreshLayout.finishRefresh();
                EventBus.getDefault().post(new MessageEvent(42));

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once the last requested page reaches the page count. For example, a count
                // of 45 gives pageCount 3, so after page 3 the layout reports no more data. This
                // also holds while pageCount is still 0.
                if (pageCount <= pageNo) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                pageNo++;
                getAnchorPlanList(pageNo);
                // Ends the load-more indicator as soon as the request starts, not when it
                // completes.
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Sets up a vertical list whose adapter binds each PlanListBean to an item_push_order row.
     */
    private void initPlanInfoAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        planInfoAdapter = new BaseQuickAdapter<AnchorPlanListNewResp.PlanListBean, BaseViewHolder>(R.layout.item_push_order, mPlanList) {
            @Override
            protected void convert(BaseViewHolder helper, AnchorPlanListNewResp.PlanListBean listBean) {
                // Any exception while reading the nested beans, such as a missing sub-object, is
                // caught and logged. That row then stops binding at that point, and its remaining
                // widgets keep whatever the recycled view already showed.
                try {
                    // Runs first so the comment strip is set even if a later lookup throws.
                    convertComment(helper, listBean);
                    PlanCollectInfoBean planInfoBean = listBean.getPlanCollectInfo();
                    int isKing = planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsKing();
                    UserPhotoView photoView = helper.getView(R.id.avatar);//头像控件
                    photoView.setPhotoData(planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getAvatar(), isKing);
                    helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentStart.toHomepage(mContext, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUid() + "");
                        }
                    });
                    helper.setText(R.id.username, planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getUsername());
                    // In this adapter, setGone(id, true) shows the view and false hides it; a
                    // ratio of 0 or less hides the whole win-rate block.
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
                        helper.setText(R.id.playType, planInfoBean.getPlanInfo().getPlayTypeContent());
                        helper.setGone(R.id.playType, true);
                    }
                    String planStatus = planInfoBean.getPlanInfo().getPlanStatus();
                    // Shown first and hidden again only for unrecognised statuses, because a
                    // recycled row may carry an earlier visibility.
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
                    /**
                     * 解锁钻石和解锁人数 payDiamond有值
                     */
                    if (planInfoBean.getPlanInfo().getPayDiamond() != 0) {
                        // Any nonzero price shows both the price and the unlock count; both are
                        // hidden otherwise.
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
                    // Only the first label is shown; a null or empty list hides the record view.
                    if (winLabelList != null && winLabelList.size() > 0) {
                        PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean winLabelListBean = winLabelList.get(0);
                        recordView.updateUI(winLabelListBean.getLabelType(), winLabelListBean.getContent());
                        helper.setGone(R.id.recordView, true);
                    } else {
                        helper.setGone(R.id.recordView, false);
                    }
                    //直播音符动画
                    ImageView liveAnimation = helper.getView(R.id.acv);
                    // Any nonzero isLive value shows the animated indicator loaded through Glide;
                    // 0 hides it.
                    if (planInfoBean.getAnchorSummaryInfo().getAnchorInfo().getIsLive() == 0) {
                        liveAnimation.setVisibility(View.GONE);
                    } else {
                        GlideUtil.setImg(mContext, R.drawable.live_anin, liveAnimation, -1);
                        liveAnimation.setVisibility(View.VISIBLE);
                    }
                    // The home and away team captions are shown only when the event type is
                    // exactly "篮球".
                    if (TextUtils.equals(planInfoBean.getEventInfo().getEventType(), "篮球")) {
                        helper.setGone(R.id.homeTeamText, true);
                        helper.setGone(R.id.visitingTeamText, true);
                    } else {
                        helper.setGone(R.id.homeTeamText, false);
                        helper.setGone(R.id.visitingTeamText, false);
                    }
                    helper.setText(R.id.leagueMatch, planInfoBean.getPlanInfo().getLeagueMatch());
                    helper.setText(R.id.createTime, TimeUtil.getTime(planInfoBean.getPlanInfo().getStartTimestamp(), "MM-dd HH:mm"));
                    // Joins the team names as "Home VS Away"; a null name is appended as the text
                    // "null".
                    helper.setText(R.id.matchName, new StringBuffer().append(planInfoBean.getPlanInfo().getHomeTeam()).append(" VS ").append(planInfoBean.getPlanInfo().getAwayTeam()).toString());
                    helper.setText(R.id.typeText, planInfoBean.getEventInfo().getEventType());
                    helper.setText(R.id.timeDistance, planInfoBean.getEventInfo().getTimeDistance());
                    helper.setText(R.id.hitNum, planInfoBean.getEventInfo().getHitNum());
                    // Compares as strings, so only the exact text "0" hides the reward; any other
                    // value, null included, shows the view.
                    if (TextUtils.equals(planInfoBean.getEventInfo().getRewardDiamond(), "0")) {
                        helper.setGone(R.id.rewardDiamond, false);
                    } else {
                        helper.setGone(R.id.rewardDiamond, true);
                        helper.setText(R.id.rewardDiamond, planInfoBean.getEventInfo().getRewardDiamond());
                    }
                    RecyclerView recyclerView = helper.getView(R.id.specialSkill);
                    // A null or empty skill list hides the nested list; otherwise a new layout
                    // manager and adapter are created on every bind.
                    if (planInfoBean.getAnchorSummaryInfo().getSpecialSkill() == null || planInfoBean.getAnchorSummaryInfo().getSpecialSkill().size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        initSpecialSkillView(recyclerView, planInfoBean.getAnchorSummaryInfo().getSpecialSkill());
                        recyclerView.setVisibility(View.VISIBLE);
                    }


                    // Opens the details screen with the plan id as a string, the same target as
                    // the adapter-level item click below.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewPushOrderDetailsActivity.start(mContext, planInfoBean.getPlanInfo().getPlanId() + "");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Shows the legend comment strip when the row layout contains it and the plan has a
            // legend comment. The strip holds an icon, the commenter's name in grey, and the
            // comment text with emoticons converted, in a darker grey. The null check on the view
            // lets layouts without the strip bind without it.
            private void convertComment(BaseViewHolder helper, AnchorPlanListNewResp.PlanListBean listBean) {
                View ll_comment = helper.getView(R.id.item_layout_comment);
                if (ll_comment != null) {
                    PlanCollectInfoBean planInfoBean = listBean.getPlanCollectInfo();
                    if (planInfoBean != null && planInfoBean.getLegendComment() != null) {
                        LegendCommentInfo legendCommentInfo = planInfoBean.getLegendComment();
                        ll_comment.setVisibility(View.VISIBLE);
                        TextView commonTv = helper.getView(R.id.item_tv_comment);
                        SpanUtils.with(commonTv)
                                .appendImage(R.mipmap.deity_comment)
                                .appendSpace(SizeUtils.dp2px(2))
                                .append(legendCommentInfo.getUserName() + ": ")
                                .setForegroundColor(Color.parseColor("#999999"))
                                .appendSpace(SizeUtils.dp2px(2))
                                .append(EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(legendCommentInfo.getComment())))
                                .setForegroundColor(Color.parseColor("#6E6E6E"))
                                .create();
                    } else {
                        ll_comment.setVisibility(View.GONE);
                    }
                }
            }
        };
        mRecyclerView.setAdapter(planInfoAdapter);

        planInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the plan by position in mPlanList, the adapter's own data list.
            AnchorPlanListNewResp.PlanListBean listBean = mPlanList.get(position);
            NewPushOrderDetailsActivity.start(getContext(), String.valueOf(listBean.getPlanCollectInfo().getPlanInfo().getPlanId()));
        });
    }

    /**
     * Binds the skill strings to a horizontal list, one item_special_skill row each.
     */
    private void initSpecialSkillView(RecyclerView specialSkillRecyclerView, List<String> specialSkill) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        specialSkillRecyclerView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter skillAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill, specialSkill) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.specialSkillText, item);
            }
        };
        specialSkillRecyclerView.setAdapter(skillAdapter);
    }

    /**
     * Ceiling division by the page size: 45 gives 45/20 = 2 with remainder 5, so 3 pages; 40 gives
     * exactly 2; 0 gives 0.
     */
    private int getPageCount(int count) {
        int pageCount = count / 20;
        return count % 20 != 0 ? ++pageCount : pageCount;
    }

    @Override
    public void reloadClickListener() {
        showDialog();
        initViewsData();
    }
}
