/*
 * Wraps a VideoListView that plays short videos full size and overlays a thin loading bar and a
 * seek bar at the bottom. The child views are built only when setSourcePage is called; after that,
 * callers feed data through refreshVideoList and addMoreData and forward the lifecycle through
 * onResume and onPause. Item buttons from the adapter are handled here. A user tap opens a
 * homepage, while like and follow taps update the item's UserAction and its row views and send a
 * request through AnchorImpl. Comment taps go to a CommentListener set by the caller, and refresh
 * or load-more requests go to the listener set by setOnRefreshDataListener.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.player.IPlayer;
import com.google.gson.reflect.TypeToken;
import com.teltetix.likeview.like.KsgLikeView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.shortvideo.ShortVideoMainActivity;
import com.ixvodor.live.ui.video.videolist.VideoListView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Short video list view with a loading bar and a progress seek bar.
 */
public class VideoPlayView extends FrameLayout {

    /**
     * Shared client for the like and follow requests.
     */
    private  AnchorImpl mAnchorImpl =   new AnchorImpl();
    private VideoListView videoListView;
    private LittleVideoListAdapter mVideoAdapter;
    private LoadingView mLoadingView;
    private SeekBar mSeekBar;
    /**
     * Set by the owner; while it is null, refresh and load-more requests are dropped.
     */
    private VideoListView.OnRefreshDataListener onRefreshDataListener;
    private CommentListener mCommentListener;
    /**
     * Passed to the adapter when it is created in initPlayListView.
     */
    private int sourcePage = 0;
    private Context context;

    public VideoPlayView(Context context) {
        super(context, null);
        this.context = context;
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context  = context;
    }

    /**
     * Sets the source page and builds the child views.
     */
    public void setSourcePage(int sourcePage) {
        this.sourcePage = sourcePage;
        // Until this runs, refreshVideoList, addMoreData, onResume, onPause, setComment and
        // getCurrentVideo have no views or adapter to use. Each call creates and adds a new set of
        // child views.
        init();
    }

    private void init(){
        ShortVideoMainActivity.isShowRollComment = true;
        // The list is added first, then the loading bar, then the seek bar, so the bars draw over
        // the video. The list's loading callbacks use the bars, which exist by the time playback
        // starts.
        initPlayListView();
        initLoadingView();
        initSeekbar();
    }

    private void initPlayListView() {
        videoListView = new VideoListView(context);
        mVideoAdapter = new LittleVideoListAdapter(context, sourcePage);
        mVideoAdapter.setItemBtnClick(new LittleVideoListAdapter.OnItemBtnClick() {
            @Override
            public void onDownloadClick(int groupPosition) {
                Toast.makeText(getContext(), "test download", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserClick(int groupPosition) {
                // Items without user info ignore the tap.
                VideoListResp.UserInfo userInfo = mVideoAdapter.getDataList().get(groupPosition).getUserInfo();
                if(null != userInfo) {
                    String uid = userInfo.getUid();
                    IntentStart.toHomepage(getContext(), uid);
                }
            }

            @Override
            public void onSubjectClick(TextView subscribeView, int groupPosition) {
                if (!IntentStart.starLogin(getContext())) {
                    careAnchor(subscribeView, groupPosition);
                }
            }

            @Override
            public void onLikeClick(final KsgLikeView likeView, TextView likeNumberView, ImageView iconLove, int groupPosition) {
                if (!IntentStart.starLogin(getContext())) {
                    VideoListResp.ShortVideoList videoInfo = mVideoAdapter.getDataList().get(groupPosition);
                    VideoListResp.UserAction action = videoInfo.getUserAction();
                    // Without a UserAction there is no like state to toggle, so the tap is
                    // ignored.
                    if (action == null) {
                        return;
                    }
                    // Toggles from the stored state. For example, isLike 0 with total 9 becomes
                    // isLike 1 with total 10, a filled icon and floating hearts. isLike 1 with
                    // total 10 becomes 0 with total 9.
                    int loveSum = action.getLikeTotalNum();
                    if (action.getIsLike() == 0) {
                        iconLove.setBackground(getResources().getDrawable(R.mipmap.content_love_pre_select));
                        loveSum++;
                        likeNumberView.setText(NumberUtils.formatNumber(loveSum, "w"));
                        action.setIsLike(1);
                        likeView.addFavor();
                        // Adds three more hearts, each posted with the same 100 ms delay, so they
                        // appear together shortly after the first.
                        for (int i = 0; i < 3; i++) {
                            likeView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    likeView.addFavor();
                                }
                            }, 100);
                        }
                    } else {
                        iconLove.setBackground(getResources().getDrawable(R.mipmap.content_love_def));
                        loveSum--;
                        likeNumberView.setText(NumberUtils.formatNumber(loveSum, "w"));
                        action.setIsLike(0);
                    }
                    // The model and views change before the request, and loveVideo sends the new
                    // isLike value.
                    action.setLikeTotalNum(loveSum);
                    videoInfo.setUserAction(action);
                    loveVideo(videoInfo, groupPosition);
                }
            }

            @Override
            public void onCommentClick(int groupPosition) {
                if (mCommentListener != null) {
                    mCommentListener.onComment(mVideoAdapter.getDataList().get(groupPosition));
                }
            }

            @Override
            public void onCommentListItemClick(VideoListResp.ShortVideoList videoInfo, int commentPosition) {
                if (mCommentListener != null) {
                    mCommentListener.onComment(videoInfo, commentPosition);
                }
            }
        });
        videoListView.setAdapter(mVideoAdapter);
        videoListView.setVisibility(VISIBLE);
        videoListView.setPlayerCount(1);
        videoListView.setOnRefreshDataListener(new VideoListView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onLoadMore();
                }
            }
        });

        videoListView.setLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // While buffering, the seek bar is hidden and the loading bar animates; both
                // switch back when loading ends.
                mSeekBar.setVisibility(GONE);
                mLoadingView.start();
            }

            @Override
            public void onLoadingProgress(int percent, float speed) {

            }

            @Override
            public void onLoadingEnd() {
                mSeekBar.setVisibility(VISIBLE);
                mLoadingView.cancle();
            }
        });

        videoListView.setOnProgressListener(new VideoListView.onProgressListener() {
            @Override
            public void setProgress(int current, int duration) {
                // The max is reset on every callback; for example, current 3000 with duration
                // 12000 fills a quarter of the bar.
                mSeekBar.setMax(duration);
                mSeekBar.setProgress(current);
            }

            @Override
            public void setSecondaryProgress(int current, int duration) {
                mSeekBar.setMax(duration);
                mSeekBar.setSecondaryProgress(current);
            }
        });
        addSubView(videoListView);
    }

    private void initLoadingView() {
        mLoadingView = new LoadingView(context);
        // Full width and 5 px high, inset 20 px on each side and 6 px above the bottom; the seek
        // bar sits 8 px up and is 2 px high.
        LayoutParams layoutParams = new LayoutParams(-1, 5);
        layoutParams.setMargins(20, 0, 20, 6);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(mLoadingView, layoutParams);
    }

    private void initSeekbar(){
        // Inflated without a parent; only the seek bar found in it is added to this view.
        View progressView = LayoutInflater.from(context).inflate(R.layout.layout_seekbar_view, null);

        mSeekBar = progressView.findViewById(R.id.sb_video_seek);
        LayoutParams layoutParams = new LayoutParams(-1, 2);
        layoutParams.setMargins(0, 0, 0, 8);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(mSeekBar, layoutParams);
    }

    public void setOnRefreshDataListener(VideoListView.OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    private void addSubView(View view){
        addView(view , new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void refreshVideoList(List<VideoListResp.ShortVideoList> dataList){
        videoListView.refreshData(dataList);
        // Each data update also stops the loading bar animation.
        mLoadingView.cancle();
    }

    public void refreshVideoList(List<VideoListResp.ShortVideoList> dataList , int position){
        videoListView.refreshData(dataList , position);
        mLoadingView.cancle();
    }


    public void addMoreData(List<VideoListResp.ShortVideoList> ary){
        videoListView.addMoreData(ary);
        mLoadingView.cancle();
    }

    public void onResume() {
        // Tells the list view it is back in the foreground; onPause marks it as in the background.
        videoListView.setOnBackground(false);
    }

    public void onPause() {
        videoListView.setOnBackground(true);
    }


    private void loveVideo(VideoListResp.ShortVideoList videoInfo, int groupPosition) {
        Map<String, Object> map = new HashMap<>();

        map.put("collectionId", videoInfo.getCollectionId());
        map.put("videoId", videoInfo.getVideoId());
        map.put("likeType", 1);
        // Read after onLikeClick flipped isLike, so 1 is sent for a like and 0 for an unlike.
        map.put("operationType", videoInfo.getUserAction().getIsLike());

        mAnchorImpl.videoLove(map, new  OnSuccess(getContext(),  new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Stores the same, already-changed object back into its slot.
                mVideoAdapter.getDataList().set(groupPosition, videoInfo);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private void careAnchor(final TextView subscribeView, final int groupPosition) {


        VideoListResp.ShortVideoList videoInfo = mVideoAdapter.getDataList().get(groupPosition);
        VideoListResp.UserAction action = videoInfo.getUserAction();
        if (action == null || videoInfo.getUserInfo() == null) {
            return;
        }
       // Follow toggles: when isAttention is 1 it sends subscriptionMark 0, and for any other
       // value it sends 1.
       int  subscriptionMark = 0;

        if (action.getIsAttention() == 1) {
            subscriptionMark = 0;
        } else {
            subscriptionMark = 1;
        }

        final Map<String, Object> map = new HashMap<>();

        // The author's uid is sent as roomId.
        map.put("roomId", videoInfo.getUserInfo().getUid());
        map.put("subscriptionMark", subscriptionMark);

        final int finalSubscriptionMark = subscriptionMark;
        mAnchorImpl.careAnchor(map, new  OnSuccess(getContext(),  new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                // The item state and button change only when the response body reports success;
                // otherwise the server message is shown. For example, mark 1 sets isAttention to 1
                // and the button shows the second background.
                if (netJsonBean.isSuccess()) {
                    action.setIsAttention(finalSubscriptionMark);
                    videoInfo.setUserAction(action);
                    mVideoAdapter.getDataList().set(groupPosition, videoInfo);
                    if (finalSubscriptionMark == 0) {
                        subscribeView.setText("关注");
                        subscribeView.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
                    } else {
                        subscribeView.setText("已关注");
                        subscribeView.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
                    }
                } else {
                    Toast.makeText(getContext(), netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Increments the comment count of the current video.
     */
    public void setComment() {
        VideoListResp.ShortVideoList info = getCurrentVideo();
        if (info != null) {
            // Relies on getHolderView returning the row shown at the current position.
            VideoInfoView videoInfoView = videoListView.getHolderView();
            VideoListResp.UserAction action = info.getUserAction();
            if (action != null) {
                // For example, a count of 99 becomes 100 and is shown through formatNumber with
                // the "w" unit.
                int commentNumber = action.getCommentTotalNum() + 1;
                videoInfoView.getCommentNunberView().setText(NumberUtils.formatNumber(commentNumber, "w"));
                action.setCommentTotalNum(commentNumber);
                info.setUserAction(action);
                // Written back at the list view's current position, the same index getCurrentVideo
                // reads.
                mVideoAdapter.getDataList().set(videoListView.getCurrentPosition(), info);
            }
        }
    }

    public void setOnCommentListener(CommentListener commentListener) {
        mCommentListener = commentListener;
    }

    public VideoListResp.ShortVideoList getCurrentVideo() {
        // Returns null for an empty list; otherwise it returns the item at the list view's current
        // position.
        if(mVideoAdapter.getDataList().size() == 0){
            return null;
        }

        VideoListResp.ShortVideoList videoInfo = mVideoAdapter.getDataList().get(videoListView.getCurrentPosition());
        return videoInfo;
    }

    /**
     * The one-argument form comes from a row's comment button; the form with a position comes from
     * tapping an entry in a row's comment list.
     */
    public interface CommentListener {
        void onComment(VideoListResp.ShortVideoList videoInfo);
        void onComment(VideoListResp.ShortVideoList videoInfo, int itemPosition);
    }
}
