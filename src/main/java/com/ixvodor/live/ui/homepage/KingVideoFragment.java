/*
 * Shows a vertical list of short-video items from the kAttention request with queryType 4, paged
 * by a videoId cursor, and drives video playback through ScrollCalculatorHelper while the list
 * scrolls. initViews sets up the refresh listener, the list, the scroll listener feeding the
 * helper and the first load; tapping the empty-state layout shows a dialog and reloads. Each
 * response replaces or appends shortVideoList depending on pageNo, advances videoId and
 * hasNextMark, then schedules playVideo after 300 ms, as onResume also does. Becoming visible to
 * the user reloads from the first page.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetAsyncManager;
import com.lormetro.bear.presenter.net.InternetException;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingVideoFragment extends BaseFragment {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    INABadLayout inaBadlayout;
    /**
     * Captured in initViews and null before it runs.
     */
    private Context mContext;
    private BaseQuickAdapter masterAdapter;
    private HotInfoAdapter adapter;
    /**
     * Becomes true in initViews; setUserVisibleHint reloads only after that, when the views exist.
     */
    private boolean isCreate;
    /**
     * Recreated by every resumeVideo call and cleared of pending posts in onDestroyView.
     */
    private Handler mHandler;
    private LinearLayoutManager linearLayoutManager;
    private List<HotInfoListBean> shortVideoList = new ArrayList<>();
    /**
     * Paging cursor: the videoId of the last item in the previous response, with 0 meaning the
     * first page.
     */
    private int videoId = 0;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    //列表滑动判定播放的工具类
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private int pageNo = 1; //分页
    private boolean hasNextMark = false;

    public KingVideoFragment() {
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    }

    /**
     * collectionId is stored in the arguments bundle; the request map built in this class does not
     * include it.
     */
    public static KingVideoFragment newInstance(int collectionId) {
        KingVideoFragment fragment = new KingVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("collectionId", collectionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mContext = getContext();
        isCreate = true;
        // initRecyclerView must run before initAdapter, because the scroll listener reads
        // linearLayoutManager.
        initRefreshLayout();
        initRecyclerView();
        initAdapter();
        initData();
        // A retry keeps the current pageNo and videoId, and both response paths close the dialog
        // again.
        inaBadlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                initData();
            }
        });
    }


    /**
     * 设置滚动监听,自动播放视频
     */
    private void initAdapter() {
        // The play band is the screen's vertical middle plus or minus 150 dp; for example, if
        // getHeight returns 2000 and dp2px(150f) returns 450, the band runs from 550 to 1450.
        int firstTop = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(150f);//滑动中间的位置
        int lastBottom = ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(150f);
        // The helper receives the id of the player view inside each row together with the band
        // limits.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, firstTop, lastBottom);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last argument is the distance between first and last visible positions:
                // positions 3 and 5 give 2, one less than the three rows shown.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        masterAdapter = new HotInfoAdapter(shortVideoList, mContext, false, false, 2);
        mRecyclerView.setAdapter(masterAdapter);
    }


    /**
     * Uses the current cursors as they stand; callers reset pageNo and videoId first when they
     * want the first page.
     */
    private void initData() {
        getMasterVideoListInfo();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the no-more state and both cursors, and the toast appears before
                // the response arrives.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                videoId = 0;
                initData();
                ToastUtils.show(mContext, "已刷新");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests only while the last response set hasNextMark; otherwise the
                // footer is switched to no-more.
                if (hasNextMark) {
                    pageNo++;
                    getMasterVideoListInfo();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        });
    }

    private void getMasterVideoListInfo() {
        Map<String, Object> map = new HashMap<>();
        // pageNo is not sent; the server pages by videoId, and pageNo only decides between
        // replacing and appending.
        map.put("videoId", videoId);
        map.put("queryType", 4);
        new InternetAsyncManager()
                .add(AnchorImpl.api().kAttention(map)
                        .compose(Convert.io_main())
                        .subscribe(bean -> {

                            ReplyKingAttentionMode mode = bean.getData();
                            // Spinners and the dialog are closed before the data is examined, so
                            // they end on every successful response.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            closeDialog();

                            if (mode != null) {
                                List<HotInfoListBean> hotInfoList = mode.getHotInfoList();
                                // The empty layout appears only for an empty first page; on any
                                // later page, even an empty one, the append branch runs.
                                if (pageNo == 1 && hotInfoList.size() == 0) {
                                    UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                                } else {
                                    inaBadlayout.trigger();
                                    // Page 1 replaces the list contents, and later pages append to
                                    // them.
                                    if (pageNo == 1) {
                                        shortVideoList.clear();
                                    }
                                    shortVideoList.addAll(hotInfoList);
                                    masterAdapter.notifyDataSetChanged();

                                    if (mode.getHasNextMark() == 1) {
                                        hasNextMark = true;
                                        // The cursor becomes the videoId of the last item just
                                        // received.
                                        videoId = hotInfoList.get(hotInfoList.size() - 1).getVideoCollectInfo().getVideoId();
                                    } else {
                                        hasNextMark = false;
                                        mRefreshLayout.setNoMoreData(true);
                                    }
                                }
                                // Playback is rescheduled after every response with data,
                                // including an empty first page, so the helper checks the updated
                                // list.
                                resumeVideo();
                            } else {
                                // A response without data shows the empty layout and keeps the
                                // current list.
                                UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                            }

                        }, new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                // On error the list and cursors are kept, and pageNo stays at any
                                // value load-more already raised.
                                UiUtil.showBadLayout(inaBadlayout,"暂无数据！");
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                closeDialog();
                            }
                        })

                );

    }

    /**
     * The visibility hint can arrive before initViews, when the view fields are still null, so the
     * isCreate check holds the reload back until the views are set up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload on becoming visible resets videoId and pageNo, so the response replaces the
        // list with the first page.
        if (isCreate && getUserVisibleHint()) {
            pageNo = 1;
            videoId = 0;
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kingvideo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground schedules playback again.
        resumeVideo();
    }

    /**
     * Each call creates a new Handler, and the 300 ms delay runs playVideo after the list has had
     * time to lay out the rows from the latest notifyDataSetChanged.
     */
    private void resumeVideo() {
        mHandler = new Handler();
        mHandler.postDelayed(() -> scrollCalculatorHelper.playVideo(mRecyclerView), 300);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Removes any still-pending playVideo post so it does not run after the view is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
