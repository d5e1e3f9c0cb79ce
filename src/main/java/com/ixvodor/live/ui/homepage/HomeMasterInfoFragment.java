/*
 * Shows one collection's videos as a vertical list, where players inside a screen-centred band are
 * handed to ScrollCalculatorHelper. The collection id comes from the arguments. initViews builds
 * the refresh layout, the list and the scroll tracking, then requests the first page. Each request
 * carries a cursor, queryId: 0 replaces shortVideoList, and the last shown video id appends the
 * next page. After each successful load and on resume, playback is handed to the helper after a
 * short delay, and the mute flag is shared through a saved preference.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.MasterVideoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleCoverVideo;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.ScrollCalculatorHelper;
import com.ixvodor.live.ui.liveplayer.view.ScreenUtils;
import com.ixvodor.live.ui.video.LkVideoListActivity;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMasterInfoFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    private static final String TAG = "HomeMasterInfoFragment";

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private BaseQuickAdapter masterAdapter;
    private List<MasterVideoResp.UserPlayVideoInfo> shortVideoList = new ArrayList<>();
    /**
     * Paging cursor: 0 requests the first page and makes the next success replace the list;
     * otherwise it holds the id of the last video shown.
     */
    private int queryId = 0;
    private LinearLayoutManager linearLayoutManager;
    private OnSuccess onSuccess;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private Context mContext;
    /**
     * Set in initViews. Until then setUserVisibleHint does not load, because the views and
     * scrollCalculatorHelper are still unset.
     */
    private boolean isCreate;
    /**
     * Sent as the request's collectionId when no arguments bundle is given; newInstance always
     * supplies one.
     */
    private int collectionId = 22;
    /**
     * Holds only the handler from the latest resumeVideo call, which is the one onDestroyView
     * clears.
     */
    private Handler mHandler;
    /**
     * One builder is shared by every row, and each bind sets the URL, thumbnail, position and
     * callbacks on it again before build applies them to that row's player.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    /**
     * The id travels in the arguments bundle and is read back in initArguments.
     */
    public static HomeMasterInfoFragment newInstance(int collectionId) {
        HomeMasterInfoFragment fragment = new HomeMasterInfoFragment();
        Bundle args = new Bundle();
        args.putInt("collectionId", collectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (null != bundle) {
            // A bundle without the key yields 0 from getInt, not the default above.
            collectionId = bundle.getInt("collectionId");
        }
    }

    /**
     * mContext is set first because the setup calls read it. initRecyclerView creates
     * linearLayoutManager, which the scroll listener from initAdapter reads on each scroll.
     * initData runs last, so the request starts once the list exists.
     */
    @Override
    protected void initViews() {
        mContext = getContext();
        isCreate = true;
        initRefreshLayout();
        initRecyclerView();
        initAdapter();
        setReloadInterface(this);
        initData();
    }

    private void initAdapter() {
        /************************************************视频自动上下滑动播放**********************************************/
        int firstTop = ScreenUtils.getHeight(mContext) / 2 - DensityUtil.dp2px(150);
        int lastBottom = (ScreenUtils.getHeight(mContext) / 2) + DensityUtil.dp2px(150);
        // The play band is 300 dp tall and centred on the screen; on a 2000 px screen at 3x
        // density, 150 dp is 450 px, so firstTop is 550 and lastBottom is 1450.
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
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The last argument is last minus first, so rows 3 to 5 on screen pass 2, not the
                // 3 rows visible.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter wraps shortVideoList itself, so loads change that list and then notify
        // instead of setting new data.
        masterAdapter = new BaseQuickAdapter<MasterVideoResp.UserPlayVideoInfo, BaseViewHolder>(R.layout.item_master_info, shortVideoList) {
            @Override
            protected void convert(BaseViewHolder helper, MasterVideoResp.UserPlayVideoInfo item) {
                helper.setText(R.id.videoTitle_tv, item.getVideoTitle());
                //点赞次数 评论次数
                if (null != item.getShortVideoEventInfo()) {
                    // Joining the count to an empty string makes it a String, so setText takes it
                    // as text rather than as a resource id.
                    helper.setText(R.id.praise_tv, "" + item.getShortVideoEventInfo().getLikeTotalNum());
                    helper.setText(R.id.message_tv, "" + item.getShortVideoEventInfo().getCommentTotalNum());
                }
                // A null or empty page-view string is shown as 0.
                if (null != item && !TextUtils.isEmpty(item.getPageView())) {
                    helper.setText(R.id.people_gra_tv, "" + item.getPageView());
                } else {
                    helper.setText(R.id.people_gra_tv, "0");
                }
                //昵称
                if (null != item.getUserInfo()) {
                    helper.setText(R.id.nickName_tv, item.getUserInfo().getUsername());
                    UserPhotoView avatar = helper.getView(R.id.avatar);
                    avatar.setPhotoData(item.getUserInfo().getAvatar(), item.getUserInfo().getIsKing());
                }
                /*******************视频播放********************/
                SampleCoverVideo gsyVideoPlayer = helper.getView(R.id.videoPlay);
                // A new thumbnail view is made on every bind and loaded with the cover image, with
                // the gray drawable as placeholder.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.setImg(mContext, item.getCoverImageUrl(), imageView, R.drawable.ft_gray_bt2);
                String url = item.getVideoUrl();
                // The preference holds the mute flag and defaults to true, so playback starts
                // muted until the sound button is pressed.
                GSYVideoManager.instance().setNeedMute(MySharedPreferences.getInstance().getBoolean("is_video_sound", true));
                // Looping is off, so a finished clip reaches onAutoComplete. The play tag and
                // adapter position identify this row to the video manager.
                gsyVideoOptionBuilder.setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(url)
                        .setVideoTitle("")
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(true)
                        .setLooping(false)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(helper.getAdapterPosition())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Only inline playback re-reads the saved mute flag; the sound
                                // icon shows the opposite of muted.
                                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                    boolean isMute = MySharedPreferences.getInstance().getBoolean("is_video_sound", true);
                                    GSYVideoManager.instance().setNeedMute(isMute);
                                    gsyVideoPlayer.updateSoundImage(!isMute);
                                }
                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                super.onAutoComplete(url, objects);
                                // When a clip ends, the list smooth-scrolls so the next row goes
                                // to the top; for example, finishing row 4 targets row 5.
                                LinearSmoothScroller smoothScroller = new TopSmoothScroller(getActivity());
                                smoothScroller.setTargetPosition(helper.getAdapterPosition() + 1);
                                linearLayoutManager.startSmoothScroll(smoothScroller);
                            }
                        }).build(gsyVideoPlayer);
                // The title, back and fullscreen controls are hidden in list rows.
                gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                gsyVideoPlayer.updateTotalTime(item.getVideoTimeDistance());
                // Tapping the row opens the video list activity at this video and collection.
                helper.getView(R.id.video_item_player).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LkVideoListActivity.startVideoList(mContext, item.getVideoId(), item.getCollectionId());
                    }
                });
                gsyVideoPlayer.setVideoSoundBtnClickListener(new SampleCoverVideo.VideoSoundBtnClickListener() {
                    @Override
                    public void onVideoSoundBtnClick() {
                        // Toggles mute, updates the icon and saves the new flag, so later binds
                        // and prepares use it.
                        GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
                        gsyVideoPlayer.updateSoundImage(!GSYVideoManager.instance().isNeedMute());
                        MySharedPreferences.getInstance().setBoolean("is_video_sound", GSYVideoManager.instance().isNeedMute());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(masterAdapter);
    }

    private void initData() {
        getMasterVideoListInfo(queryId);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more flag re-enables load more after an earlier last page, and
                // queryId 0 makes the response replace the list.
                refreshLayout.setNoMoreData(false);
                queryId = 0;
                initData();
            }

            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is the last loaded video's id, so a list ending in video 812 asks for
                // queryId 812. An empty list falls back to 0, which behaves like a refresh.
                queryId = shortVideoList.isEmpty() ? 0 : shortVideoList.get(shortVideoList.size() - 1).getVideoId();
                getMasterVideoListInfo(queryId);
            }
        });
    }

    /**
     * 获取大咖视频列表接口
     */
    private void getMasterVideoListInfo(int queryId) {
        // The parameter shadows the field, and its value decides below whether the list is
        // replaced or appended.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("queryId", queryId);
        paramsMap.put("collectionId", collectionId);
        paramsMap.put("isMasterFlag", 1);
        // Each call replaces the stored callback, so only the latest request is disposed in
        // onDestroyView.
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("getMasterVideoListInfo", "" + result);
                // The refresh and load-more spinners stop before parsing, whatever the result.
                finishRefreshLayout();
                NetJsonBean<MasterVideoResp> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<MasterVideoResp>>() {
                }.getType());
                closeDialog();
                if (netJsonBean.isSuccess()) {
                    changePageState(PageState.NORMAL);
                    MasterVideoResp data = netJsonBean.getData();
                    // A missing or empty page shows the empty state and returns before the list is
                    // touched, so existing rows stay.
                    if (null == data || null == data.getShortVideoList() || data.getShortVideoList().size() == 0) {
                        changePageState(PageState.EMPTY);
                        return;
                    }
                    // A hasNextMark of 0 marks the last page, which turns off load more until a
                    // refresh clears the flag.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // A cursor of 0 means a first page, so old rows are dropped; any other cursor
                    // appends.
                    if (queryId == 0) {
                        shortVideoList.clear();
                    }
                    shortVideoList.addAll(data.getShortVideoList());
                    //更新列表
                    masterAdapter.notifyDataSetChanged();
                    // New rows may now sit in the play band, so playback is handed to the helper
                    // again.
                    resumeVideo();
                } else {
                    changePageState(PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errMsg) {
                finishRefreshLayout();
                changePageState(PageState.ERROR);
                closeDialog();
            }
        });
        mAnchorImpl.getMasterVideoList(paramsMap, onSuccess);
    }

    private void finishRefreshLayout() {
        // Both are finished because this runs for refresh and load-more responses alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    //刷新界面
    @Override
    public void reloadClickListener() {
        //重新请求,其他不用管
        showDialog();
        // Repeats the request with the current cursor; the callback closes the dialog on every
        // outcome.
        initData();
    }

    /**
     * Becoming visible after initViews has run reloads from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreate && getUserVisibleHint()) {
            queryId = 0;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the list to the helper's playVideo again each time the fragment resumes.
        resumeVideo();
    }

    private void resumeVideo() {
        mHandler = new Handler();
        // The 300 ms delay runs playVideo after the current callback returns rather than inside
        // it.
        mHandler.postDelayed(() -> {
            scrollCalculatorHelper.playVideo(mRecyclerView);
        }, 300);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any delayed playVideo still queued on the latest handler, so it cannot run after
        // the view is destroyed.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Disposes the callback of the latest request.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master_info;
    }
}
