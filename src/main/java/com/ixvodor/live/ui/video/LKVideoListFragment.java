/*
 * Fetches pages of short videos from the server and feeds them into a VideoPlayView. It also opens
 * the comment sheet for a video and logs network changes. initViews starts a network watcher,
 * wires the view's refresh, load-more and comment callbacks, shows a loading dialog, requests a
 * page, then asks for transient audio focus if music is playing. The paging cursor mLastVideoId
 * and the flag isLoadMoreData are shared between the refresh listener and the response handler.
 * Each successful response replaces or appends the list and stores the next query id for the
 * following request. The arguments read by initData decide which video, collection and category
 * the requests target.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.CommentSheetDialogFragment;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.listener.NetWatchdog;
import com.ixvodor.live.ui.video.videolist.VideoListView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LKVideoListFragment extends BaseFragment {
    private VideoPlayView videoPlayView;

    /**
     * 刷新 和 加载更多 ：Y （默认 新加载  ：N）
     */
    private boolean isLoadMoreData = false;

    /**
     * 上次最后一条 视频ID
     * （首次取0   加载更多的id有用）
     */
    private int mLastVideoId = 0;
    /**
     * Sent as collectionId, videoId and categoryId on every list request; category 2 is used
     * unless initData sees both a video id and a collection id, in which case it becomes 0.
     */
    private int mCollectionId = 0;
    private int mPlayVideoId = 0;
    private int mCategoryId = 2;
    /**
     * 网络连接监听器
     */
    private NetWatchdog mNetWatchdog;
    private AnchorImpl mAnchor = new AnchorImpl();
    /**
     * 加载dialog
     */
    private LoadingProgressDialog mLoadingProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initViews() {
        initNetWatchDog();
        initView();
        // The dialog is shown before the request so that both onSuccess and onFault can dismiss it
        // through closeDialog.
        showLoadDialog();
        loadPlayListData();

        pauseMusic();

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Fields are filled before the base class handles the same bundle.
        initData(arguments);
        super.initArguments(arguments);
    }

    private void initView() {
        videoPlayView = parentView.findViewById(R.id.video_play);
        videoPlayView.setSourcePage(0);
        // The listener holds the fragment only through a weak reference, so the view's callback
        // does not keep the fragment reachable on its own.
        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener(this));
        videoPlayView.setOnCommentListener(new VideoPlayView.CommentListener() {
            @Override
            public void onComment(VideoListResp.ShortVideoList video) {
                CommentSheetDialogFragment commentSheetDialogFragment = CommentSheetDialogFragment.newInstance(video.getVideoId(), video.getCollectionId());
                commentSheetDialogFragment.show(getChildFragmentManager(), "commentSheetDialogFragment");
                // When the sheet reports a comment, the play view is told so it can update the
                // current video's comment display.
                commentSheetDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }
                });
            }

            @Override
            public void onComment(VideoListResp.ShortVideoList video, int commentPosition) {
                // Same as the overload above, but the sheet is opened at the tapped comment's
                // position.
                CommentSheetDialogFragment commentSheetDialogFragment = CommentSheetDialogFragment.newInstance(video.getVideoId(), video.getCollectionId(),commentPosition);
                commentSheetDialogFragment.show(getChildFragmentManager(), "commentSheetDialogFragment");
                commentSheetDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }
                });
            }
        });
        float width = ScreenUtils.getScreenWidth(getContext());
        float height = ScreenUtils.getRealHeight(getContext());
        // 重新调整视频布局，适配全面屏
        if (height/width > 2) {
            // For a 1080x2340 screen the ratio 2.17 exceeds 2, so the view's height becomes 2340
            // minus the navigation bar height; at 2:1 or narrower the layout is left as inflated.
            int navigationHeight = ScreenUtils.getNavigationHeight(getContext());
            int realHeight = (int) (height - navigationHeight);
            ViewGroup.LayoutParams lp = videoPlayView.getLayoutParams();
            lp.height = realHeight;
            videoPlayView.setLayoutParams(lp);
        }
    }


    public void onVideoPause() {
        // Null-safe so callers may use it before initView has found the view.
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
     * Returns null when the view has not been set up yet.
     */
    public VideoListResp.ShortVideoList getCurrentVideo() {
        if (videoPlayView != null) {
            return videoPlayView.getCurrentVideo();
        }
        return null;
    }

    /**
     * Requests 10 videos starting at cursor mLastVideoId, which is 0 for the first page or after a
     * refresh.
     */
    private void loadPlayListData() {
        Map<String, Object> params = new HashMap<>();
        params.put("queryId", mLastVideoId);
        params.put("pageSize", 10);
        params.put("videoId", mPlayVideoId);
        params.put("collectionId", mCollectionId);
        params.put("categoryId", mCategoryId);
        mAnchor.getVideoList(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errorMsg) {

                closeDialog();
            }

            @Override
            public void onSuccess(String result) {
                NetJsonBean<VideoListResp> netJsonBean = (NetJsonBean<VideoListResp>) GsonTool.json2Bean(result, new TypeToken<NetJsonBean<VideoListResp>>() {
                }.getType());
                // If the server reports failure or sends no data, the list and the cursor stay
                // unchanged, but the dialog is still closed.
                if (netJsonBean.isSuccess()) {
                    VideoListResp videoListResp = netJsonBean.getData();
                    if (videoListResp != null) {
                        List<VideoListResp.ShortVideoList> videoList = videoListResp.getShortVideoList();
                        // A refresh or first load replaces the list, while a load-more appends to
                        // it.
                        if (!isLoadMoreData) {
                            videoPlayView.refreshVideoList(videoList);
                        } else {
                            videoPlayView.addMoreData(videoList);
                        }
                        // The next request continues from this id; only onRefresh resets it to 0.
                        mLastVideoId = videoListResp.getNextQueryId();
                    }
                }
                closeDialog();
            }
        }));
    }

    private void initData(Bundle arguments) {

        // A null bundle leaves every field at its default, so category 2 is requested with no
        // video or collection.
        if (arguments == null) {
            return;
        }
        mPlayVideoId = arguments.getInt("videoId", 0);
        mCollectionId = arguments.getInt("collectionId", 0);
        /**
         * 上次最后一条 视频ID
         *  （首次取0   加载更多的id有用）
         */
        mLastVideoId = 0;
        /**
         * 刷新 和 加载更多 ：Y （默认 新加载  ：N）
         */
        isLoadMoreData = false;
        // Example: videoId 15 and collectionId 3 set category 0; if either is 0, category stays 2.
        if (mPlayVideoId != 0 && mCollectionId != 0) {
            mCategoryId = 0;
        }
    }

    /**
     * Bridges the view's pull-to-refresh and load-more events to the fragment; events after the
     * fragment has been collected are ignored.
     */
    private static class MyRefreshDataListener implements VideoListView.OnRefreshDataListener {
        WeakReference<LKVideoListFragment> weakReference;

        MyRefreshDataListener(LKVideoListFragment videoListFragment) {
            weakReference = new WeakReference<>(videoListFragment);
        }

        @Override
        public void onRefresh() {
            LKVideoListFragment lkVideoListFragment = weakReference.get();
            if (lkVideoListFragment != null) {
                // Resetting the cursor to 0 makes the request fetch the first page again, and the
                // false flag makes the result replace the list.
                lkVideoListFragment.isLoadMoreData = false;
                lkVideoListFragment.mLastVideoId = 0;
                lkVideoListFragment.loadPlayListData();
            }

        }

        @Override
        public void onLoadMore() {
            LKVideoListFragment lkVideoListFragment = weakReference.get();
            if (lkVideoListFragment != null) {
                // The cursor is kept, so the request returns the page after the last one received
                // and the result is appended.
                lkVideoListFragment.isLoadMoreData = true;
                lkVideoListFragment.loadPlayListData();
            }
        }
    }

    /**
     * 初始化监测网络连接情况
     */
    private void initNetWatchDog() {
        // The listener only logs connection changes; it does not reload or pause playback.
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
     * 加载对话框-加载中
     */
    public void showLoadDialog() {
        // Each call creates a new dialog and replaces the field, so closeDialog dismisses only the
        // latest one.
        mLoadingProgressDialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();
        mLoadingProgressDialog.showDialog();
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void closeDialog() {
        // Guards against being called before any dialog was shown.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Stops the watcher that initNetWatchDog started; mNetWatchdog must exist by then.
        super.onStop();
        //  取消网络连接监听
        mNetWatchdog.stopWatch();
    }

    /**
     * 有背景音乐播放时，申请临时音频焦点使其暂停
     */
    private void pauseMusic() {
        // getActivity is null when the fragment is detached, and then nothing is requested.
        if (getActivity() != null) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isMusicActive())//当背景音乐活动着的时候
            {
                // With no listener, transient focus is asked for on the music stream so other
                // audio pauses, and no focus change is delivered back here.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }

        }
    }


}
