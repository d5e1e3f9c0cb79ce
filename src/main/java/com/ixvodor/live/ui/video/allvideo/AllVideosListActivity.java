/*
 * Shows the videos of one collection in a two-column grid with pull-to-refresh and load-more.
 * onCreate reads the collection name and id from the starting intent, then sets up the views and
 * the grid. The autoRefresh call in initRecyclerView loads the first page. Each request sends
 * CollectionId plus queryId as a cursor, and after each page mVideoId holds the last video's id
 * for the next load-more. Tapping a video opens LkVideoListActivity with that video's id and the
 * collection id.
 */
package com.ixvodor.live.ui.video.allvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.video.LkVideoListActivity;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频集合
 */
public class AllVideosListActivity extends AppCompatActivity {

    private RecyclerView containerRcv;
    private AllVideoListAdapter rcvAdapter;
    private LinearLayout ll_site_rv;
    private ImageView iv_finish;
    private TextView tv_title;

    /**
     * Read from the intent extra "CollectionId", and 0 if the extra is absent. It is sent with
     * every page request and passed on when a video is opened.
     */
    private int CollectionId = 0;
    private int newHasNextMark = 1;

    private String collectionName;

    /**
     * Load-more cursor: the id of the last video received. It is 0 before the first page and after
     * each refresh.
     */
    private int mVideoId = 0;

    private SmartRefreshLayout refreshLayout;
    private Handler mHandler = new Handler();

    /**
     * rcvAdapter reads this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<VideoByCollections.ShortVideoList> itemList = new ArrayList<>();

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StateUtils.setLightStatusBar(this, false);
        StateUtils.setStatusBarColor(this, R.color.black);

        // The extras must be read before iniView runs, because iniView puts collectionName into
        // the title.
        try {
            Intent intent = getIntent();
            collectionName = intent.getStringExtra("collectionName");
            CollectionId = intent.getIntExtra("CollectionId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_all_video_list);

        iniView();
        iniClickListener();
        initRecyclerView();
    }

    private void iniView() {
        //视频标题
        tv_title = (TextView) findViewById(R.id.tv_title);

        //关闭
        iv_finish = (ImageView) findViewById(R.id.iv_finish);

        //视频列表
        containerRcv = (RecyclerView) findViewById(R.id.rcv_notify_friend_container);

        //刷新布局
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh_layout);

        //无数据显示
        ll_site_rv = (LinearLayout) findViewById(R.id.ll_site_rv);


        // Appending "" turns a missing name into the text "null" rather than passing null to
        // setText.
        tv_title.setText(collectionName + "");
    }

    /**
     * iniClickListener
     */
    private void iniClickListener() {
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initRecyclerView() {
        rcvAdapter = new AllVideoListAdapter(AllVideosListActivity.this, itemList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyApp.getInstance());
        GridLayoutManager layoutManager2 = new GridLayoutManager(AllVideosListActivity.this, 2);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        containerRcv.setLayoutManager(layoutManager2);
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setOnclick(new AllVideoListAdapter.ClickInterface() {//给recyclerView绑定
            @Override
            public void onItemClick(View view, int position) {
                // Opens LkVideoListActivity with the tapped video's id and this collection's id.
                LkVideoListActivity.startVideoList(AllVideosListActivity.this, itemList.get(position).getVideoId(), CollectionId);
            }
        });

        //下拉刷新与上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging at queryId 0.
                getQueryShortVideoByCollection(true, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("refreshLayout", mVideoId + "");
                // Continues from the last video id received. A page ending with id 903 makes this
                // request send queryId 903.
                getQueryShortVideoByCollection(false, mVideoId);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.autoRefresh();
    }


    /**
     * 判断是否滚动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Returns true once extent plus offset reach the scroll range, for example 600 + 1400 >=
        // 2000. Content shorter than the view also counts as bottom. null gives false.
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    /**
     * @param mRefreshOrLoadMore true 为刷新，false 为加载更多
     * @param queryId            查询起始位置
     */
    private void getQueryShortVideoByCollection(Boolean mRefreshOrLoadMore, int queryId) {
        // Builds one page request of 10 videos in CollectionId, with queryId as the cursor.
        // mRefreshOrLoadMore chooses whether the result replaces or extends itemList.
        Map<String, Object> map = new HashMap<>();
        map.put("queryId", queryId);
        map.put("pageSize", 10);
        map.put("collectionId", CollectionId);
        mMyAccountInfoImpl.queryShortVideoByCollection(map, new OnSuccess(AllVideosListActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Ends the matching spinner first, whether or not the body parses.
                if (mRefreshOrLoadMore) {
                    //刷新
                    refreshLayout.finishRefresh();
                } else {
                    //加载更多
                    refreshLayout.finishLoadMore();
                }

                Log.e("iniInfo", mVideoId + "--onSuccess--" + result);
                Gson gson = new Gson();
                VideoByCollections bean = gson.fromJson(result, VideoByCollections.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (bean.getData().getShortVideoList() != null) {
                            // Only a refresh clears the list and resets the cursor. A load-more
                            // appends.
                            if (mRefreshOrLoadMore) {
                                itemList.clear();
                                mVideoId = 0;
                            }
                            itemList.addAll(bean.getData().getShortVideoList());
                            // Leaves mVideoId at the last video's id: ids 880, 891, 903 give 903.
                            // An empty page leaves the cursor as it was.
                            for (int i = 0; i < bean.getData().getShortVideoList().size(); i++) {
                                mVideoId = bean.getData().getShortVideoList().get(i).getVideoId();
                            }
                        }
                    }

                    // This runs whenever the body parsed, even if the video list was null, so the
                    // grid matches itemList.
                    rcvAdapter.notifyDataSetChanged();

                    // The empty view follows the whole accumulated list, not this page alone.
                    if (itemList.size() < 1) {
                        ll_site_rv.setVisibility(View.VISIBLE);
                    } else {
                        ll_site_rv.setVisibility(View.GONE);
                    }
                    if (isSlideToBottom(containerRcv)) {
                        if (mRefreshOrLoadMore) {

                        }
                    }

                }
            }

            @Override
            public void onFault(String result) {
                if (mRefreshOrLoadMore) {
                    //刷新
                    refreshLayout.finishRefresh();
                } else {
                    //加载更多
                    refreshLayout.finishLoadMore();
                }
                // On failure the loaded videos stay. The empty view shows only if nothing has
                // loaded yet.
                if (itemList.size() < 1) {
                    ll_site_rv.setVisibility(View.VISIBLE);
                } else {
                    ll_site_rv.setVisibility(View.GONE);
                }

                Log.e("iniInfo", "--onSuccess--" + result);
            }
        }));
    }
}
