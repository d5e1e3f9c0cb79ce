/*
 * Shows the user's circles as a horizontal avatar strip above a pull-to-refresh list of circle
 * posts, and handles the entry buttons around them. onCreateView binds the views and registers for
 * EventBus. onActivityCreated then sizes and wires the strip, hands the refresh and status layouts
 * to the post list view, and calls loadingData, which requests the circle list and the first post
 * page together. Refresh, the status layout's reload and the back-to-top button all reuse
 * loadingData, while load-more asks the post list only for the next page. The circle reply fills
 * circleList, which the strip's adapter reads directly.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.ResourceInfoBean;
import com.ixvodor.live.modle.response.JoinCircleList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
import com.ixvodor.live.ui.homepage.ShowAdvert;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.widget.RecyclerViewAtViewPager2;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCircleFragment extends Fragment {

    /**
     * These package-visible fields are written by the injector and set back to null in
     * onDestroyView, so they can only be used while the view exists.
     */
    TextView circleText;
    TextView circleMoreBtn;

    RecyclerViewAtViewPager2 recyclerView;
    ImageView addCircleImage;
    SmartRefreshLayout mRefreshLayout;
    CirclePostListView postList;
    MultipleStatusLayout state_layout;
    AppBarLayout mAppBarLayout;
    ImageView backToTheTop;

    private View addCircleView;
    private int types;
    private Context mContext;
    private View view;
    /**
     * Side length in pixels shared by the add-circle image and every avatar cell.
     * initCircleAdapter sets it before the strip's adapter binds its first item.
     */
    private int circleImageSize;
    private BaseQuickAdapter circleAdapter;
    private CirclePostAdapter adapter;
    /**
     * Backing list of the strip adapter. It is cleared and refilled in place, so the adapter
     * always reads the same list instance.
     */
    private List<CircleInfoListBean> circleList = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * The value is stored under the key that onActivityCreated reads back.
     */
    public static MyCircleFragment newInstance(int param1) {
        MyCircleFragment fragment = new MyCircleFragment();
        Bundle args = new Bundle();
        args.putInt("types", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_circle, container, false);
        ButterKnife.inject(this, view);
        // Registering only when not already registered stops EventBus from rejecting a second
        // registration of the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        // Order matters here. initRecyclerView gives the post list its refresh and status layouts,
        // and initCircleAdapter sets the strip adapter and circleImageSize. Both must happen
        // before loadingData sends its requests.
        initRecyclerView();
        initCircleAdapter();
        initRefreshLayout();
        state_layout.setReloadListener(() -> loadingData());
        // The loading state is shown before the first request. The reload listener repeats the
        // same two requests whenever the status layout asks to reload.
        state_layout.changePageState(MultipleStatusLayout.PageState.LOADING);
        loadingData();
    }

    /**
     * The circle list and the first post page are requested independently of each other.
     * onLoadMore makes the same post-list call with false instead of true.
     */
    private void loadingData() {
        get_user_join_circle_list();
        postList.get_circle_post_list(true, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        new ShowAdvert(getActivity()).checkShowAdvertMark(13);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player held by GSYVideoManager, so videos in the post list do
        // not keep playing while the fragment is paused.
        GSYVideoManager.releaseAllVideos();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The no-more-data flag is cleared first, so load-more works again when a list
                // that had reached its end is reloaded.
                mRefreshLayout.setNoMoreData(false);
                loadingData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches only further posts; the circle strip is not requested again.
                postList.get_circle_post_list(false, 3);
            }
        });
    }

    private void initRecyclerView() {
        adapter = postList.getAdapter();
        // The post list view is given the same refresh and status layouts that this fragment
        // configures and drives.
        postList.setPostQueryType(1).setmRefreshLayout(mRefreshLayout).setState_layout(state_layout);
        // Each share action from a post row arrives here with that row's item.
        postList.setPostListListener((v, i) -> {
            share(i);
        });

        postList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The button is updated only when scrolling stops, since state 0 is idle. It is
                // hidden when the first visible row is 0 and shown otherwise; stopping with row 5
                // at the top, for example, shows it.
                if (newState == 0) {
                    if (firstVisibleItemPosition == 0) {
                        backToTheTop.setVisibility(View.GONE);
                    } else {
                        backToTheTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Handles clicks from the three views wired by the injector. Both circle entries need a login
     * and otherwise open the circle list with circleType 1.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.addCircleImage:
                // A guest is sent to login and the method returns, so the circle list is never
                // opened without a login.
                if (!SignOutUtil.getIsLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                intent = new Intent(mContext, CircleListActivity.class);
                intent.putExtra("circleType", 1);
                startActivity(intent);
                break;
            case R.id.circleMoreBtn:
                if (!SignOutUtil.getIsLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                intent = new Intent(mContext, CircleListActivity.class);
                intent.putExtra("circleType", 1);
                startActivity(intent);
                break;
            case R.id.backToTheTop:
                // Setting the app bar behavior's offset back to 0 shows a collapsed header fully
                // expanded before the list scrolls back.
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                // Only AppBarLayout.Behavior exposes this offset, so any other behavior is left as
                // it is.
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }

                // The scroll is posted to the RecyclerView, so it runs after any pending layout
                // pass rather than straight away.
                postList.getRecyclerView().post(() -> {
                    postList.getRecyclerView().scrollToPosition(0);
                });
                // Back-to-top also reloads the circles and the first post page, so it clears the
                // no-more-data flag the same way onRefresh does.
                mRefreshLayout.setNoMoreData(false);
                loadingData();
                backToTheTop.setVisibility(View.GONE);
                break;
        }
    }

    private void initCircleAdapter() {
        // Fits five cells across the screen after 70dp of margins. On a 1080px-wide screen at
        // density 3, that is (1080 - 210) / 5 = 174px per cell, using integer division.
        circleImageSize = (ScreenUtils.getWidth(mContext) - DensityUtil.dp2px(70)) / 5;
        ViewGroup.LayoutParams layoutParams = addCircleImage.getLayoutParams();
        layoutParams.width = circleImageSize;
        layoutParams.height = circleImageSize;
        addCircleImage.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each circle is bound into a cell circleImageSize wide with a square avatar of the same
        // size, so the strip lines up with the separate add image.
        circleAdapter = new BaseQuickAdapter<CircleInfoListBean, BaseViewHolder>(R.layout.item_circle, circleList) {
            @Override
            protected void convert(BaseViewHolder helper, CircleInfoListBean item) {
                ViewGroup.LayoutParams circleLayout = helper.getView(R.id.circleLayout).getLayoutParams();
                circleLayout.width = circleImageSize;
                circleLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                helper.getView(R.id.circleLayout).setLayoutParams(circleLayout);
                ViewGroup.LayoutParams layoutParams1 = helper.getView(R.id.avatar).getLayoutParams();
                layoutParams1.width = circleImageSize;
                layoutParams1.height = circleImageSize;
                helper.getView(R.id.avatar).setLayoutParams(layoutParams1);
                GlideUtil.showNetCircleImg(mContext, item.getCircleAvatar(), helper.getView(R.id.avatar));

                helper.setText(R.id.username, item.getCircleName());
            }
        };
        // A footer with its own add button. It is inflated once here and added again after each
        // circle reply when there are few circles.
        addCircleView = getLayoutInflater().inflate(R.layout.add_circle, null, false);
        ImageView circleView = addCircleView.findViewById(R.id.addCircleBtn);
        recyclerView.setAdapter(circleAdapter);

        circleView.setOnClickListener(v -> {
            if (!SignOutUtil.getIsLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            Intent intent = new Intent(mContext, CircleListActivity.class);
            intent.putExtra("circleType", 1);
            startActivity(intent);
        });
        // Opens the detail of the circle at the clicked position, read from circleList.
        circleAdapter.setOnItemClickListener((adapter, view, position) -> IntentStart.toCircleDetail(mContext, circleList.get(position).getCircleId()));
    }

    /**
     * 获取用户加入的圈子列表
     */
    private void get_user_join_circle_list() {
        mAnchorImpl.get_user_join_circle_list(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonResult) {
                // circleText is null once onDestroyView has reset the bindings. A reply that
                // arrives after the view is gone is therefore dropped instead of touching cleared
                // fields.
                if (circleText == null) return;
                NetJsonBean<JoinCircleList> jsonBean = (NetJsonBean<JoinCircleList>) GsonTool.json2Bean(jsonResult, new TypeToken<NetJsonBean<JoinCircleList>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    if (jsonBean.getData() == null) {

                    } else {
                        if (jsonBean.getData() == null) return;
                        if (!SignOutUtil.getIsLogin()) {
                            // The heading text depends only on login state; the circle data is
                            // shown the same way in both cases.
                            circleText.setText("推荐的圈子");
                        } else {
                            circleText.setText("加入的圈子");
                        }
                        // The list and any earlier footer are cleared before refilling, so
                        // repeated replies neither duplicate circles nor stack extra add buttons.
                        circleList.clear();
                        circleAdapter.removeAllFooterView();
                        circleList.addAll(jsonBean.getData().getCircleInfoList());
                        // With four or more circles, the standalone add image is shown. With
                        // fewer, for example three, the add button is appended as a footer after
                        // the circles and the standalone image is hidden.
                        if (circleList.size() >= 4) {
                            addCircleImage.setVisibility(View.VISIBLE);
                        } else {
                            circleAdapter.addFooterView(addCircleView, circleList.size(), LinearLayout.HORIZONTAL);
                            addCircleImage.setVisibility(View.GONE);
                        }
                        circleAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A reply marked as unsuccessful shows the server's message, while failures
                    // reported to onFault show their own error text.
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //region ===================== EventBus监听事件接收 =======================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
        }
    }
    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that are still in flight check for this null and stop.
        ButterKnife.reset(this);
        // 取消订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Picks the share image. The post's first image is used, but the first video's cover replaces
     * it when the post has a video, and the image stays an empty string when there is no resource
     * info. A post with two images and one video, for example, shares the video cover.
     */
    private void share(PostInfoList item) {
        ResourceInfoBean resourceInfo = item.getResourceInfo();
        String imgUrl = "";
        if (resourceInfo != null) {

            List<ResourceInfoBean.ImageListBean> image = item.getResourceInfo().getImageList();
            List<ResourceInfoBean.VideoListBean> video = item.getResourceInfo().getVideoList();
            if (image != null && image.size() > 0) {
                imgUrl = image.get(0).getImage();
            }
            if (video != null && video.size() > 0) {
                imgUrl = video.get(0).getCoverImageUrl();
            }
        }
        // imgUrl is reassigned above, so it is copied into this final local for the click lambda
        // to capture.
        String shareImg = imgUrl;

        ShareDialog mShareDialog = new ShareDialog(getActivity(), new ArrayList<>(), false);
        // The share URL and title are read from the post only when a platform is picked. They are
        // then passed to goShare together with the fixed promotional text and the chosen image.
        mShareDialog.initData().showAtLocation().setListOnClick(platform -> {
            //分享内容
            String shareUrl = item.getRelateInfo().getShareUrl();
            String title = item.getTitle();
            String text = "上王者体育直播，专业的赛事直播，更多福利等您来领！";
            mShareDialog.goShare(getActivity(), shareUrl, title, text, shareImg, platform);
        });
    }
}
