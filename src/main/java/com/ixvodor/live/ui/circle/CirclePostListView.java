/*
 * Custom RelativeLayout that shows a paged, vertically scrolling list of circle posts and fetches
 * each page from the server. The host configures it through chained setters (refresh layout,
 * status layout, query type, circle id, uid) and then calls get_circle_post_list. Each response
 * either replaces or extends itemList, which the adapter renders. A scroll listener passes the
 * visible positions to ScrollCalculatorHelper so videos inside a band around the screen centre can
 * play automatically. The view registers with EventBus when its layout is inflated, unregisters on
 * detach, and reruns a refresh when event 105 arrives.
 */
package com.ixvodor.live.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lormetro.bear.immersion.RichTextView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.PostList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子作品动态数据
 */
public class CirclePostListView extends RelativeLayout {

    private Context mContext;
    private RecyclerView recyclerView;
    private CirclePostAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private LinearLayoutManager linearLayoutManager;
    private Handler mHandler;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Handed to the adapter at construction and afterwards only cleared or appended in place, with
     * each change followed by notifyDataSetChanged.
     */
    private List<PostInfoList> itemList = new ArrayList<>();
    /**
     * 1-based page index: reset to 1 on refresh, raised before a load-more request and lowered
     * again if that request fails, so the failed page is requested again next time.
     */
    private int pageNo = 1;
    /**
     * Optional; every use is null-checked, so the list also works without an outer refresh layout.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Optional status layout for normal, empty and error states; null-checked at each use.
     */
    private MultipleStatusLayout state_layout;
    //作品类型
    private int postQueryType;
    //圈子id
    private int circleId;
    //用户id
    private String uid;
    /**
     * Last square query type requested, with -1 meaning the parameter was not sent; the
     * event-driven refresh reuses it.
     */
    private int squareQueryType;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CirclePostAdapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    /**
     * Stores the context only; unlike the two-argument constructor it does not inflate the layout,
     * so recyclerView and adapter stay null.
     */
    public CirclePostListView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CirclePostListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView();
    }

    /**
     * Inflation must come first because findViewById and initAdapter need the inflated
     * RecyclerView; the isRegistered check avoids registering the same subscriber twice, which
     * EventBus rejects.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_circle_post_list, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initAdapter();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public CirclePostListView setmRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
        return this;
    }

    public CirclePostListView setState_layout(MultipleStatusLayout state_layout) {
        this.state_layout = state_layout;
        return this;
    }

    /**
     * Also updates the adapter's copy when the adapter already exists; it is null only when the
     * one-argument constructor was used.
     */
    public CirclePostListView setPostQueryType(int postQueryType) {
        this.postQueryType = postQueryType;
        if (adapter != null) {
            adapter.setPostQueryType(postQueryType);
        }
        return this;
    }

    public CirclePostListView setCircleId(int circleId) {
        this.circleId = circleId;
        return this;
    }

    public CirclePostListView setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * The adapter's share callback reads mListener when it fires, so setPostListListener may be
     * called after this runs. Auto-play band: with a 1920 px screen and 180 dp equal to 540 px,
     * smallSize is 960 - 540 = 420 and bigSize is 960 + 540 = 1500.
     */
    @SuppressLint("RestrictedApi")
    private void initAdapter() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CirclePostAdapter(mContext, itemList);
        adapter.setCirclePostAdapterListener((position, item) -> {
            if (mListener != null) {
                mListener.share(position, item);
            }
        });
        recyclerView.setAdapter(adapter);
        //滑动视频自动播放的可见区域范围
        int smallSize = (ScreenUtils.getHeight(mContext) / 2) - DensityUtil.dp2px(180);
        int bigSize = (ScreenUtils.getHeight(mContext) / 2) + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, smallSize, bigSize);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);

            }

        });
    }


    /**
     * Creates a new Handler on the calling thread's looper each time and runs the auto-play check
     * after 300 ms.
     */
    private void resumeVideo() {
        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            //自动播放
            scrollCalculatorHelper.playVideo(recyclerView);
        }, 300);
    }

    /**
     * Replaces the contents in place, so the list instance the adapter got at construction remains
     * the one being changed.
     */
    public void setCircleNewsData(List<PostInfoList> list) {
        itemList.clear();
        itemList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 圈子作品数据请求
     * true 刷新  false 加载更多
     */
    public void get_circle_post_list(boolean isRefresh) {
        // -1 tells the two-argument version to leave squareQueryType out of the request.
        get_circle_post_list(isRefresh, -1);
    }

    /**
     * 圈子作品数据请求
     * true 刷新  false 加载更多
     */
    public void get_circle_post_list(boolean isRefresh, int squareQueryType) {
        // Stored even when it is -1, so the event-driven refresh repeats exactly this query.
        this.squareQueryType = squareQueryType;
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        //作品类型
        map.put("postQueryType", postQueryType);
        // circleId is sent only for post query types 2, 3 and 5; other types omit it.
        if (this.postQueryType == 2 || this.postQueryType == 3 || this.postQueryType == 5) {
            map.put("circleId", circleId);
        }
        if (this.postQueryType == 4) {
            //作品类型为个人作品时需要参数
            map.put("uid", uid);
        }
        map.put("pageNo", pageNo);
        if (squareQueryType != -1) {
            //广场作品查询类型
            map.put("squareQueryType", squareQueryType);
        }
        mAnchorImpl.get_circle_post_list(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                // Stops the refresh and load-more indicators before parsing, so they stop even
                // when the server reports an error.
                finishRefreshLayout();
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                }
                NetJsonBean<PostList> response = GsonTool.json2Bean(s, new TypeToken<NetJsonBean<PostList>>() {
                }.getType());
                if (response.isSuccess()) {
                    // A hasNextMark of 0 switches the footer to no-more-data; any other value
                    // leaves load-more enabled.
                    if (response.getData().getHasNextMark() == 0) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // The old items are cleared only after a successful refresh response, so a
                    // failed refresh keeps the previous list on screen.
                    if (isRefresh) {
                        itemList.clear();
                    }
                    itemList.addAll(response.getData().getPostInfoList());
                    adapter.setSquareQueryType(squareQueryType);
                    adapter.setPostQueryType(postQueryType);
                    adapter.notifyDataSetChanged();
                    if (itemList.size() <= 0) {
                        if (state_layout != null) {
                            // For query type 1 the empty text is clickable and characters 6 to 10
                            // are shown in red; other types show a plain empty message.
                            if (postQueryType == 1) {
                                TextView tv = state_layout.setEmptyText(Html.fromHtml("暂无内容，请加入圈子").toString())
                                        .changePageState(MultipleStatusLayout.PageState.EMPTY);
                                state_layout.getFrameLayout().setBackgroundColor(getResources().getColor(R.color.ColorTransparent));
                                RichTextView.setPartialColor(tv, 6, 10, R.color.red);
                                // Logged-out users are sent to login first; logged-in users open
                                // the circle list with circleType 1.
                                tv.setOnClickListener(v -> {
                                    if (!SignOutUtil.getIsLogin()) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        mContext.startActivity(intent);
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, CircleListActivity.class);
                                    intent.putExtra("circleType", 1);
                                    mContext.startActivity(intent);
                                });
                            } else {
                                state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                            }
                        }
                    }
                } else {
                    // Undoes the page increment of a failed load-more; a failed refresh already
                    // left pageNo at 1.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    if (state_layout != null) {
                        state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    }
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String s) {
                if (!isRefresh) {
                    pageNo--;
                }
                finishRefreshLayout();
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 关闭刷新视图
     */
    private void finishRefreshLayout() {
        // Both indicators are finished because one callback serves both refresh and load-more
        // requests.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgId() == 105) {
            get_circle_post_list(true, squareQueryType);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Optional share callback; null-checked each time the adapter reports a share.
     */
    private PostListListener mListener;

    public void setPostListListener(PostListListener mListener) {
        this.mListener = mListener;
    }

    public interface PostListListener {
        void share(int position, PostInfoList item);
    }
}
