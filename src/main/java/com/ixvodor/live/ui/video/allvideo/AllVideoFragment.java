/*
 * Shows the all-videos page: a server-fed banner above a two-column grid of video collections,
 * with pull-to-refresh and load-more. onCreateView finds the views and wires the listeners. The
 * autoRefresh call in initRecyclerView then fires the refresh listener, which loads the first page
 * and the banner. Paging uses a cursor: each request sends queryId, and after a page arrives
 * mCollectionId holds the id of its last collection for the next load-more. itemList is shared
 * with the grid's adapter, so every change to it is followed by notifyDataSetChanged. Tapping a
 * collection opens AllVideosListActivity with that collection's name and id.
 */
package com.ixvodor.live.ui.video.allvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.live.bean.BannerImageList;
import com.ixvodor.live.ui.homepage.BannerImageAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部视频
 */

public class AllVideoFragment extends Fragment {

    private Banner banner;

    private LinearLayout ll_site;

    private LinearLayout ll_site_rv;

    private RelativeLayout rl_all_videos;

    private SmartRefreshLayout refreshLayout;

    /**
     * Holds the hasNextMark of the latest collection page. A refresh sets it to 0 before the new
     * page's value is written.
     */
    private int newHasNextMark = 1;

    private RecyclerView containerRcv;

    private AllVideoAdapter rcvAdapter;

    /**
     * Load-more cursor: the collectionId of the last collection received. 0 requests the first
     * page.
     */
    private int mCollectionId = 0;

    public NestedScrollView nsv_main;

    private Handler mHandler = new Handler();

    /**
     * rcvAdapter reads this same list, so it is cleared and filled in place and never replaced.
     */
    private List<VideoCollections.Collections> itemList = new ArrayList<>();

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);
        //轮播图
        banner = (Banner) view.findViewById(R.id.banner);
        //网络错误
        ll_site = (LinearLayout) view.findViewById(R.id.ll_site);
        containerRcv = (RecyclerView) view.findViewById(R.id.rcv_notify_friend_container);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh_layout);
        //无数据显示
        ll_site_rv = (LinearLayout) view.findViewById(R.id.ll_site_rv);
        //轮播图加推荐视频
        rl_all_videos = (RelativeLayout) view.findViewById(R.id.rl_all_videos);
        //主页父布局
        nsv_main = (NestedScrollView) view.findViewById(R.id.nsv_main);
        containerRcv.setFocusableInTouchMode(false);
        nsv_main.setFocusableInTouchMode(false);

        // Listeners and the grid are set up only after every view above is found, because both use
        // those fields.
        iniClickListener();
        initRecyclerView();
        ll_site.setVisibility(View.GONE);

        iniFunBanner();
        return view;
    }

    /**
     * iniClickListener
     */
    private void iniClickListener() {
        // Tapping the error view hides it and retries only the banner. The collection list reloads
        // through pull-to-refresh.
        ll_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_site.setVisibility(View.GONE);

                iniFunBanner();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Builds the two-column vertical grid over itemList, sends taps to the collection screen, and
     * binds refresh and load-more. It needs containerRcv and refreshLayout to be set already.
     */
    private void initRecyclerView() {
        rcvAdapter = new AllVideoAdapter(getActivity(), itemList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyApp.getInstance());
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        containerRcv.setLayoutManager(layoutManager2);
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setOnclick(new AllVideoAdapter.ClickInterface() {//给recyclerView绑定
            @Override
            public void onItemClick(View view, int position) {
                // position indexes itemList, the same list the adapter reads, so both point to the
                // same collection.
                Intent intent = new Intent(getActivity(), AllVideosListActivity.class);
                intent.putExtra("collectionName", itemList.get(position).getCollectionName());
                intent.putExtra("CollectionId", itemList.get(position).getCollectionId());
                startActivity(intent);
            }
        });

        //下拉刷新与上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getQueryAllVideoCollection(true, 0);

                iniFunBanner();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Continues from the last collection id received. If the last page ended with id
                // 57, this request sends queryId 57.
                getQueryAllVideoCollection(false, mCollectionId);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh starts the refresh animation and calls onRefresh, so the first page and
        // banner load from here.
        refreshLayout.autoRefresh();
    }

    /**
     * 判断是否滚动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Returns true once the visible height plus the scroll offset reach the total scroll
        // range. For example, 800 + 1200 >= 2000. Content shorter than the view also gives true,
        // since the offset is then 0 and the extent equals the range. null gives false.
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    //图片轮播
    private void iniFunBanner() {
        // Fetches the banner images and parses the JSON with Gson into BannerImageList. On
        // success, the banner is rebuilt and the banner block is shown or hidden by the list size.
        mMyAccountInfoImpl.getBannreImageList(18, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("getBannreImageList", "--onSuccess--" + result);
                Gson gson = new Gson();
                BannerImageList bean = gson.fromJson(result, BannerImageList.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        bannerViewInit(bean.getData().getWheelPlayImages());
                        // An empty image list still goes through bannerViewInit above, but the
                        // whole banner-plus-recommendations block is then hidden.
                        if (bean.getData().getWheelPlayImages().size() < 1) {
                            ll_site.setVisibility(View.GONE);
                            rl_all_videos.setVisibility(View.GONE);
                        } else {
                            ll_site.setVisibility(View.GONE);
                            rl_all_videos.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFault(String result) {
                Log.e("iniFunBanner", "--onSuccess--" + result);
                Gson gson = new Gson();
            }
        }));
    }

    //初始化头部轮播图banner
    private void bannerViewInit(List<BannerImage.WheelPlayImagesBean> list) {
        //设置Adapter
        banner.setAdapter(new BannerImageAdapter(list));
        //设置指示器
        banner.setIndicator(new CircleIndicator(getActivity()));
        //设置选中时指示器的颜色
        banner.setIndicatorSelectedColorRes(R.color.alivc_common_font_red);
        //设置默认的指示器
        banner.setIndicatorNormalColorRes(R.color.white);
        //设置指示器位置
        banner.setIndicatorGravity(2);
        //添加轮播的监听事件
        banner.setOnBannerListener((data, position) -> {

            // The tap handler indexes the same list the adapter was built from, so the tapped
            // position matches the image shown. Its event info is passed to IntentStart.jumpEvent.
            IntentStart.jumpEvent(getActivity(), list.get(position).getEventInfo());
        });
        //开始轮播
        banner.start();
    }

    /**
     * @param mRefreshOrLoadMore true 为刷新，false 为加载更多
     * @param queryId            查询起始位置
     */
    private void getQueryAllVideoCollection(Boolean mRefreshOrLoadMore, int queryId) {
        // Requests one page of 20 collections, with queryId as the cursor. mRefreshOrLoadMore
        // chooses whether the result replaces or extends itemList.
        Map<String, Object> map = new HashMap<>();
        map.put("queryId", queryId);
        map.put("pageSize", 20);
        mMyAccountInfoImpl.queryAllVideoCollection(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {

                // The matching spinner is ended first, so it stops even when the body holds no
                // usable data.
                if (mRefreshOrLoadMore) {
                    //刷新
                    refreshLayout.finishRefresh();
                } else {
                    //加载更多
                    refreshLayout.finishLoadMore();
                }
                Gson gson = new Gson();
                VideoCollections bean = gson.fromJson(result, VideoCollections.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (bean.getData().getCollections() != null) {
                            // Only a refresh clears the list and resets the cursor. A load-more
                            // appends to what is already there.
                            if (mRefreshOrLoadMore) {
                                itemList.clear();
                                mCollectionId = 0;
                                newHasNextMark = 0;
                            }
                            itemList.addAll(bean.getData().getCollections());
                            newHasNextMark = bean.getData().getHasNextMark();
                            // The loop leaves mCollectionId at the last collection's id: ids 41,
                            // 44, 57 give 57. An empty page leaves the cursor as it was.
                            for (int i = 0; i < bean.getData().getCollections().size(); i++) {
                                mCollectionId = bean.getData().getCollections().get(i).getCollectionId();
                            }
                        }
                    }

                    // This runs whenever the body parsed, even if data or collections were null,
                    // so the grid always matches itemList.
                    rcvAdapter.notifyDataSetChanged();

                    // The empty view depends on the whole accumulated list, not this page alone. A
                    // load-more that returns nothing keeps it hidden.
                    if (itemList.size() < 1) {
                        ll_site_rv.setVisibility(View.VISIBLE);
                    } else {
                        ll_site_rv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFault(String result) {
                // On failure itemList is kept unchanged. The empty view shows only if nothing has
                // loaded yet.
                if (mRefreshOrLoadMore) {
                    //刷新
                    refreshLayout.finishRefresh();
                } else {
                    //加载更多
                    refreshLayout.finishLoadMore();
                }
                if (itemList.size() < 1) {
                    ll_site_rv.setVisibility(View.VISIBLE);
                } else {
                    ll_site_rv.setVisibility(View.GONE);
                }
            }
        }));
    }

}
