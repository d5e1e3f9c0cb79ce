/*
 * Shows the current user's anchor page: a header with name, avatar, win rate, up to two labels and
 * the last ten results, and below it a paged list of history plans. init takes the room id from
 * the signed-in user and wires both RecyclerViews and the refresh layout. initViewsData then fires
 * two independent requests through AnchorImpl, whose JSON answers are parsed with GsonTool and
 * rendered by initPlanCountInfo and by the list callback. Pull-to-refresh restarts from page 1,
 * load-more advances the shared pageNo field, and a failed page steps it back. The right title
 * button opens the screen for publishing a plan.
 */
package com.ixvodor.live.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorPlanCountInfoResp;
import com.ixvodor.live.modle.response.AnchorPlanListResp;
import com.ixvodor.live.modle.response.Plan;
import com.ixvodor.live.modle.response.RecentPlanResult;
import com.ixvodor.live.modle.response.WinLabel;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.adapter.LiveTenProjectRecordAdapter;
import com.ixvodor.live.ui.adapter.MyLiveProjectHistoryGameAdapter;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主播页
 */

public class LiveProjectActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_name;
    TextView tv_win_rate;
    UserPhotoView iv_head;
    TextView tv_tag_1;
    TextView tv_tag_2;
    LinearLayout ll_plan_default;
    LinearLayout ll_anchor_video;
    LinearLayout ll_tag;
    RefreshLayout refreshLayout;
    TextView tv_no_data;
    RecyclerView rv_ten_record;
    RecyclerView rv_anchor_project_history;
    LinearLayout mWinRateLL;

    private AnchorImpl mAnchorImpl;

    /**
     * Latest header response, kept so gotoUserInfo can read the H5 page url. It is null until the
     * first successful load.
     */
    private AnchorPlanCountInfoResp mAnchorPlanCountInfoResp;
    private AnchorPlanListResp mAnchorPlanListResp;
    private String mRoomId;
    private List<RecentPlanResult> mRecentPlanResultList;
    private LiveTenProjectRecordAdapter mLiveTenProjectRecordAdapter;

    private List<Plan> mPlanList;
    private MyLiveProjectHistoryGameAdapter mLiveProjectHistoryGameAdapter;

    /**
     * 1-based page index of the history list. It is advanced by load-more, stepped back when that
     * load-more fails, and reset by refresh.
     */
    private int pageNo = 1;
    /**
     * Total number of 20-item pages from the last successful history response. It stays 0 until
     * then, so load-more does nothing before the first page arrives.
     */
    private int pageCount;

    /**
     * Both lists are created once here and handed to the adapters in initRecyclerView. Later code
     * clears and refills them in place and calls notifyDataSetChanged, instead of assigning new
     * lists.
     */
    public LiveProjectActivity() {
        mAnchorImpl = new AnchorImpl();
        mRecentPlanResultList = new ArrayList<>();
        mPlanList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void init() {
        // The user's id is sent as the room id in both requests, so it must be set before
        // initViewsData runs.
        mRoomId = SignOutUtil.getUserId();

        initRecyclerView();
        initRefreshLayout();
        setTitle("我的推单");
        setTvRight("+发布");
        mTvRight.setTextColor(0xFF333333);

        // 页面数据初始化
        initViewsData();
    }

    private void initViewsData() {
        // Resetting the field to 1 makes the history request ask for page 1, which replaces the
        // list instead of appending to it.
        this.pageNo = 1;
        // 主播页面信息
        getAnchorPlanCountInfo();
        // 历史推单
        getAnchorPlanList(this.pageNo, 1);
    }

    private void getAnchorPlanCountInfo() {
        // 主播信息，近十场
        mAnchorImpl.getAnchorPlanCountInfo(mRoomId, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The response is parsed into the generic NetJsonBean wrapper. A non-success
                // result shows the server message and leaves the header untouched.
                NetJsonBean<AnchorPlanCountInfoResp> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AnchorPlanCountInfoResp>>() {
                }.getType());
                if (bean.isSuccess()) {
                    initPlanCountInfo(bean.getData());
                } else {
                    Toast.makeText(LiveProjectActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String fault) {
                Toast.makeText(LiveProjectActivity.this, fault, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initPlanCountInfo(AnchorPlanCountInfoResp anchorPlanCountInfoResp) {
        // A null payload keeps whatever the header showed before.
        if (anchorPlanCountInfoResp == null) {
            return;
        }
        this.mAnchorPlanCountInfoResp = anchorPlanCountInfoResp;

        if (this.mAnchorPlanCountInfoResp.getAnchorInfo() != null) {
            String name = anchorPlanCountInfoResp.getAnchorInfo().getUsername();
            tv_name.setText(name);
            // 胜率
            Integer rate = anchorPlanCountInfoResp.getWinRate();
            // Rates below 50 hide the block with INVISIBLE, so it keeps its space. For example, 62
            // shows "62%" and 49 hides the block.
            if (rate == null || rate < 50) {
                mWinRateLL.setVisibility(View.INVISIBLE);
            } else {
                mWinRateLL.setVisibility(View.VISIBLE);
                tv_win_rate.setText(rate + "%");
            }
            // 头像、国王
            iv_head.setPhotoData(anchorPlanCountInfoResp.getAnchorInfo().getAvatar(), anchorPlanCountInfoResp.getAnchorInfo().getIsKing());
        }
        // 标签
        List<WinLabel> winLabel = anchorPlanCountInfoResp.getWinLabelList();
        if (winLabel != null && winLabel.size() > 0) {
            // Only the first two labels are shown; later ones pass through the loop with no
            // effect. An empty or null list changes nothing, so labels from an earlier load stay
            // visible.
            for (int i = 0; i < winLabel.size(); i++) {
                if (i == 0) {
                    ll_tag.setVisibility(View.VISIBLE);
                    tv_tag_1.setVisibility(View.VISIBLE);
                    tv_tag_1.setText(winLabel.get(i).getContent());
                } else if (i == 1) {
                    ll_tag.setVisibility(View.VISIBLE);
                    tv_tag_2.setVisibility(View.VISIBLE);
                    tv_tag_2.setText(winLabel.get(i).getContent());
                }
            }
        }

        // 近十场记录
        List<RecentPlanResult> recentPlanResultList = anchorPlanCountInfoResp.getRecentPlanResultList();
        // The placeholder is swapped for the ten-result strip only when results exist. An empty
        // list leaves both views and the old entries as they are.
        if (recentPlanResultList != null && recentPlanResultList.size() > 0) {
            ll_plan_default.setVisibility(View.GONE);
            ll_anchor_video.setVisibility(View.VISIBLE);
            mRecentPlanResultList.clear();
            mRecentPlanResultList.addAll(anchorPlanCountInfoResp.getRecentPlanResultList());
            mLiveTenProjectRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The pageNo parameter is the page requested, and it can differ from the field of the same
     * name by the time the answer arrives. historyMark is sent as given, and both callers pass 1.
     */
    private void getAnchorPlanList(int pageNo, int historyMark) {
        // 历史推单
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", mRoomId);
        params.put("pageNo", pageNo);
        // The page size must match the divisor in getPageCount, or the computed page count would
        // be wrong.
        params.put("pageSize", 20);
        params.put("historyMark", historyMark);
        mAnchorImpl.getAnchorPlanList(params, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<AnchorPlanListResp> bean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AnchorPlanListResp>>() {
                }.getType());
                if (bean.isSuccess()) {
                    mAnchorPlanListResp = bean.getData();
                    // The page count is recalculated on every successful answer, so a changed
                    // total takes effect on the next load-more.
                    pageCount = getPageCount(mAnchorPlanListResp.getCount());
                    List<Plan> planList = mAnchorPlanListResp.getPlanList();
                    // A non-empty page shows the list, replacing its content on page 1 and
                    // appending on later pages. An empty page shows the no-data text and hides the
                    // list, leaving mPlanList as it was.
                    if (planList != null && planList.size() != 0) {
                        tv_no_data.setVisibility(View.GONE);
                        rv_anchor_project_history.setVisibility(View.VISIBLE);
                        // 观点数据
                        if (pageNo > 1) {
                            mPlanList.addAll(mAnchorPlanListResp.getPlanList());
                        } else {
                            mPlanList.clear();
                            mPlanList.addAll(mAnchorPlanListResp.getPlanList());
                        }
                    } else {
                        tv_no_data.setVisibility(View.VISIBLE);
                        rv_anchor_project_history.setVisibility(View.GONE);
                    }
                    mLiveProjectHistoryGameAdapter.notifyDataSetChanged();
                } else {
                    // A failed load-more asks for this page again next time, unless a refresh or a
                    // later load-more has moved the page number on meanwhile.
                    if (pageNo > 1 && LiveProjectActivity.this.pageNo == pageNo) LiveProjectActivity.this.pageNo--;
                    Toast.makeText(LiveProjectActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String fault) {
                // Same rollback as for a non-success response, applied here when the request
                // itself fails.
                if (pageNo > 1 && LiveProjectActivity.this.pageNo == pageNo) LiveProjectActivity.this.pageNo--;
                Toast.makeText(LiveProjectActivity.this, fault, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void setListener() {
        iv_head.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_project;
    }

    /**
     * Does nothing until the header data has loaded, since the url comes from that response.
     */
    public void gotoUserInfo() {
        if (mAnchorPlanCountInfoResp == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", mAnchorPlanCountInfoResp.getAnchorCenterH5PageUrl());
        IntentStart.star(this, HtmlActivity.class, bundle);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initViewsData();
                // finishRefresh is called right after the requests are sent, so the indicator
                // closes before their answers arrive.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests only while pages remain. For example, a count of 45 gives 3 pages, so
                // requests stop once page 3 has been asked for and has not failed.
                if (pageCount > pageNo) {
                    pageNo = pageNo + 1;
                    getAnchorPlanList(pageNo, 1);
                }
                // The load-more indicator is closed on every call, including when no request was
                // made because all pages are already loaded.
                refreshlayout.finishLoadMore();
            }
        });
    }

    private void initRecyclerView() {
        mLiveTenProjectRecordAdapter = new LiveTenProjectRecordAdapter(this, mRecentPlanResultList);
        rv_ten_record.setNestedScrollingEnabled(false);
        // The last-ten strip scrolls horizontally; the history list uses the default vertical
        // layout.
        rv_ten_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_ten_record.setAdapter(mLiveTenProjectRecordAdapter);

        mLiveProjectHistoryGameAdapter = new MyLiveProjectHistoryGameAdapter(this, mPlanList);
        rv_anchor_project_history.setNestedScrollingEnabled(false);
        rv_anchor_project_history.setLayoutManager(new LinearLayoutManager(this));
        rv_anchor_project_history.setAdapter(mLiveProjectHistoryGameAdapter);
    }

    private int getPageCount(int count) {
        // Ceiling division by the page size 20. A count of 45 gives 2 full pages plus a remainder
        // of 5, so 3 pages; 40 gives exactly 2, and 0 gives 0.
        int countPage = count / 20;
        if (count % 20 != 0) {
            countPage += 1;
        }
        return countPage;
    }

    @Override
    public void onClick(View v) {
        // Both views registered in setListener route here and are told apart by id. The avatar
        // opens the anchor H5 page, and tv_right opens SendProjectActivity through
        // IntentStart.starLogin.
        if (R.id.iv_head == v.getId()) {
            gotoUserInfo();
        } else if (R.id.tv_right == v.getId()) {
            // 发布推单
            IntentStart.starLogin(this, SendProjectActivity.class);
        }
    }
}
