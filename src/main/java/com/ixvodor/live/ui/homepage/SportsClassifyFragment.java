/*
 * Shows a paged list of sports information items for one sportsType and dataType pair, with
 * pull-to-refresh, load-more, a skeleton placeholder and videos that play as they scroll into a
 * band around the screen's middle. onCreateView inflates and binds the views, onActivityCreated
 * reads the arguments and wires refresh, adapter and skeleton, and onResume, pull-to-refresh and
 * the reload button each reset the paging cursors and request the first page. Load-more requests
 * the next page using newId, planId and videoId, which each response updates from its items. Every
 * request's callback is kept so onDestroyView can dispose all of them after the bound views are
 * reset.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.BallInfoList;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:信息分类选择用的类
 */
public class SportsClassifyFragment extends Fragment {
    private View view;
    private Context mContext;
    /**
     * Package-private rather than private because the generated injector assigns these three
     * fields directly.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    MultipleStatusLayout state_layout;
    private SkeletonScreen skeletonScreen;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private HotInfoAdapter adapter;
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    /**
     * Both stay 1 if the fragment was created without arguments.
     */
    private int sportsType = 1;
    private int dataType = 1;
    /**
     * Passed to the adapter once in initAdapter; it becomes false only for dataType 4.
     */
    private boolean mIsLooping = true;
    /**
     * Paging cursors: the id of the last news, plan and video item received so far, sent with the
     * next request; 0 asks for the first page.
     */
    private int newId = 0;
    private int planId = 0;
    private int videoId = 0;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Created by resumeVideo and kept so onDestroyView can drop a playback post that is still
     * pending.
     */
    private Handler mHandler;
    private OnSuccess ballAllInfoOnSuccess;
    /**
     * Grows by one callback per request and is emptied only in onDestroyView.
     */
    private List<OnSuccess> ballAllInfoOnSuccessList = new ArrayList<>();

    /**
     * The two values travel in the argument Bundle, so they are read back in onActivityCreated
     * rather than stored on the instance.
     */
    public static SportsClassifyFragment newInstance(int sportsType, int dataType) {
        SportsClassifyFragment fragment = new SportsClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sportsType", sportsType);
        bundle.putInt("dataType", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sports_classify, container, false);
        ButterKnife.inject(this, view);
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext must be set before initAdapter, which uses it for the screen height and the
        // layout manager.
        mContext = this.getActivity();
        if (getArguments() != null) {
            sportsType = getArguments().getInt("sportsType");
            dataType = getArguments().getInt("dataType");
        }
        initRefreshLayout();
        initAdapter();
        // Must run after initAdapter, since the skeleton is built around the adapter created
        // there.
        initSkeletonLayout();
        // 点击加载
        state_layout.setReloadListener(() -> queryBallAllInfo(true));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads from the first page and
        // re-enables load-more after an earlier last page.
        mRefreshLayout.setNoMoreData(false);
        newId = 0;
        planId = 0;
        videoId = 0;
        queryBallAllInfo(true);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                newId = 0;
                planId = 0;
                videoId = 0;
                queryBallAllInfo(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryBallAllInfo(false);
            }
        });

    }

    private void initAdapter() {
        //小视频自动播放的中心线的偏移量
        int firstTopMargin = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(180);
        int firstBottomMargin = ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, firstTopMargin, firstBottomMargin);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        if (dataType == 4) {
            mIsLooping = false;
        }
        adapter = new HotInfoAdapter(hotInfoList, getContext(), true, mIsLooping, 3);
        // 播放结束后滚动到下一条
        adapter.setPlayerListener(position -> {
            LinearSmoothScroller smoothScroller = new TopSmoothScroller(getActivity());
            smoothScroller.setTargetPosition(position + 1);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem, firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The count passed is last minus first, so with rows 2 to 5 visible it is 3.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    /**
     * The 300 ms delay lets the rows bound by notifyDataSetChanged lay out before the helper looks
     * for a video to play; each call replaces mHandler with a new Handler.
     */
    private void resumeVideo() {
        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            scrollCalculatorHelper.playVideo(mRecyclerView);
        }, 300);
    }

    private void initSkeletonLayout() {
        // Shows 8 frozen placeholder rows in place of the adapter until skeletonScreen.hide() is
        // called, which happens only on refresh responses.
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

    //查询体育资讯列表
    private void queryBallAllInfo(boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("sportsType", sportsType);
        map.put("dataType", dataType);
        // For single-type lists the cursors of the other types are zeroed, so only the matching
        // cursor is sent; dataType 2 keeps newId, 3 keeps planId, 4 keeps videoId, and 1 sends all
        // three.
        switch (dataType) {
            case 1:
                break;
            case 2:
                planId = 0;
                videoId = 0;
                break;
            case 3:
                newId = 0;
                videoId = 0;
                break;
            case 4:
                newId = 0;
                planId = 0;
                break;
        }
        map.put("newId", newId);
        map.put("planId", planId);
        map.put("videoId", videoId);
        // A new callback is made per request, so a load-more and a refresh can be pending at once;
        // each holds its own isRefresh.
        ballAllInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                //数据返回
                if (isRefresh) {
                    skeletonScreen.hide();
                }
                // Set to normal before parsing; an unsuccessful bean then switches the page to the
                // error state.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);//隐藏维护界面
                finishRefreshLayout();
                //解析数据
                NetJsonBean<BallInfoList> bean = (NetJsonBean<BallInfoList>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<BallInfoList>>() {
                }.getType());
                if (bean.isSuccess()) {
                    //判断是否数据加载结束
                    if (bean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // A refresh replaces the list, a load-more appends to it.
                    if (isRefresh) {
                        hotInfoList.clear();
                    }
                    //是否有信息数据
                    List<HotInfoListBean> beans = bean.getData().getBallInfoList();
                    // Items are scanned in order, so each cursor ends at the last id of its type
                    // on this page; a page of news 10, video 7, news 12 leaves newId 12, videoId 7
                    // and planId unchanged.
                    for (int i = 0; i < beans.size(); i++) {
                        switch (beans.get(i).getDataType()) {
                            case 1:
                                break;
                            case 2:
                                newId = beans.get(i).getNewsCollectInfo().getNewInfo().getNewId();
                                break;
                            case 3:
                                planId = beans.get(i).getPlanCollectInfo().getPlanInfo().getPlanId();
                                break;
                            case 4:
                                videoId = beans.get(i).getVideoCollectInfo().getVideoId();
                                break;
                        }
                    }
                    hotInfoList.addAll(beans);
                    adapter.notifyDataSetChanged();
                    // Checked after appending, so the empty page shows only when the whole list is
                    // empty, not when one load-more page is.
                    if (hotInfoList.size() <= 0) {
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                    // Runs after every successful page, load-more included.
                    resumeVideo();
                } else {//如果接口访问错误  则显示维护界面
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                try {
                    //数据获取失败
                    if (isRefresh) {
                        skeletonScreen.hide();
                    }
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    finishRefreshLayout();
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ballAllInfoOnSuccessList.add(ballAllInfoOnSuccess);
        mAnchorImpl.queryBallAllInfo(map, ballAllInfoOnSuccess);
    }

    /**
     * Ends both the refresh and the load-more spinner, whichever one started the request.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    //注册事件响应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the bound views, so any later callback must not touch them; pending playback
        // posts are removed and the request callbacks are disposed for that reason.
        ButterKnife.reset(this);
        // 解除事件注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // mHandler is null if no successful response has arrived since the fragment was created.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Callbacks from every request made since the fragment was created are disposed, then the
        // list is emptied.
        for (OnSuccess onSuccess : ballAllInfoOnSuccessList) {
            onSuccess.dispose();
        }
        ballAllInfoOnSuccessList.clear();
    }
}
