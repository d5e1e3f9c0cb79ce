/*
 * Hosts a full-screen vertical video player with a second pane listing all videos, and pages the
 * player's list in from the server. onCreate sets up the window, the network watcher and the
 * views, reads the launch extras through initData, then shows a loading dialog and makes the first
 * request. The paging state (cursor, append flag, video, collection and category ids) is shared by
 * the tab switching, the refresh and load-more callbacks and onNewIntent. Every request's result
 * either replaces or extends the player's list, depending on the append flag.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.CommentSheetDialogFragment;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.liveplayer.listener.NetWatchdog;
import com.ixvodor.live.ui.video.allvideo.AllVideoFragment;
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

public class LkVideoListActivity extends AppCompatActivity {

    private FrameLayout mContentView;
    private NetWatchdog mNetWatchdog;
    private LoadingProgressDialog mLoadingProgressDialog;

    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * When true, the next response is appended to the player's list instead of replacing it; set
     * by MyRefreshDataListener and reset by initData.
     */
    private boolean isLoadMoreData = false;
    /**
     * Paging cursor sent as queryId; 0 asks for the first page and each successful response
     * replaces it with its next query id.
     */
    private int mLastVideoId = 0;

    private FrameLayout mAllVideo;
    private VideoPlayView videoPlayView;
    private ToolTitleView mToolTitleView;

    private AnchorImpl mAnchor = new AnchorImpl();


    public static final String IS_SHOW_COMMENT = "is_show_comment";
    public static final String VIDEO_ID = "videoId";
    public static final String COLLECTION_ID = "collectionId";
    private int mCollectionId = 0;
    private int mPlayVideoId = 0;
    /**
     * Sent as categoryId: selectTab sets it to 1 for the all-videos pane and 2 for the player, and
     * initData sets it to 0 when a specific video was requested.
     */
    private int mCategoryId = 0;
    private boolean isShowComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set, so it precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Adds a raw window flag on API 19 and newer, keeping the flags already set.
            localLayoutParams.flags = 67108864 | localLayoutParams.flags;
        }
        setContentView(R.layout.activity_video_list);

        // initView must run before initData, because initData calls selectTab and uses
        // mToolTitleView and videoPlayView.
        initNetWatchDog();
        initView();
        initData(getIntent());
        // The dialog is created here, so closeDialog has something to dismiss when the first
        // response or fault arrives.
        showLoadDialog();
        loadPlayListData();

    }

    /**
     * This overload sets no IS_SHOW_COMMENT extra, so initData reads false and no comment sheet
     * opens.
     */
    public static void startVideoList(Context context, int videoId, int collectionId) {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(COLLECTION_ID, collectionId);
        intent.setClass(context, LkVideoListActivity.class);
        context.startActivity(intent);
    }

    public static void startVideoList(Context context, int videoId, int collectionId, boolean showComment) {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(COLLECTION_ID, collectionId);
        intent.putExtra(IS_SHOW_COMMENT, showComment);
        intent.setClass(context, LkVideoListActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        mAllVideo = findViewById(R.id.fl_all_video);
        videoPlayView = findViewById(R.id.video_play);
        mToolTitleView = findViewById(R.id.top_view);
        mToolTitleView.setOnTopItemClickListener(new ToolTitleView.OnTopItemClickListener() {
            @Override
            public void onBackItemClick() {
                videoPlayView.onPause();
                finish();
            }

            @Override
            public void onShareItemClick() {
                share();
            }

            @Override
            public void onSelectionVideoItemClick() {
                selectTab(false);
            }

            @Override
            public void onAllVideoItemClick() {
                selectTab(true);
            }
        });

        // Both comment callbacks open the same sheet; the second also passes the comment position.
        // Its listener calls videoPlayView.setComment() when the sheet reports comments.
        videoPlayView.setSourcePage(0);
        // The refresh listener holds the activity weakly and drops the event if the activity is
        // gone.
        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener(LkVideoListActivity.this));
        videoPlayView.setOnCommentListener(new VideoPlayView.CommentListener() {
            @Override
            public void onComment(VideoListResp.ShortVideoList video) {
                CommentSheetDialogFragment commentSheetDialogFragment = CommentSheetDialogFragment.newInstance(video.getVideoId(), video.getCollectionId());
                commentSheetDialogFragment.show(getSupportFragmentManager(), "commentSheetDialogFragment");
                commentSheetDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }
                });
            }

            @Override
            public void onComment(VideoListResp.ShortVideoList video, int commentPosition) {
                CommentSheetDialogFragment commentSheetDialogFragment = CommentSheetDialogFragment.newInstance(video.getVideoId(), video.getCollectionId(), commentPosition);
                commentSheetDialogFragment.show(getSupportFragmentManager(), "commentSheetDialogFragment");
                commentSheetDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }
                });
            }
        });
        mContentView = findViewById(R.id.fl_content);

        float width = ScreenUtils.getScreenWidth(this);
        float windowHeight = ScreenUtils.getRealHeight(this);
        // On tall screens, size the player to the real height minus the navigation bar
        if (windowHeight / width > 2.0F) {
            // For example, a 1080 x 2340 screen has a ratio of about 2.17, so with a 126-pixel
            // navigation bar the player becomes 2214 high; a 1080 x 1920 screen (1.78) keeps the
            // layout height.
            int contentHeight = (int) (windowHeight - ScreenUtils.getNavigationHeight(this));
            ViewGroup.LayoutParams layoutParams = videoPlayView.getLayoutParams();
            layoutParams.height = contentHeight;
            videoPlayView.setLayoutParams(layoutParams);
        }

    }


    /**
     * Builds one page request from the current state and hands the result to the player. A fault
     * only closes the dialog. A failed or empty response also leaves the list and the cursor as
     * they were, so a later load-more retries the same queryId.
     */
    private void loadPlayListData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("queryId", mLastVideoId);
        maps.put("pageSize", DEFAULT_PAGE_SIZE);
        maps.put("videoId", mPlayVideoId);
        maps.put("collectionId", mCollectionId);
        maps.put("categoryId", mCategoryId);
        mAnchor.getVideoList(maps, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                closeDialog();
            }

            @Override
            public void onSuccess(String jsonResult) {
                NetJsonBean<VideoListResp> netJsonBean = GsonTool.json2Bean(jsonResult, new TypeToken<NetJsonBean<VideoListResp>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    VideoListResp videoListResp = netJsonBean.getData();
                    if (videoListResp != null) {
                        List<VideoListResp.ShortVideoList> shortVideoList = videoListResp.getShortVideoList();
                        // Chooses between replacing the list (first load, refresh, new intent) and
                        // appending a page (load more).
                        if (!isLoadMoreData) {
                            videoPlayView.refreshVideoList(shortVideoList);
                        } else {
                            videoPlayView.addMoreData(shortVideoList);
                        }
                        // Advancing the cursor only after a successful page keeps load-more from
                        // skipping pages.
                        mLastVideoId = videoListResp.getNextQueryId();
                    }
                }
                closeDialog();
            }
        }));
    }


    /**
     * Swaps which pane is visible and pauses or resumes playback to match. It changes mCategoryId
     * but fetches nothing, so the new category is used only from the next request on.
     */
    private void selectTab(boolean isAll) {
        if (isAll) {
            videoPlayView.onPause();
            videoPlayView.setVisibility(View.GONE);
            mAllVideo.setVisibility(View.VISIBLE);
            mCategoryId = 1;
        } else {
            videoPlayView.onResume();
            videoPlayView.setVisibility(View.VISIBLE);
            mAllVideo.setVisibility(View.GONE);
            mCategoryId = 2;

        }
    }

    /**
     * Resets the paging state from the intent's extras; missing extras default to 0 and false, and
     * a null intent changes nothing.
     */
    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }

        mPlayVideoId = intent.getIntExtra(VIDEO_ID, 0);
        mCollectionId = intent.getIntExtra(COLLECTION_ID, 0);
        isShowComment = intent.getBooleanExtra(IS_SHOW_COMMENT, false);
        mLastVideoId = 0;
        isLoadMoreData = false;
        // Always starts on the player pane, which sets the category to 2 before the branch below
        // may override it.
        selectTab(false);

        // A specific video is shown only when both ids are non-zero. Otherwise the tabs stay
        // visible and the all-videos list is added unless one is already present.
        if (mPlayVideoId == 0 || mCollectionId == 0) {
            // The check keeps a second AllVideoFragment from being stacked into the container when
            // onNewIntent runs again.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_all_video) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_all_video, new AllVideoFragment()).commit();
            }
        } else {
            // Showing one requested video hides the tab switch and sends category 0.
            mToolTitleView.showHideTabView(View.INVISIBLE);
            mCategoryId = 0;
            // The sheet opens at once on launch, over the player, for the requested video rather
            // than the one currently playing.
            if (isShowComment) {
                CommentSheetDialogFragment commentSheetDialogFragment = CommentSheetDialogFragment.newInstance(mPlayVideoId, mCollectionId);
                commentSheetDialogFragment.show(getSupportFragmentManager(), "commentSheetDialogFragment");
                commentSheetDialogFragment.setCommentsListener(new CommentSheetDialogFragment.CommentsListener() {
                    @Override
                    public void onComments() {
                        videoPlayView.setComment();
                    }
                });
            }

        }
    }

    /**
     * Only logs connection changes; the watcher is started once here and stopped in onStop.
     */
    private void initNetWatchDog() {
        mNetWatchdog = new NetWatchdog(this);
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
        mLoadingProgressDialog = new LoadingProgressDialog(this, R.style.LoadingProgressDialog2);
        mLoadingProgressDialog.createDialog();
        mLoadingProgressDialog.showDialog();
    }

    /**
     * Dismisses the dialog from the most recent showLoadDialog call; the null check covers a
     * response arriving before any dialog exists.
     */
    public void closeDialog() {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when mToolTitleView.getVideoTab() returns true, so coming back to
        // the activity does not restart the player behind the all-videos pane.
        if (mToolTitleView.getVideoTab()) {
            videoPlayView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mNetWatchdog.stopWatch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pauses the player before the default handling of Back closes the activity, as the title
        // bar's back item does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPlayView.onPause();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list for the new extras without showing the loading dialog; isLoadMoreData
        // is false, so the response replaces the current list.
        initData(intent);
        loadPlayListData();
    }

    private static class MyRefreshDataListener implements VideoListView.OnRefreshDataListener {
        WeakReference<LkVideoListActivity> weakReference;

        MyRefreshDataListener(LkVideoListActivity liveActivity) {
            weakReference = new WeakReference<>(liveActivity);
        }

        @Override
        public void onRefresh() {
            LkVideoListActivity jsLiveActivity = weakReference.get();
            if (jsLiveActivity != null) {
                jsLiveActivity.isLoadMoreData = false;
                jsLiveActivity.mLastVideoId = 0;
                jsLiveActivity.mPlayVideoId = 0;
                jsLiveActivity.loadPlayListData();
            }
        }

        @Override
        public void onLoadMore() {
            LkVideoListActivity jsLiveActivity = weakReference.get();
            if (jsLiveActivity != null) {
                jsLiveActivity.isLoadMoreData = true;
                jsLiveActivity.loadPlayListData();
            }
        }
    }

    private void share() {
        final VideoListResp.ShortVideoList video = videoPlayView.getCurrentVideo();
        if (video == null) {
            ToastUtils.show(this, "分享内容为空");
            return;
        }
        // For example, a video id of 42 gives the base URL followed by app/share?id=42.
        final String shareUrl = Constants.getBaseUrl() + "app/share?id=" + video.getVideoId();
        final ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), false);
        // The dialog is built with an empty list; the clicked item's position is passed to goShare
        // with the URL, title, a fixed description and the cover image.
        shareDialog.initData().showAtLocation().setListOnClick(new ShareDialog.ListOnClick() {
            @Override
            public void onClickItem(int position) {
                shareDialog.goShare(LkVideoListActivity.this, shareUrl, video.getVideoTitle(), "上星河直播，专业的赛事直播，更多福利等您来领！", video.getCoverImageUrl(), position);
            }
        });
    }

}
