/*
 * Builds a vertical short-video player inside a FrameLayout: a full-size ShortVideoListView, plus
 * a thin loading bar and a seek bar pinned to the bottom. Nothing is created until setSourcePage
 * runs init, and most public methods use the views made there, so it must be called first. Adapter
 * button callbacks become like and follow requests through AnchorImpl. Comment taps go to the
 * CommentListener, and refresh and load-more requests go to the outer OnRefreshDataListener. The
 * adapter's data list is the shared state: like, follow and comment counts are changed on its
 * items and stored back at the item's position.
 */
package com.ixvodor.live.ui.shortvideo;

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
import com.ixvodor.live.ui.video.LoadingView;
import com.ixvodor.live.ui.video.videolist.VideoListView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小视频播放
 */
public class ShortVideoPlayView extends FrameLayout {

    /**
     * Kept because the child views are built in init, long after the constructor runs.
     */
    private Context context;
    private LittleShortVideoListAdapter mVideoAdapter;
    private ShortVideoListView videoListView;
    private SeekBar mSeekBar;
    private LoadingView mLoadingView;
    private VideoListView.OnRefreshDataListener onRefreshDataListener;
    private CommentListener mCommentListener;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Passed to the adapter constructor, so it must be set before init builds the adapter; it
     * stays 0 otherwise.
     */
    private int sourcePage = 0;

    public ShortVideoPlayView(Context context) {
        super(context, null);
        this.context = context;
    }

    public ShortVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Also triggers construction: each call runs init, which creates and adds a new list view,
     * loading view and seek bar.
     */
    public void setSourcePage(int sourcePage) {
        this.sourcePage = sourcePage;
        init();
    }

    /**
     * Order matters for drawing, because the list is added first and the loading view and seek bar
     * then sit on top of it. The loading and progress callbacks registered in initPlayListView use
     * mSeekBar and mLoadingView, which exist only after the next two calls.
     */
    private void init() {
        ShortVideoMainActivity.isShowRollComment = true;
        initPlayListView();
        initLoadingView();
        initSeekbar();
    }

    private void initPlayListView() {

        videoListView = new ShortVideoListView(context);
        mVideoAdapter = new LittleShortVideoListAdapter(context,sourcePage);
        mVideoAdapter.setItemBtnClick(new LittleShortVideoListAdapter.OnItemBtnClick() {
            @Override
            public void onDownloadClick(int position) {
                Toast.makeText(getContext(), "test download", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserClick(int position) {
                // The position indexes the adapter's data list directly; no user info means the
                // tap does nothing.
                VideoListResp.ShortVideoList videoInfo = mVideoAdapter.getDataList().get(position);
                VideoListResp.UserInfo userInfo = videoInfo.getUserInfo();
                if (userInfo != null) {
                    String uid = userInfo.getUid();
                    IntentStart.toHomepage(getContext(), uid);
                }
            }

            @Override
            public void onSubjectClick(TextView like, int position) {
                // Proceeds only when starLogin returns false.
                boolean isNoLogin = IntentStart.starLogin(getContext());
                if (!isNoLogin) {
                    careAnchor(like, position);
                }
            }

            @Override
            public void onLikeClick(KsgLikeView likeView,TextView likeNummber, ImageView likeicon, int position) {
                boolean isNoLogin = IntentStart.starLogin(getContext());
                if (!isNoLogin) {
                    final VideoListResp.ShortVideoList videoInfo = mVideoAdapter.getDataList().get(position);
                    VideoListResp.UserAction action = videoInfo.getUserAction();
                    if (action == null) {
                        return;
                    }
                    // Optimistic update, done before the server request. For example, 99 likes
                    // with isLike 0 shows 100 and sets isLike to 1, while an already-liked video
                    // drops to 98 and sets isLike to 0.
                    int likeCount = action.getLikeTotalNum();
                    int isLike = action.getIsLike();
                    if (isLike == 0) {
                        likeicon.setBackground(getResources().getDrawable(R.mipmap.content_love_pre_select));
                        likeCount = likeCount + 1;
                        likeNummber.setText(NumberUtils.formatNumber(likeCount, "w"));
                        action.setIsLike(1);
                        likeView.addFavor();
                        // Together with the immediate addFavor, this gives four hearts. All three
                        // runnables use the same 100 ms delay, so they fire together rather than
                        // one after another.
                        for (int i = 0; i < 3; i++) {
                            likeView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    likeView.addFavor();

                                }
                            }, 100);
                        }
                    } else {
                        likeicon.setBackground(getResources().getDrawable(R.mipmap.content_love_def));
                        likeCount = likeCount - 1;
                        likeNummber.setText(NumberUtils.formatNumber(likeCount, "w"));
                        action.setIsLike(0);
                    }
                    action.setLikeTotalNum(likeCount);
                    videoInfo.setUserAction(action);
                    // Sends the toggled state; the count shown is not changed again by the
                    // response.
                    loveVideo(videoInfo, position);
                }

            }

            @Override
            public void onCommentClick(int position) {
                if (mCommentListener!=null){
                    mCommentListener.onComment(mVideoAdapter.getDataList().get(position));
                }
            }

            @Override
            public void onCommentListItemClick(VideoListResp.ShortVideoList dataBean, int commentPosition) {
                if (mCommentListener!=null){
                    mCommentListener.onComment(dataBean,commentPosition);
                }
            }
        });
        videoListView.setAdapter(mVideoAdapter);
        // Added at full size before the loading view and seek bar, so those overlay the bottom of
        // the video.
        videoListView.setVisibility(VISIBLE);
        videoListView.setPlayerCount(1);
        videoListView.setOnRefreshDataListener(new ShortVideoListView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener!=null){
                    onRefreshDataListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (onRefreshDataListener!=null){
                    onRefreshDataListener.onLoadMore();
                }
            }
        });
        // While the player buffers, the seek bar is hidden and the loading animation runs; when
        // buffering ends, they swap back.
        videoListView.setLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                mSeekBar.setVisibility(GONE);
                mLoadingView.start();
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                mSeekBar.setVisibility(VISIBLE);
                mLoadingView.cancle();
            }
        });
        videoListView.setOnProgressListener(new ShortVideoListView.onProgressListener() {
            @Override
            public void setProgress(int curr, int total) {
                // The max is set again on every update because each video reports its own total;
                // curr and buffering are in the same units as total.
                mSeekBar.setMax(total);
                mSeekBar.setProgress(curr);
            }

            @Override
            public void setSecondaryProgress(int buffering, int total) {
                mSeekBar.setMax(total);
                mSeekBar.setSecondaryProgress(buffering);
            }
        });
        addSubView(videoListView);

    }

    private void initLoadingView() {
        mLoadingView = new LoadingView(context);
        // Sizes and margins are raw pixels: 5 px tall, inset 20 px on each side and 6 px from the
        // bottom.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 5);
        layoutParams.setMargins(20, 0, 20, 6);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(mLoadingView, layoutParams);
    }


    private void initSeekbar() {
        // Only the SeekBar is taken from the inflated layout and added here, 2 px tall and 8 px
        // above the bottom.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_seekbar_view, null);
        mSeekBar = contentView.findViewById(R.id.sb_video_seek);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 2);
        layoutParams.setMargins(0, 0, 0, 8);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(mSeekBar, layoutParams);
    }

    /**
     * Called from the list view's refresh and load-more callbacks; while it is unset, those
     * requests are dropped.
     */
    public void setOnRefreshDataListener(VideoListView.OnRefreshDataListener listener){
        this.onRefreshDataListener=listener;
    }


    private void addSubView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.addView(view, layoutParams);
    }

    /**
     * Each data entry point also stops the loading animation, since new data means the request has
     * finished.
     */
    public void refreshVideoList(List<VideoListResp.ShortVideoList> listResponse){
        videoListView.refreshData(listResponse);
        mLoadingView.cancle();
    }

    /**
     * The only method here that tolerates being called before setSourcePage; it copies isLoad
     * straight into the list view's isEnd field.
     */
    public void setEnabledLoad(boolean isLoad){
        if (videoListView!=null){
            videoListView.isEnd=isLoad;
        }
    }

    public void refreshVideoList(List<VideoListResp.ShortVideoList> listResponse,int page){
        videoListView.refreshData(listResponse,page);
        mLoadingView.cancle();
    }


    public void addMoreData(List<VideoListResp.ShortVideoList> listResponse){
        videoListView.addMoreData(listResponse);
        mLoadingView.cancle();
    }


    /**
     * The host should forward its lifecycle so the list view knows when it is in the background.
     */
    public void onResume() {
        videoListView.setOnBackground(false);
    }

    public void onPause() {
        videoListView.setOnBackground(true);
    }

    /**
     * operationType is the isLike value after the toggle in onLikeClick. On success, videoInfo is
     * stored back at the position captured at click time; onFault leaves the optimistic UI change
     * in place.
     */
    private void loveVideo(final VideoListResp.ShortVideoList videoInfo, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", videoInfo.getCollectionId());
        map.put("businessDetailId", videoInfo.getVideoId());
        map.put("likeType", "6");
        map.put("operationType", videoInfo.getUserAction().getIsLike());
        mAnchorImpl.base_like_operate(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                mVideoAdapter.getDataList().set(position, videoInfo);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Unlike likes, the model and button change only after the server reports success.
     */
    private void careAnchor(final TextView like, final int position) {
        final VideoListResp.ShortVideoList videoInfo = mVideoAdapter.getDataList().get(position);
        final VideoListResp.UserAction action = videoInfo.getUserAction();
        if (action == null || videoInfo.getUserInfo() == null) {
            return;
        }
        // Toggle rule: a current isAttention of 1 sends 0, and any other value sends 1. For
        // example, 0 gives type 1, and on success the button reads 已关注 with background 2.
        final int type = action.getIsAttention() == 1 ? 0 : 1;
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", videoInfo.getUserInfo().getUid());
        map.put("subscriptionMark", type);
        mAnchorImpl.careAnchor(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Gson result is cast unchecked to the wrapper type carrying AttentionTotal.
                NetJsonBean<AttentionTotal> response = (NetJsonBean<AttentionTotal>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (response.isSuccess()) {
                    action.setIsAttention(type);
                    videoInfo.setUserAction(action);
                    mVideoAdapter.getDataList().set(position, videoInfo);
                    if (type == 0) {
                        like.setText("关注");
                        like.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
                    } else {
                        like.setText("已关注");
                        like.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
                    }
                } else {
                    // A request that reached the server but was rejected shows the server's
                    // message, and the state is left unchanged.
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Network or transport failures show the error text and leave the state unchanged.
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //评论数
    public void setComment(){
        // Adds exactly one to the current video's comment count and updates the visible counter;
        // for example, 9 becomes 10. It assumes getHolderView returns the holder of the current
        // video.
        VideoListResp.ShortVideoList videoInfo=getCurrentVideo();
        if (videoInfo!=null){
            ShortVideoInfoView videoInfoView=videoListView.getHolderView();
            VideoListResp.UserAction action=videoInfo.getUserAction();
            if (action!=null){
                int commentNummber=action.getCommentTotalNum()+1;
                videoInfoView.getCommentNunberView().setText(NumberUtils.formatNumber(commentNummber,"w"));
                action.setCommentTotalNum(commentNummber);
                videoInfo.setUserAction(action);
                // Stored at the list view's current position, the same index getCurrentVideo read
                // from.
                mVideoAdapter.getDataList().set(videoListView.getCurrentPosition(),videoInfo);

            }

        }
    }

    public void setOnCommentListener(CommentListener listener){
        this.mCommentListener=listener;
    }

    /**
     * The first method is called from an item's comment button; the second is called from a tap on
     * an entry in that item's comment list, with that entry's index.
     */
    public interface CommentListener {
        void onComment(VideoListResp.ShortVideoList dataBean);

        void onComment(VideoListResp.ShortVideoList dataBean, int commentPosition);
    }


    /**
     * Returns null for an empty list; otherwise reads the list view's current position without a
     * bounds check.
     */
    public VideoListResp.ShortVideoList getCurrentVideo(){
        if (mVideoAdapter.getDataList().size()==0){
            return null;
        }
        return mVideoAdapter.getDataList().get(videoListView.getCurrentPosition());

    }
}
