/*
 * Hosts a full-screen short-video player: it fetches pages of videos from the server and wires the
 * back, share, comment, refresh and load-more actions around the play view. initViews builds the
 * views, starts the network watchdog and shows a loading dialog; a later call to
 * getWatchVideoPlayInfo stores the mode and ids and runs a refresh load. The play view's refresh
 * and load-more callbacks come back through MyRefreshDataListener into loadPlayListData. That
 * method shares pageNo, queryId and pageSize across calls, and every request closes the loading
 * dialog whether it succeeds or fails. The response handler uses videoPlayView without a null
 * check, so the views must exist before any load is triggered.
 */
package com.ixvodor.live.ui.shortvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.listener.NetWatchdog;
import com.ixvodor.live.ui.video.videolist.VideoListView;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoFragment extends BaseFragment {  

    private RelativeLayout titleLayout;
    private ImageView backBtn; // 回退按钮
    private ImageView shareBtn;

    private LoadingProgressDialog mLoadingProgressDialog;
    private NetWatchdog mNetWatchdog;
    private ShortVideoPlayView videoPlayView;

    private AnchorImpl mAnchor = new AnchorImpl();
    private Context mContext;

    /**
     * Paging state shared by all calls to loadPlayListData: pageNo counts load-more requests, and
     * queryId holds the last video id from the previous non-empty response.
     */
    private int pageNo = 1;
    private int queryId = 0;
    /**
     * Recomputed on every request: 1 in single-play mode, 10 otherwise.
     */
    private int pageSize = 10;
    /**
     * Set by getWatchVideoPlayInfo; after each refresh it is passed to the play view's
     * setEnabledLoad.
     */
    private boolean isSinglePlay;
    private int sourcePage = 0;  // 来源页面，1 时隐藏标题栏

    private String collectionId;// 视频合集id
    private String videoId;// 视频id

    /**
     * Reassigned on each share; the share item listener reads this field when clicked, so it uses
     * the latest video.
     */
    private VideoListResp.ShortVideoList video = null;

    /**
     * @param sourcePage 来源页面
     */
    public static ShortVideoFragment newInstance(int sourcePage) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so it survives fragment recreation; initArguments reads it
        // back with a default of 0.
        args.putInt("sourcePage", sourcePage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (bundle != null) {
            sourcePage = bundle.getInt("sourcePage", 0);
        }
    }

    /**
     * Stores the play mode and ids and starts a refresh; the video id is sent only on refresh
     * requests, while load-more requests send 0.
     */
    public void getWatchVideoPlayInfo(boolean isSinglePlay, String collectionId, String videoId) {
        this.isSinglePlay = isSinglePlay;
        this.collectionId = collectionId;
        this.videoId = videoId;
        loadPlayListData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    @Override
    protected void initViews() {
        // The hosting activity; share casts it to FragmentActivity.
        mContext = getActivity();
        initNetWatchDog();
        initView();
        showLoadDialog();
        pauseMusic();
        titleLayout.setVisibility(sourcePage == 1 ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        titleLayout = parentView.findViewById(R.id.titleLayout);
        backBtn = parentView.findViewById(R.id.backBtn);
        shareBtn = parentView.findViewById(R.id.shareBtn);
        videoPlayView = parentView.findViewById(R.id.video_play);
        videoPlayView.setSourcePage(sourcePage);
        // The listener holds this fragment weakly, so the play view does not keep the fragment
        // alive.
        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener(this));
        // Both variants open the same comment dialog; the second also passes the index of the
        // comment that was tapped. When the dialog reports a new comment, setComment updates the
        // play view.
        videoPlayView.setOnCommentListener(new ShortVideoPlayView.CommentListener() {
            @Override
            public void onComment(VideoListResp.ShortVideoList mShortVideoList) {
                ShortVideoCommentDialog shortVideoCommentDialog = ShortVideoCommentDialog.newInstance(mShortVideoList.getVideoId(), mShortVideoList.getCollectionId());
                shortVideoCommentDialog.show(getChildFragmentManager(), "shortVideoCommentDialog");
                shortVideoCommentDialog.setCommentsListener(new ShortVideoCommentDialog.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }

                });
            }

            @Override
            public void onComment(VideoListResp.ShortVideoList mShortVideoList, int commentPosition) {
                ShortVideoCommentDialog shortVideoCommentDialog = ShortVideoCommentDialog.newInstance(mShortVideoList.getVideoId(), mShortVideoList.getCollectionId(), commentPosition);
                shortVideoCommentDialog.show(getChildFragmentManager(), "shortVideoCommentDialog");
                shortVideoCommentDialog.setCommentsListener(new ShortVideoCommentDialog.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }

                });
            }
        });

        float width = ScreenUtils.getScreenWidth(getContext());
        float realHeight = ScreenUtils.getRealHeight(getContext());
        float ratio = realHeight / width;
        // Only on tall screens is the height changed, e.g. 1080x2400 gives a ratio of about 2.22,
        // so the height becomes 2400 minus the navigation bar height; 1080x1920 (1.78) keeps the
        // layout height.
        if (ratio > 2f) {
            int h = (int) (realHeight - ScreenUtils.getNavigationHeight(getContext()));
            //修改视频高度
            ViewGroup.LayoutParams layoutParams = videoPlayView.getLayoutParams();
            layoutParams.height = h;
            videoPlayView.setLayoutParams(layoutParams);
        }

        backBtn.setOnClickListener(v -> getActivity().finish());
        shareBtn.setOnClickListener(v -> {
            share();
        });
    }

    /**
     * Forwards to the play view; it is null until initView has run, so these calls do nothing
     * before then.
     */
    public void onVideoPause() {
        if (videoPlayView != null) {
            videoPlayView.onPause();
        }
    }

    public void onVideoStart() {
        if (videoPlayView != null) {
            videoPlayView.onResume();
        }
    }

    /**
     * Returns null before the views exist; share relies on this to show its empty-content toast.
     */
    public VideoListResp.ShortVideoList getCurrentVideo() {
        if (videoPlayView != null) {
            return videoPlayView.getCurrentVideo();
        }
        return null;
    }

    private void loadPlayListData(boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        // The page size is fixed by the mode, so single play asks for one video per page.
        pageSize = isSinglePlay ? 1 : 10;
        if (refresh) {  //刷新
            // A refresh restarts paging and asks for the given video, so the list starts from it.
            pageNo = 1;
            queryId = 0;
            map.put("videoId", videoId);
        } else {//加载更多
            // Load-more moves pageNo forward before the request; it is incremented even if the
            // previous page came back empty.
            pageNo++;
            map.put("videoId", 0);
        }
        // pageNo first reaches 2 on the first load-more, which sends the queryId set by the
        // previous response. A refresh sends 0.
        if (pageNo > 1) {
            map.put("queryId", queryId);
        } else {
            map.put("queryId", 0);
        }
        map.put("collectionId", collectionId);
        map.put("pageSize", pageSize);
        // Both callbacks close the loading dialog; a failure changes no paging state apart from
        // the pageNo step already taken.
        mAnchor.getWatchVideoPlayInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {
                closeDialog();
            }

            @Override
            public void onSuccess(String model) {
                NetJsonBean<VideoListResp> netJsonBean = GsonTool.json2Bean(model, new TypeToken<NetJsonBean<VideoListResp>>() {
                }.getType());
                // Only a successful response with data touches the list; refresh replaces it and
                // load-more appends.
                if (netJsonBean.isSuccess()) {
                    VideoListResp resp = netJsonBean.getData();
                    if (resp != null) {
                        List<VideoListResp.ShortVideoList> shortVideoList = resp.getShortVideoList();
                        if (refresh) {  //刷新
                            videoPlayView.refreshVideoList(shortVideoList);
                            videoPlayView.setEnabledLoad(isSinglePlay);
                        } else {  //加载更多
                            videoPlayView.addMoreData(shortVideoList);
                        }
                        // An empty or null page leaves queryId as it was, so the next load-more
                        // sends the same queryId again.
                        if (shortVideoList != null && !shortVideoList.isEmpty()) {
                            queryId = shortVideoList.get(shortVideoList.size() - 1).getVideoId();
                        }
                    }
                }
                closeDialog();
            }
        }));
    }

    //初始化网络监听
    private void initNetWatchDog() {
        // The connection callbacks only log; they do not reload or pause playback.
        mNetWatchdog = new NetWatchdog(getContext());
        mNetWatchdog.setNetConnectedListener(new NetWatchdog.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                Logger.e("网络连接回复");
            }

            @Override
            public void onNetUnConnected() {
                Logger.e("网络已经断开");
            }
        });

        mNetWatchdog.startWatch();
    }

    /**
     * 显示创建中的菊花
     */
    public void showLoadDialog() {
        // Each call creates a new dialog and replaces the reference, so closeDialog dismisses only
        // the most recent one.
        mLoadingProgressDialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();
        mLoadingProgressDialog.showDialog();
    }

    public void closeDialog() {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the watchdog started in initViews.
        mNetWatchdog.stopWatch();
    }

    /**
     * 暂停音乐
     */
    @SuppressLint("WrongConstant")
    private void pauseMusic() {
        if (getActivity() != null) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isMusicActive()) {
                // Requests transient audio focus with no listener, only when other music is
                // playing, so that music pauses while videos play.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }


    /**
     * Builds a share link from the base URL and the current video id; with no current video it
     * shows a toast and returns.
     */
    private void share(){
        video = getCurrentVideo();
        if(video==null){
            ToastUtils.show(mContext,"分享内容为空");
            return;
        }
        String url = Constants.getBaseUrl() + "app/share?id=" + video.getVideoId();
        ShareDialog shareDialog = new ShareDialog((FragmentActivity) mContext, new ArrayList<>(), false);
        shareDialog.initData().showAtLocation().setListOnClick(new ShareDialog.ListOnClick() {
            @Override
            public void onClickItem(int type) {
                // The platform chosen in the dialog is passed through as type, together with the
                // video title, a fixed description and the cover image.
                shareDialog.goShare((FragmentActivity) mContext, url, video.getVideoTitle(), "上王者体育直播，专业的赛事直播，更多福利等您来领！", video.getCoverImageUrl(), type);

            }
        });
    }

    /**
     * Static and weakly referenced, so the play view's listener does not keep the fragment alive;
     * callbacks do nothing once the fragment has been collected.
     */
    private static class MyRefreshDataListener implements VideoListView.OnRefreshDataListener {
        WeakReference<ShortVideoFragment> weakReference;

        MyRefreshDataListener(ShortVideoFragment shortVideoFragment) {
            weakReference = new WeakReference<>(shortVideoFragment);
        }

        @Override
        public void onRefresh() {
            ShortVideoFragment shortVideoFragment = weakReference.get();
            if (shortVideoFragment != null) {
                shortVideoFragment.loadPlayListData(true);
            }
        }

        @Override
        public void onLoadMore() {
            ShortVideoFragment shortVideoFragment = weakReference.get();
            if (shortVideoFragment != null) {
                shortVideoFragment.loadPlayListData(false);
            }
        }
    }
}
