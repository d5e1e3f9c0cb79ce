/*
 * Shows one short video's title, author, follow state and like and comment counts, and can feed
 * that video's comments into a rolling list. setVideoInfo fills the labels and records the video
 * and author IDs. On attach, if the ShortVideoMainActivity switch is on, it resets the comment
 * state, fetches up to 50 comments, and schedules Handler messages 4 seconds apart. Each message
 * adds one comment until the content fills its container, then the whole list scrolls by itself.
 * Detaching, or attaching with the switch off, resets this state and cancels pending messages.
 */
package com.ixvodor.live.ui.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.teltetix.likeview.like.KsgLikeView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.VideoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.shortvideo.ShortVideoMainActivity;
import com.ixvodor.live.ui.video.comment.AutoPollAdapter;
import com.ixvodor.live.ui.video.comment.AutoRecyclerView;
import com.ixvodor.live.ui.video.comment.SmoothScrollLayoutManager;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.NumberUtils;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 短视频/直播 中间部分内容显示
 *
 */
public class VideoInfoView extends RelativeLayout {

    private TextView userNickName;
    private TextView videoName;
    private TextView title;
    private TextView btnSubject;
    private UserPhotoView userIcon;
    private ImageView iv_like;
    private ImageView iv_comment;
    private TextView tv_like_number;
    private TextView tv_comment_number;
    /**
     * Public so callers can show or hide the animated entry icon. Tapping it opens
     * VideoListActivity.
     */
    public ImageView shortVideoSelected;
    private int collectionId;
    private int videoId;
    private String userId;
    /**
     * Images passed to the floating like animation view.
     */
    private static Integer[] drawableIds = {R.mipmap.content_love_01, R.mipmap.content_love_02,
            R.mipmap.content_love_03, R.mipmap.icon_love_pre};
    private KsgLikeView mLikeView;
    private AutoRecyclerView mRecyclerView;
    private RelativeLayout commentRl;
    private CommentListener onCommentListener;
    private AutoPollAdapter autoPollAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Number of comments added in the current round, which is also the adapter index where the
     * next one is inserted.
     */
    private int position;
    /**
     * Measured height of the comment container, paired with recyclerHeight for its first child.
     * Starting at 0 and -1 makes the first message always add a comment rather than switch to
     * auto-scroll.
     */
    private int layoutHeight;
    private int recyclerHeight = -1;
    /**
     * A random message code for this view's Handler. It is only compared with msg.what and removed
     * in stopComment.
     */
    private int ADD_ITEM = new Random().nextInt();
    private Handler handler ;
    private LittleVideoListAdapter.OnItemBtnClick mItemBtnClick;
    /**
     * Filled by queryCommentsInfo and read by the Handler. It is cleared on each start and stop.
     */
    private List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<VideoCommentInfoBean>();

    public VideoInfoView(Context context) {
        this(context, null);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The callback field is already set here, because field initializers run before the
        // constructor body. The Handler uses the constructing thread's Looper, so messages are
        // handled there.
        handler = new Handler(callback);
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_cotent_view, this,true);
        shortVideoSelected = view.findViewById(R.id.shortVideoSelected);
        userIcon = view.findViewById(R.id.iv_user_icon);
        userNickName = view.findViewById(R.id.tv_user_nick_name);
        title = view.findViewById(R.id.tv_title);
        videoName = view.findViewById(R.id.tv_video_name);
        btnSubject = view.findViewById(R.id.btn_subject);
        iv_like = view.findViewById(R.id.iv_like);
        tv_like_number = view.findViewById(R.id.tv_like_number);
        iv_comment = view.findViewById(R.id.iv_comment);
        tv_comment_number = view.findViewById(R.id.tv_comment_number);

        mLikeView =  findViewById(R.id.live_view);
        mLikeView.addLikeImages(drawableIds);

        commentRl =  findViewById(R.id.comment_rl);
        mRecyclerView =  findViewById(R.id.recyclerview);

        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        autoPollAdapter = new AutoPollAdapter(getContext().getApplicationContext());
        mRecyclerView.setAdapter(autoPollAdapter);

        // Taps on a rolling comment are forwarded with their index to the listener given to
        // setOnCommentListener.
        autoPollAdapter.setOnCommentListener(new AutoPollAdapter.CommentListener() {
            @Override
            public void onComment(int commentPosition) {
                if (onCommentListener != null) {
                    onCommentListener.onComment(commentPosition);
                }
            }
        });
        //加载动画
        Glide.with(getContext()).asGif()
                       .load(R.drawable.live_selected)
                       .into(shortVideoSelected);

        //点击直播动画
        shortVideoSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentStart.star(getContext(), VideoListActivity.class);
            }
        });
    }

    private void startComment() {
        // Resets the counters and the list, shows an empty adapter that does not auto-scroll, and
        // schedules the first add in 4 seconds. If no comments have arrived by then, the first
        // message finds the list empty and the round ends.
        position = 0;
        layoutHeight = 0;
        recyclerHeight = -1;
        mCommentInfoList.clear();
        autoPollAdapter.setData(mCommentInfoList);
        autoPollAdapter.setAuto(false);
        autoPollAdapter.setUserId(userId);
        autoPollAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(ADD_ITEM, 4000);
    }

    public TextView getLoveTxt() {
        return this.tv_like_number;
    }

    public KsgLikeView getLoveView() {
        return this.mLikeView;
    }

    public ImageView getLoveImageView() {
        return this.iv_like;
    }

    public TextView getCommentNunberView() {
        return this.tv_comment_number;
    }


    public void setVideoInfo(VideoListResp.ShortVideoList videoListRespBean) {
        // Labels are set only from non-null fields. videoId, collectionId and userId change only
        // when userInfo is present, and otherwise keep their earlier values.
        if (videoListRespBean == null) {
            return;
        }
        //设置 用户信息
        VideoListResp.UserInfo userInfo = videoListRespBean.getUserInfo();
        if (userInfo != null) {
            this.videoId = videoListRespBean.getVideoId();
            this.collectionId = videoListRespBean.getCollectionId();
            this.userId = userInfo.getUid();
            userIcon.setPhotoData(userInfo.getAvatar(), userInfo.getIsKing());
            if (TextUtils.isEmpty(userInfo.getUsername())) {
                userNickName.setText("匿名");
            } else {
                userNickName.setText(userInfo.getUsername());
            }
        } else {
            userNickName.setText("匿名");
        }
        VideoListResp.UserAction userAction = videoListRespBean.getUserAction();
        // An isAttention of 0 shows the unfollowed style and any other value the followed one.
        // Only an isLike of 1 shows the liked heart.
        if (userAction != null) {
            //判断是否已经关注
            if (userAction.getIsAttention() == 0) {
                btnSubject.setText("关注");
                btnSubject.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
            } else {
                btnSubject.setText("已关注");
                btnSubject.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
            }
            //判断是否已经点赞
            if (userAction.getIsLike() == 1) {
                iv_like.setBackground(getResources().getDrawable(R.mipmap.content_love_pre_select));
            } else {
                iv_like.setBackground(getResources().getDrawable(R.mipmap.content_love_def));
            }
            tv_like_number.setText(NumberUtils.formatNumber(userAction.getLikeTotalNum(),"w"));
            tv_comment_number.setText(NumberUtils.formatNumber(userAction.getCommentTotalNum(),"w"));
        }
        title.setText(videoListRespBean.getVideoTitle());
        videoName.setText(videoListRespBean.getVideoCollectionTitle());
    }


    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages with other codes are ignored. Returning false lets the Handler's own
            // handleMessage run as well.
            if (msg.what == ADD_ITEM) {
                // Ends the round when no comments are loaded or each one has been added once. No
                // new message is scheduled, so the list stays as it is until the next start.
                if(mCommentInfoList.size() == 0 || mCommentInfoList.size()<=position){
                    return false;
                }
                    // Once the content is at least as tall as its container, the full list goes to
                    // the adapter in auto mode and the RecyclerView scrolls by itself. No further
                    // message is scheduled.
                    if (recyclerHeight >= layoutHeight) {
                        autoPollAdapter.setData(mCommentInfoList);
                        autoPollAdapter.setAuto(true);
                        autoPollAdapter.setUserId(userId);
                        autoPollAdapter.notifyDataSetChanged();
                        mRecyclerView.start();

                    } else {
                        // The check above keeps position below the size, so the index equals
                        // position. For example, with 5 comments and position 2, the third comment
                        // is inserted at adapter index 2.
                        int targetIndex = position % mCommentInfoList.size();
                        VideoCommentInfoBean video = mCommentInfoList.get(targetIndex);
                        autoPollAdapter.addData(position, video);
                        position++;
                        handler.sendEmptyMessageDelayed(ADD_ITEM, 4000);

                        // Heights are read after layout through post, so the next message compares
                        // sizes that include the comment just added. Example: with a 300 px
                        // container and 320 px of content, the next message switches to
                        // auto-scroll.
                        commentRl.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutHeight = commentRl.getMeasuredHeight();
                                View childAt = commentRl.getChildAt(0);
                                recyclerHeight = childAt.getMeasuredHeight();
                            }
                        });
                    }
            }
            return false;
        }
    };

    /**
     * Asks for page 1 with up to 50 comments for the video and the current user's uid. On success,
     * the comments are appended to mCommentInfoList. Failures leave the list unchanged.
     */
    private void queryCommentsInfo(int videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("pageNo", 1);
        map.put("pageSize", 50);
        map.put("uid", SignOutUtil.getUserId());
        mAnchorImpl.queryCommentsInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<VideoCommentInfo> netJsonBean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<VideoCommentInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        VideoCommentInfo videoCommentInfo = netJsonBean.getData();
                        if(netJsonBean.getData().getVideoCommentInfo() != null){
                            mCommentInfoList.addAll(videoCommentInfo.getVideoCommentInfo());
                        }
                    }

                }
            }

            @Override
            public void onFault(String msg) {

            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending adds and stops scrolling whenever the view leaves the window.
        stopComment();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // The static switch is read on each attach, and the query uses the videoId recorded by the
        // last setVideoInfo that had user info.
        if (ShortVideoMainActivity.isShowRollComment) {
            startComment();
            queryCommentsInfo(videoId);
        }else{
            stopComment();
        }
        super.onAttachedToWindow();
    }

    public void stopComment() {
        // Same reset as startComment, but it also stops the RecyclerView's scrolling and removes
        // pending ADD_ITEM messages instead of scheduling one.
        position = 0;
        layoutHeight = 0;
        recyclerHeight = -1;
        mCommentInfoList.clear();
        autoPollAdapter.setData(mCommentInfoList);
        autoPollAdapter.setAuto(false);
        autoPollAdapter.notifyDataSetChanged();
        mRecyclerView.stop();
        if (handler != null) {
            handler.removeMessages(ADD_ITEM);
        }
    }


    public void setOnCommentListener(CommentListener listener) {
        this.onCommentListener = listener;
    }


    public interface CommentListener {
        void onComment(int commentPosition);
    }

}
