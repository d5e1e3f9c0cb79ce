/*
 * Builds the follow tab: a user list at the top and a paged feed below it of news, video, plan and
 * post entries, both loaded through AnchorImpl. onActivityCreated finds the views, then sets up
 * the refresh listener and the feed adapter, and only after that sends the first two queries. Each
 * user response carries a flag that switches the user list between a horizontal strip and a
 * vertical list; the vertical list has a batch button that steps followPageNo. The feed keeps a
 * page number and one cursor id per content type, all reset on refresh. After each resume and each
 * successful load, it starts video playback 300 ms later. EventBus messages 6 and 7 reload both
 * lists.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoList;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AttentionBean;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.homepage.adapter.HorizontalFollowAdapter;
import com.ixvodor.live.ui.homepage.adapter.RecommendFollowAdapter;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowFragment extends Fragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView followRV;
    private LinearLayout changeBatchBtn;
    private ImageView changeBatchImage;
    private View line;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private HotInfoAdapter adapter;
    private RecommendFollowAdapter recommendFollowAdapter;
    private HorizontalFollowAdapter horizontalFollowAdapter;
    private Context mContext;
    /**
     * Root view inflated in onCreateView. onActivityCreated finds every child view from it, so it
     * must be set first.
     */
    private View view;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private OnSuccess queryFollowInfoOnSuccess;
    private List<HotInfoListBean> hotInfoList = new ArrayList<>();
    /**
     * Backing list shared by whichever user adapter is current. Each user response clears and
     * refills it.
     */
    private List<AttentionList> followList = new ArrayList<>();
    /**
     * User-list page number, starting at 1. The batch button raises it, refresh resets it to 1,
     * and the server's last-page flag sets it to 0 so the next click goes back to 1.
     */
    private int followPageNo = 1;
    /**
     * One cursor per content type, each holding the id of the last entry of that type seen. All
     * four are sent with every feed request and reset to 0 on refresh.
     */
    private int newId = 0;
    private int videoId = 0;
    private int planId = 0;
    private int postId = 0;
    private int pageNo = 1;
    /**
     * Feed page size, fixed at 30 entries per request.
     */
    private int pageSize = 30;
    /**
     * Each resumeVideo call creates a new handler here. onDestroyView clears pending callbacks on
     * the latest one.
     */
    private Handler mHandler;

    public static HomeFollowFragment newInstance() {
        return new HomeFollowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_home_follow, container, false);
        // Registers here and unregisters in onDestroyView, which ties event handling to the view's
        // lifetime. The check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        followRV = view.findViewById(R.id.followRV);
        changeBatchBtn = view.findViewById(R.id.changeBatchBtn);
        changeBatchImage = view.findViewById(R.id.changeBatchImage);
        line = view.findViewById(R.id.line);
        mContext = getActivity();
        initRefreshLayout();
        initAdapter();
        // Spins the icon once over one second, moves to the next user batch with firstFlag 1, and
        // reloads the feed from its first page.
        changeBatchBtn.setOnClickListener((v) -> {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            changeBatchImage.startAnimation(rotateAnimation);
            followPageNo++;
            queryFollowUserList(1, 3);
            queryFollowInfo(true);
        });
        // First load: the user list with firstFlag 0 and three users per page, plus the first feed
        // page.
        queryFollowUserList(0, 3);
        queryFollowInfo(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * Posts a playback call on a handler for the current thread, here the main thread, to run
     * after 300 ms. onResume and each successful feed load call this method.
     */
    private void resumeVideo(){

        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            scrollCalculatorHelper.playVideo(mRecyclerView);
        }, 300);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                // Refresh starts the user list again at page 1, as well as the feed.
                followPageNo = 1;
                queryFollowUserList(0, 3);
                queryFollowInfo(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more pages only the feed; the user list is left as it is.
                queryFollowInfo(false);
            }
        });
    }

    /**
     * When type is true (server flag 1), shows a horizontal strip and hides the batch button. When
     * false, shows a vertical list with the batch button, a 15dp right margin and half-dp spacing
     * between rows. The two modes also use different background colors.
     */
    private void initFollowAdapter(boolean type) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        for (int i = 0; i < followRV.getItemDecorationCount(); i++) {
            followRV.removeItemDecorationAt(i);
        }
        if (type) {
            changeBatchBtn.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            followRV.setLayoutManager(manager);
            followRV.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // followRV's parent must be a LinearLayout for this cast to hold.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) followRV.getLayoutParams();
            layoutParams.rightMargin = 0;
            followRV.setLayoutParams(layoutParams);
            // A new adapter is created on every user response, over the same followList.
            horizontalFollowAdapter = new HorizontalFollowAdapter(followList);
            followRV.setAdapter(horizontalFollowAdapter);
        } else {
            changeBatchBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            manager.setOrientation(RecyclerView.VERTICAL);
            followRV.setLayoutManager(manager);
            followRV.setBackgroundColor(Color.parseColor("#EBEBEB"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) followRV.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dp2px(mContext, 15);
            followRV.setLayoutParams(layoutParams);
            followRV.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dp2px(mContext, (float) 0.5), false));
            recommendFollowAdapter = new RecommendFollowAdapter(followList);
            followRV.setAdapter(recommendFollowAdapter);
            // Tapping followBtn flips subscriptionMark between 0 and 1 on the item, redraws that
            // row, and reloads the feed from page 1.
            recommendFollowAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                AttentionList item = followList.get(position);
                if (view.getId() == R.id.followBtn) {
                    item.setSubscriptionMark(item.getSubscriptionMark() == 0 ? 1 : 0);
                    recommendFollowAdapter.notifyItemChanged(position);
                    queryFollowInfo(true);
                }
            });
        }

    }

    private void initAdapter() {
        // Same 180dp band around the screen center as in the activity tab. It uses the player
        // package's ScreenUtils by full name, because a different ScreenUtils is imported here.
        int top = com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(180);
        int bottom = com.ixvodor.live.ui.liveplayer.view.ScreenUtils.getHeight(mContext) / 2 + DensityUtil.dp2px(180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoPlay, top, bottom);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads hotInfoList directly. Its boolean flags differ from the activity tab's
        // adapter: this one passes false where that one passes true.
        adapter = new HotInfoAdapter(hotInfoList, getContext(),false,true);
        mRecyclerView.setAdapter(adapter);
        // Passes the scroll state and the visible range to the helper. The count passed is last
        // minus first, so positions 4 and 7 give 3.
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
                //第一个可见子项的位置
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                //最后一个可见子项的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }
    /**
     * 查询关注用户列表
     */
    private void queryFollowUserList(int firstFlag, int pageSize) {
        mAnchorImpl.queryFollowUserList(firstFlag, followPageNo, pageSize, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<AttentionBean> jsonBean = GsonTool.json2Bean(json,
                        new TypeToken<NetJsonBean<AttentionBean>>() {
                        }.getType());
                if (jsonBean.isSuccess() && jsonBean.getData() !=null) {
                    // On the last page the counter drops to 0, so the next batch click raises it
                    // to 1 and starts over.
                    if(jsonBean.getData().getLastPageFlag() == 1){
                        followPageNo = 0;
                    }
                    if(jsonBean.getData().getAttentionList() != null) {
                        followList.clear();
                        followList.addAll(jsonBean.getData().getAttentionList());
                        initFollowAdapter(jsonBean.getData().getFlag() == 1);
                    }
                }
            }

            @Override
            public void onFault(String message) {

            }
        }));
    }

    /**
     * 从拉取关注文章、视频、计划、图文日程接口
     */
    private void queryFollowInfo(boolean isRefresh) {
        if (isRefresh) {
            newId = 0;
            videoId = 0;
            planId = 0;
            postId = 0;
        }
        if (!isRefresh) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("newId", newId);
        map.put("videoId", videoId);
        map.put("planId", planId);
        map.put("postId", postId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Stored so onDestroyView can dispose the latest feed request.
        queryFollowInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                finishRefreshLayout();
                NetJsonBean<HotInfoList> jsonBean = GsonTool.json2Bean(json,
                        new TypeToken<NetJsonBean<HotInfoList>>() {
                        }.getType());
                if (jsonBean.isSuccess()) {
                    // Unlike in the activity tab, a page that has more data clears the
                    // no-more-data state here.
                    if (jsonBean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                    if (isRefresh) {
                        hotInfoList.clear();
                    }
                    List<HotInfoListBean> list = jsonBean.getData().getHotInfoList();
                    // Each entry updates only the cursor for its infoType (1, 2, 4 or 8), and
                    // other types are skipped. A type missing from the page keeps its old cursor.
                    for (int i = 0; i < list.size(); i++) {
                        switch (list.get(i).getInfoType()) {
                            case 1:
                                newId = list.get(i).getNewsCollectInfo().getNewInfo().getNewId();
                                break;
                            case 2:
                                videoId = list.get(i).getVideoCollectInfo().getVideoId();
                                break;
                            case 4:
                                planId = list.get(i).getPlanCollectInfo().getPlanInfo().getPlanId();
                                break;
                            case 8:
                                postId = list.get(i).getPostCollectInfo().getPostId();
                                break;
                        }
                    }
                    // Appends after the cursor scan; on a refresh the list was already cleared.
                    hotInfoList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Starts playback again once the new items are in the adapter.
                    resumeVideo();
                } else {
                    // A server-side failure shows the message the server returned as a short
                    // toast.
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                finishRefreshLayout();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.queryFollowInfo(map, queryFollowInfoOnSuccess);
    }

    /**
     * Ends both the refresh and load-more spinners, and does nothing if the refresh layout was
     * never found.
     */
    private void finishRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Messages 6 and 7 reload the user list with firstFlag 0 and the feed from page 1.
     * followPageNo is not reset here. Other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        switch (msgId) {
            case 6:
            case 7:
                queryFollowUserList(0, 3);
                queryFollowInfo(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any pending delayed playback so it does not run after the view is destroyed.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        // Disposes the stored callback of the latest feed request.
        if (queryFollowInfoOnSuccess != null) {
            queryFollowInfoOnSuccess.dispose();
        }
    }
}
