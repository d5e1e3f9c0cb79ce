/*
 * Shows one pull-to-refresh list of circle posts whose query comes from its arguments: a post
 * query type together with either a circle id or a user id. onActivityCreated reads these
 * arguments and configures the post list view with them and with the refresh and status layouts.
 * It then loads the first page. Refresh and reload repeat that load, load-more asks for further
 * posts, and share actions from a row open the share dialog.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.ResourceInfoBean;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 圈子帖子列表
 */
public class PostListFragment extends Fragment {

    CirclePostListView postList;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout mRefreshLayout;

    private Context mContext;
    private View view;
    private int circleId;
    private int postQueryType;
    private String uid;

    /**
     * Used for a circle's posts. No uid is stored, so uid reads back as null.
     */
    public static PostListFragment newInstance(int circleId, int postQueryType) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putInt("circleId", circleId);
        args.putInt("postQueryType", postQueryType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for a user's posts. No circleId is stored, so circleId reads back as 0, the Bundle
     * default for a missing int.
     */
    public static PostListFragment newInstance(int postQueryType, String uid) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putInt("postQueryType", postQueryType);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_post_list, container, false);
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the query keeps circleId 0, postQueryType 0 and uid null.
        mContext = getActivity();
        if (getArguments() != null) {
            circleId = getArguments().getInt("circleId");
            postQueryType = getArguments().getInt("postQueryType");
            uid = getArguments().getString("uid");
        }
        // The query has to be set before loadingData below, because that call starts the first
        // request.
        postList.setCircleId(circleId).setPostQueryType(postQueryType).setUid(uid);
        postList.setmRefreshLayout(mRefreshLayout).setState_layout(stateLayout);
        postList.setPostListListener((v, i) -> {
            share(i);
        });
        initRefreshLayout();
        stateLayout.setReloadListener(() -> loadingData());
        loadingData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag so load-more works again after the reload, then
                // posts a MessageEvent so other subscribers can react to the refresh.
                mRefreshLayout.setNoMoreData(false);
                loadingData();
                EventBus.getDefault().post(new MessageEvent(42));
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This is the same call loadingData makes, but with false instead of true.
                postList.get_circle_post_list(false);
            }
        });
    }

    private void loadingData() {
        postList.get_circle_post_list(true);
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
        ButterKnife.reset(this);
        // 取消订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Chooses the share image the same way MyCircleFragment.share does: the first video's cover if
     * there is a video, otherwise the first image, otherwise an empty string.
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
        String shareImg = imgUrl;

        ShareDialog mShareDialog = new ShareDialog(getActivity(), new ArrayList<>(), false);
        mShareDialog.initData().showAtLocation().setListOnClick(platform -> {
            //分享内容
            String shareUrl = item.getRelateInfo().getShareUrl();
            String title = item.getTitle();
            String text = "上王者体育直播，专业的赛事直播，更多福利等您来领！";
            mShareDialog.goShare(getActivity(), shareUrl, title, text, shareImg, platform);
        });
    }
}
