/*
 * Shows a full-screen, pageable feed of recommended short videos in a VideoPlayView and fetches
 * its pages from the server. The first onResume after a view is created shows a loading dialog and
 * loads page 1. The view's refresh and load-more callbacks go back through loadPlayListData, which
 * replaces or appends the list and then closes the dialog. Comment taps open a
 * CommentSheetDialogFragment whose callback tells the play view to update its comment state. A
 * network watchdog runs from view setup until onStop, and if music is playing when the view is
 * built, transient audio focus is requested.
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

public class RecommendVideoFragment extends BaseFragment {

    private VideoPlayView videoPlayView;
    private AnchorImpl mAnchor = new AnchorImpl();
    /**
     * Current server page, counted from 1. A refresh resets it, load-more advances it, and a
     * failed load-more rolls it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * True whenever the view is new, so the next onResume does the initial load. It is cleared
     * once that load starts and set again in onDestroyView.
     */
    private boolean needsLoad = true;
    private NetWatchdog mNetWatchdog;
    /**
     * Holds only the latest dialog built by showLoadDialog, which is the one closeDialog
     * dismisses.
     */
    private LoadingProgressDialog mLoadingProgressDialog;


    public static RecommendVideoFragment newInstance() {
        return new RecommendVideoFragment();
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per created view rather than on every resume, so returning to the fragment
        // does not refetch and reset the list.
        if (needsLoad) {
            showLoadDialog();
            loadPlayListData(true);
            needsLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the next view's onResume fetch page 1 again.
        needsLoad = true;
    }

    @Override
    protected void initViews() {
        initNetWatchDog();
        initView();
        // Requesting transient focus asks other audio that is already playing to pause while the
        // videos play.
        pauseMusic();
    }

    private void initView() {
        videoPlayView = parentView.findViewById(R.id.video_play);
        videoPlayView.setSourcePage(1);
        // The listener holds the fragment weakly, so the play view does not keep it alive. Once
        // the fragment is collected, refresh and load-more events are ignored.
        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener(this));
        videoPlayView.setOnCommentListener(new VideoPlayView.CommentListener() {
            @Override
            public void onComment(final VideoListResp.ShortVideoList shortVideo) {
                CommentSheetDialogFragment commentListBottomDialogFragment = CommentSheetDialogFragment.newInstance(shortVideo.getVideoId(), shortVideo.getCollectionId());
                commentListBottomDialogFragment.show(getChildFragmentManager(), "commentSheetDialogFragment");
                commentListBottomDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        // When the sheet reports comment activity, the play view updates its
                        // comment state for the shown video.
                        videoPlayView.setComment();
                    }
                });
            }

            @Override
            public void onComment(final VideoListResp.ShortVideoList shortVideo, final int position) {
                // Same as the overload above, but it also passes the item's position to the
                // dialog.
                CommentSheetDialogFragment commentListBottomDialogFragment = CommentSheetDialogFragment.newInstance(shortVideo.getVideoId(), shortVideo.getCollectionId(), position);
                commentListBottomDialogFragment.show(getChildFragmentManager(), "commentSheetDialogFragment");
                commentListBottomDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }
                });
            }
        });

        float width = ScreenUtils.getScreenWidth(getContext());
        float realHeight = ScreenUtils.getRealHeight(getContext());
        // The player height is set by hand only on screens taller than twice their width, using
        // the real height minus the navigation bar. Example: 1080 wide and 2340 tall gives 2.17 >
        // 2, and with a 126 px bar the player becomes 2214 px tall.
        if (realHeight / width > 2f) {
            int navigationHeight = ScreenUtils.getNavigationHeight(getContext());
            //视频全屏高度
            int contentHeight = (int) (realHeight - navigationHeight);
            ViewGroup.LayoutParams layoutParams = videoPlayView.getLayoutParams();
            layoutParams.height = contentHeight;

            videoPlayView.setLayoutParams(layoutParams);
        }
    }

    private static class MyRefreshDataListener implements VideoListView.OnRefreshDataListener {
        WeakReference<RecommendVideoFragment> weakReference;

        MyRefreshDataListener(RecommendVideoFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            RecommendVideoFragment videoFragment = weakReference.get();
            if (videoFragment != null) {
                videoFragment.loadPlayListData(true);
            }
        }

        @Override
        public void onLoadMore() {
            RecommendVideoFragment videoFragment = weakReference.get();
            if (videoFragment != null) {
                videoFragment.loadPlayListData(false);
            }
        }
    }

    public void onVideoPause() {
        // The null check covers calls made before initView has found the play view.
        if (videoPlayView != null) {
            videoPlayView.onPause();
        }
    }

    public void onVideoStart() {
        if (videoPlayView != null) {
            videoPlayView.onResume();
        }
    }

    public VideoListResp.ShortVideoList getCurrentVideo() {
        // Returns null until the play view exists.
        if (videoPlayView != null) {
            return videoPlayView.getCurrentVideo();
        }
        return null;
    }

    /**
     * 获取推荐视频列表数据
     *
     * @param isRefresh
     */
    private void loadPlayListData(final boolean isRefresh) {
        // Example: with pages 1 to 3 shown, load-more asks for page 4. If that request fails,
        // pageNo drops back to 3 so the next attempt asks for page 4 again. A refresh always
        // restarts at 1.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }
        Map<String, Object> map = new HashMap<>();
        //推荐视频标签
        map.put("videoLabel", 2);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        mAnchor.getLiveRecommendShortVideo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<VideoListResp> netJsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<VideoListResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    VideoListResp videoListResp = netJsonBean.getData();
                    if (videoListResp != null) {
                        List<VideoListResp.ShortVideoList> shortVideoList = videoListResp.getShortVideoList();
                        // Refresh results replace the shown list, while load-more results are
                        // appended to it.
                        if (isRefresh) {
                            videoPlayView.refreshVideoList(shortVideoList);
                        } else {
                            videoPlayView.addMoreData(shortVideoList);
                        }
                    }

                }
                // The dialog is closed on every success reply, whether or not the body reports
                // success or carries data.
                closeDialog();
            }

            @Override
            public void onFault(String msg) {
                // Only load-more advanced the page, so only it is rolled back, and the pageNo > 1
                // guard keeps the page at 1 or above.
                if (!isRefresh && pageNo > 1) {
                    pageNo -= 1;
                }
                closeDialog();
            }
        }));
    }

    private void initNetWatchDog() {
        // The watchdog only logs connection changes. It is started here and stopped in onStop.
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


    public void showLoadDialog() {
        // Each call builds a new dialog and replaces the stored reference.
        mLoadingProgressDialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();
        mLoadingProgressDialog.showDialog();
    }

    @Override
    public void closeDialog() {
        // Null until showLoadDialog has run.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mNetWatchdog.stopWatch();
    }


    /**
     * 暂停音乐播放
     */

    private void pauseMusic() {
        if (getActivity() != null) {
            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested only while music is playing. With a null listener, this fragment
            // is not told when focus changes.
            if (am.isMusicActive()) {
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }

    }
}
