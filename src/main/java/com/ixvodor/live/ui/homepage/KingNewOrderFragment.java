/*
 * Shows a paged feed of info items with inline video for the queryType given at creation. Every
 * onResume reloads from the first page. Pull-to-refresh reloads as well, and load-more fetches the
 * next page using a cursor: newId for queryType 1 and planId for queryType 3, each taken from the
 * last item received. The response replaces or appends to hotInfoList, which the adapter reads. It
 * then schedules autoplay through ScrollCalculatorHelper, which the scroll listener also feeds.
 * EventBus registration happens in init and is undone in onDestroyView, together with any pending
 * handler callbacks.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KingNewOrderFragment extends AliFragment {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    INABadLayout inaBadlayout;

    private SkeletonScreen skeletonScreen;
    private HotInfoAdapter adapter;
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    /**
     * Defaults to 1 and is replaced by the "queryType" argument in init.
     */
    private int queryType = 1;
    /**
     * Paging cursors sent to the server; 0 requests from the start, and after a response with more
     * data each holds the id of the last item.
     */
    private int planId = 0;
    private int newId = 0;
    private Handler mHandler;
    /**
     * Passed to the adapter; only queryType 4 sets it to false.
     */
    private boolean mIsLooping = true;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Only decides whether a response replaces or appends rows; it is never put in the request
     * map.
     */
    private int pageNo = 1;
    private boolean hasNextMark = false;

    public static KingNewOrderFragment newInstance(int queryType) {
        KingNewOrderFragment fragment = new KingNewOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", queryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        ButterKnife.inject(this,view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // queryType must be read before initAdapter, because it decides mIsLooping there.
        if (getArguments() != null) {
            queryType = getArguments().getInt("queryType");
        }
        initRefreshLayout();
        initAdapter();
        // Tapping the error layout retries from the first page.
        inaBadlayout.setOnClickListener(v -> queryBallAllInfo(true));
        fitStatusBar(false,true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this page clears the no-more footer and reloads from the first page;
        // queryBallAllInfo(true) also resets the cursor for the current type.
        mRefreshLayout.setNoMoreData(false);
        planId = 0;
        queryBallAllInfo(true);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // pageNo and the cursor are reset inside queryBallAllInfo(true), not here.
                refreshLayout.setNoMoreData(false);
                queryBallAllInfo(true);
                showToast("已刷新");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes false so the cursor saved from the previous response is kept
                // and sent.
                if (hasNextMark) {
                    pageNo++;
                    queryBallAllInfo(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                    showToast(getString(R.string.srl_footer_nothing));
                }
            }
        });
    }

    private void initAdapter() {
        // The autoplay band is 360 dp tall and centred on the screen. Example: a 1920 px screen at
        // density 3 gives 540 px for 180 dp, so top is 420 and bottom is 1500.
        int skimvideoTop = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(180);
        int skimvideoBottom = ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, skimvideoTop, skimvideoBottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        if (queryType == 4) {
            mIsLooping = false;
        }
        // The adapter holds hotInfoList itself, so in-place edits followed by notifyDataSetChanged
        // show up.
        adapter = new HotInfoAdapter(hotInfoList, getContext(), true, mIsLooping,3);
        adapter.setPlayerListener(position -> {
            TopSmoothScroller smoothScroller = new TopSmoothScroller(getActivity());
            // When the adapter reports a position, the list scrolls smoothly to the row after it.
            smoothScroller.setTargetPosition(position + 1);
            layoutManager.startSmoothScroll(smoothScroller);
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept as fields of the listener so each onScrolled call overwrites them.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The last argument is last minus first, for example 5 - 2 = 3 when rows 2 to 5
                // are visible.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    private void resumeVideo() {
        mHandler = new Handler();
        // playVideo runs 300 ms after the list is updated, through whichever Handler this call
        // creates.
        mHandler.postDelayed(() -> scrollCalculatorHelper.playVideo(mRecyclerView), 300);
    }

    /**
     * Puts eight frozen, non-shimmering placeholder rows over the list, wrapping the real adapter;
     * skeletonScreen keeps the returned handle.
     */
    private void initSkeletonLayout() {
        skeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(adapter)
                .shimmer(false)
                .angle(0)
                .color(R.color.shimmer_color)
                .frozen(true)
                .duration(1000)
                .count(8)
                .load(R.layout.item_information_skeleton)
                .show();
    }

    /**
     * 按 queryType 查询列表；refresh 为 true 时从第一页重新加载
     */
    private void queryBallAllInfo(boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        // A refresh resets pageNo to 1 and clears only the cursor that this queryType sends.
        if (refresh) {
            pageNo = 1;
            if (queryType == 1) {
                newId = 0;
            } else if (queryType == 3) {
                planId = 0;
            }
        }
        // Example: a refresh with queryType 3 sends {queryType: 3, planId: 0}. A load-more after a
        // last planId of 57 sends planId 57. Any other type sends no cursor.
        map.put("queryType", queryType);
        if (queryType == 1) {
            map.put("newId", newId);
        } else if (queryType == 3) {
            map.put("planId", planId);
        }
        addDispose(AnchorImpl.api()
                .kAttention(map)
                .compose(Convert.io_main())
                .subscribe(netJsonBean -> {
                    ReplyKingAttentionMode result = netJsonBean.getData();
                    // A null data payload shows the server message as a toast instead of changing
                    // the list.
                    if (result != null) {
                        finishRefreshLayout();
                        List<HotInfoListBean> list = result.getHotInfoList();
                        // An empty first page shows the no-data layout; this branch does not clear
                        // hotInfoList.
                        if (pageNo == 1 && list.size() == 0) {
                            finishRefreshLayout();
                            UiUtil.showBadLayout(inaBadlayout, "暂无数据");
                        } else {
                            inaBadlayout.trigger();
                            // Rows are cleared only for the first page, so later pages append.
                            if (pageNo == 1) {
                                hotInfoList.clear();
                            }
                            // The cursor is taken from the last item of this page only when the
                            // server reports more data.
                            if (result.getHasNextMark() == 1) {
                                hasNextMark = true;
                                if (queryType == 1) {
                                    newId = list.get(list.size() - 1).getNewsCollectInfo().getNewInfo().getNewId();
                                } else if (queryType == 3) {
                                    planId = list.get(list.size() - 1).getPlanCollectInfo().getPlanInfo().getPlanId();
                                }
                            } else {
                                hasNextMark = false;
                                // With no more data, the footer is set to no-more and the
                                // load-more is finished in that state.
                                mRefreshLayout.setNoMoreData(true);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            hotInfoList.addAll(list);
                            adapter.notifyDataSetChanged();
                            // After each list update, autoplay is scheduled again for the rows now
                            // on screen.
                            resumeVideo();
                        }
                    } else {
                        finishRefreshLayout();
                        Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        finishRefreshLayout();
                        // A failed request finishes both indicators and shows the no-data layout;
                        // existing rows are kept.
                        UiUtil.showBadLayout(inaBadlayout, "暂无数据！");
                    }
                }));
    }

    /**
     * Finishes both indicators, because this one handler serves refresh and load-more.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_king_newpushorder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msgEvent) {
        // The message id is read and then ignored; the method also gives the class the @Subscribe
        // method EventBus needs for register.
        msgEvent.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // Removes any pending playVideo, so it does not run against the list field that
            // ButterKnife.reset has just set to null.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
