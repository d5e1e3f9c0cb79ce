/*
 * Shows a feed of circle posts under a banner header, with two tabs that switch the post query
 * between type 1 and type 2. onActivityCreated looks up the views, reads the "types" argument,
 * builds the list and its header, wires refresh and load-more, then starts the first load.
 * loadingData issues two requests together: the banner images and the first page of posts.
 * squareQueryType is the state that the tab clicks set and that refresh and load-more read. The
 * header views are injected into this fragment in addHeader, and onDestroyView resets them and
 * unregisters from EventBus.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.BannerImage;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.ResourceInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.banner.BannerMultipleTypesView;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleSquareFragment extends Fragment {

    private View view;


    private CirclePostListView postList;
    private SmartRefreshLayout mRefreshLayout;
    private MultipleStatusLayout state_layout;
    private int types;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    BannerMultipleTypesView banner;
    CardView bannerCardView;
    /**
     * 默认全部查询方式
     */
    private int squareQueryType = 1;
    private CirclePostAdapter adapter;

    TextView tv2;
    TextView tv1;
    private Context mContext;
    private ImageView backToTheTop;


    /**
     * The type goes into the arguments Bundle under "types", which onActivityCreated reads back,
     * so it survives the fragment being recreated.
     */
    public static CircleSquareFragment newInstance(int type) {
        CircleSquareFragment fragment = new CircleSquareFragment();
        Bundle args = new Bundle();
        args.putInt("types", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field because onActivityCreated finds every child view
        // through it.
        view = inflater.inflate(R.layout.fragment_circle_square, container, false);
        // The isRegistered check stops a second register call, which EventBus rejects for a
        // subscriber that is already registered; onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The context is cached for the colour lookups in onViewClicked and for the OnSuccess
        // callback in getBannerImage.
        mContext = getContext();
        postList = view.findViewById(R.id.postList);
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        state_layout = view.findViewById(R.id.state_layout);
        backToTheTop = view.findViewById(R.id.backToTheTop);

        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }

        // This must run before tv1 and tv2 are used, because addHeader is what injects them; until
        // then both are still null.
        initRecyclerView();

        // These listeners replace the debouncing ones the injector set, so tab clicks now call
        // onViewClicked directly.
        tv1.setOnClickListener(this::onViewClicked);
        tv2.setOnClickListener(this::onViewClicked);
        initRefreshLayout();
        // The state layout's reload action repeats the full first load, reloading the banner as
        // well as the posts.
        state_layout.setReloadListener(() -> loadingData());
        state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);

        backToTheTop.setOnClickListener(view -> {
            // The scroll is posted to the RecyclerView's queue, so it runs after this click has
            // been handled. The no-more-data flag is then cleared and both requests are reissued.
            postList.getRecyclerView().post(() -> postList.getRecyclerView().scrollToPosition(0));
            mRefreshLayout.setNoMoreData(false);
            loadingData();
            backToTheTop.setVisibility(View.GONE);
        });

        loadingData();
    }

    /**
     * 数据加载
     */
    private void loadingData() {
        // onRefresh and the tab clicks pass true to get_circle_post_list; only onLoadMore passes
        // false.
        getBannerImage();
        postList.get_circle_post_list(true, squareQueryType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any video playing in the feed is stopped whenever the fragment is paused.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the flag first lets load-more run again after a previous page reached
                // the end.
                mRefreshLayout.setNoMoreData(false);
                loadingData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes the current squareQueryType, so extra pages follow whichever
                // tab is selected.
                postList.get_circle_post_list(false, squareQueryType);

            }
        });
    }



    /**
     * 初始化列表控件
     */
    private void initRecyclerView() {
        // The adapter must be fetched before addHeader runs, because the header view is added to
        // it.
        adapter = postList.getAdapter();
        addHeader();
        // The list starts with query type 1, whatever squareQueryType holds. Only the
        // calls made in loadingData and on tab clicks pass the current type.
        postList.setPostQueryType(1)
                .setmRefreshLayout(mRefreshLayout)
                .setState_layout(state_layout);

        // The first callback argument is ignored; every callback from the list opens the share
        // dialog for that post.
        postList.setPostListListener((objectName, postInfoBean) -> {
            //分享
            share(postInfoBean);
        });

        postList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override

            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // The cast assumes the list uses a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                //newState 0: 停止滚动， 1：用户正在用手指拖动  2：惯性滚动


                // 停止滚动时，第一项可见则隐藏回到顶部按钮，否则显示
                if (newState == 0) {
                    // Only a finished scroll (state 0) is checked. For example, stopping with item
                    // 3 at the top shows the button, and stopping with position 0 visible hides it
                    // again.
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
     * 添加头部轮播图
     */
    private void addHeader() {
        // The header is inflated with no parent and injected into this fragment. As a result,
        // banner, bannerCardView, tv1 and tv2 come from circle_square_header rather than from the
        // fragment's layout.
        View headView = getLayoutInflater().inflate(R.layout.circle_square_header, null, false);
        ButterKnife.inject(this, headView);
        adapter.addHeaderView(headView);
        //添加轮播图view
        getLifecycle().addObserver(banner);
        banner.setRecyclerView(postList.getRecyclerView());
    }


    /**
     * Ids other than tv1 and tv2 fall through the switch with no effect.
     */
    public void onViewClicked(View  view1) {
        switch (view1.getId()) {
            case R.id.tv1:
                tv1.setBackgroundResource(R.drawable.drawable_shaper_bg_red_left);
                tv2.setBackgroundResource(R.color.ColorTransparent);
                tv1.setTextColor(mContext.getResources().getColor(R.color.ColorWhite));
                tv2.setTextColor(mContext.getResources().getColor(R.color.circle_red));

                // The type is stored before the fetch, so later refreshes and load-more calls keep
                // using it. resetNoMoreData then lets load-more work for the newly selected tab.
                squareQueryType = 1;
                postList.get_circle_post_list(true, 1);
                postList.getAdapter().notifyDataSetChanged();
                mRefreshLayout.resetNoMoreData();
                break;
            case R.id.tv2:
                tv1.setBackgroundResource(R.color.ColorTransparent);
                tv2.setBackgroundResource(R.drawable.drawable_shaper_bg_red_right);
                tv2.setTextColor(mContext.getResources().getColor(R.color.ColorWhite));
                tv1.setTextColor(mContext.getResources().getColor(R.color.circle_red));
                squareQueryType = 2;
                postList.get_circle_post_list(true, 2);
                postList.getAdapter().notifyDataSetChanged();
                mRefreshLayout.resetNoMoreData();
                break;
        }
    }

    /**
     * 轮播图地址
     */
    private void getBannerImage() {

        // The reply string is parsed into NetJsonBean<BannerImage>, and the request is made with a
        // fixed argument of 7.
        mAnchorImpl.getNewsBannerImage(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String id) {
                NetJsonBean<BannerImage> bannerImageNetJsonBean = GsonTool.json2Bean(id, new TypeToken<NetJsonBean<BannerImage>>() {
                }.getType());
                // The null checks skip replies that arrive after onDestroyView has reset the
                // header fields. An empty image list hides the card; a null list leaves its
                // visibility unchanged.
                if (bannerCardView != null && banner != null && bannerImageNetJsonBean.isSuccess() && bannerImageNetJsonBean.getData() != null) {
                    if (bannerImageNetJsonBean.getData().getWheelPlayImages() != null) {
                        if (bannerImageNetJsonBean.getData().getWheelPlayImages().size() > 0) {
                            bannerCardView.setVisibility(View.VISIBLE);
                            banner.setBannerList(bannerImageNetJsonBean.getData().getWheelPlayImages());
                        } else {
                            bannerCardView.setVisibility(View.GONE);

                        }

                    }

                }

            }

            // A failed request leaves the banner exactly as it was.
            @Override
            public void onFault(String toastText) {

            }
        }), 7);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageEvent.getMsgId();
    }

    /**
     * 取消注册订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting nulls the four injected header fields, which getBannerImage checks before it
        // touches them.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 分享
     *
     * @param postInfoBean
     */
    private void share(PostInfoList postInfoBean) {

        // The image stays empty when the post has no resource info or no media in it.
        String image = "";
        ResourceInfoBean posterResource = postInfoBean.getResourceInfo();
        if (posterResource != null) {
            List<ResourceInfoBean.ImageListBean> imageListBean = postInfoBean.getResourceInfo().getImageList();
            List<ResourceInfoBean.VideoListBean> videoListBean = postInfoBean.getResourceInfo().getVideoList();
            if (imageListBean != null && imageListBean.size() > 0) {
                image =imageListBean.get(0).getImage();

            }
            // The video check runs after the image check, so a video cover wins. For example, a
            // post with two images and one video shares that video's cover.
            if (videoListBean != null && videoListBean.size() > 0) {
                image =videoListBean.get(0).getCoverImageUrl();

            }

        }

        ShareDialog shareDialog = new ShareDialog(getActivity(), new ArrayList<>(), false);
        // The lambda can only capture an effectively final local, so the image value is copied
        // into one.
        String finalImage = image;
        // The position passed back by the dialog's list is forwarded to goShare together with the
        // post's share URL, title, fixed text and cover image.
        shareDialog.initData().showAtLocation().setListOnClick(position -> {
            shareDialog.goShare(getActivity(), postInfoBean.getRelateInfo().getShareUrl(), postInfoBean.getTitle(), "上星河体育直播，专业的赛事直播，更多福利等您来领！", finalImage, position);

        });

    }


}
