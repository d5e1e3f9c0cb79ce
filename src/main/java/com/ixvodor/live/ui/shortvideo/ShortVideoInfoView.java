/*
 * Overlay for one short video: it shows the uploader, the title, the collection name, the follow
 * state, like and comment counts, and a list of comments that is filled one item at a time. On
 * attach, if ShortVideoMainActivity.isShowRollComment is set, startComment resets the state and
 * schedules the first ADD_ITEM message, and queryCommentsInfo loads up to 20 first-level comments
 * for videoId into mCommentInfoList; otherwise, and on detach, stopComment clears everything. Each
 * handled message inserts the next comment and reschedules itself until the list is as tall as its
 * container, then gives the whole list to the adapter in auto mode and starts auto-scrolling.
 * videoId comes from setVideoInfo, so that call must come before attach. The getters expose the
 * like and comment views so the owner can update them.
 */
package com.ixvodor.live.ui.shortvideo;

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

import com.google.gson.reflect.TypeToken;
import com.teltetix.likeview.like.KsgLikeView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.modle.response.VideoListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.video.LittleVideoListAdapter;
import com.ixvodor.live.ui.video.VideoListActivity;
import com.ixvodor.live.ui.video.comment.AutoPollAdapter;
import com.ixvodor.live.ui.video.comment.AutoRecyclerView;
import com.ixvodor.live.ui.video.comment.SmoothScrollLayoutManager;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShortVideoInfoView extends RelativeLayout {

    /**
     * Images handed to the like animation view.
     */
    private static Integer[] drawableIds = new Integer[]{R.mipmap.content_love_01, R.mipmap.content_love_02, R.mipmap.content_love_03, R.mipmap.icon_love_pre};

    public ShortVideoInfoView(Context context) {
        this(context, null);
    }

    public ShortVideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // callback is already set here, because field initializers run right after super() and
        // before this constructor body.
        handler = new Handler(callback);
    }


    // 选集
    public ImageView shortVideoSelected;

    // 发布用户信息
    private UserPhotoView userIcon;  // 用户头像
    private TextView userNickName;  // 用户昵称

    private TextView title; // 短视频名称
    private TextView videoName; // 短视频集名称

    private TextView btnSubject; // 操作按钮（关注/已关注）

    private ImageView iv_like;  // 点赞
    private TextView tv_like_number;  //  点赞数量
    private KsgLikeView mLikeView;

    private ImageView iv_comment; // 评论
    private TextView tv_comment_number;

    private RelativeLayout commentRl;

    private AutoRecyclerView mRecyclerView;
    private AutoPollAdapter autoPollAdapter;

    private LittleVideoListAdapter.OnItemBtnClick mItemBtnClick;

    //  外部传入视频合集id  以及视频id
    private int collectionId;
    private int videoId;
    private String userId;
    /**
     * Index of the next comment to insert; it is also the adapter position used for the insert.
     */
    private int position;
    private int layoutHeight;
    /**
     * -1 after each reset, so the first height check (-1 >= 0) is false and at least one comment
     * is added before auto mode can start.
     */
    private int recyclerHeight = -1;
    /**
     * A random message code per instance; handleMessage ignores any message with a different code.
     */
    private int ADD_ITEM = new Random().nextInt();
    private int sourcePage = 0;  // 来源页面

    private CommentListener onCommentListener;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    public void setSourcePage(int sourcePage) {
        this.sourcePage = sourcePage;
    }

    // 滚动评论列表
    private List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<>();
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stops the chain when the list is empty or every comment has been added. If the
            // comment query has not filled the list by the first message, nothing is rescheduled
            // and no comments appear for this attach.
            if (msg.what != ADD_ITEM || mCommentInfoList.size() == 0 || mCommentInfoList.size() <= position) {
                return false;
            }
            // Once the content is as tall as its container, e.g. recyclerHeight 320 and
            // layoutHeight 300, the full list switches to auto-scroll and no further message is
            // sent.
            if (recyclerHeight >= layoutHeight) {
                autoPollAdapter.setData(mCommentInfoList);
                autoPollAdapter.setAuto(true);
                autoPollAdapter.setUserId(userId);
                autoPollAdapter.notifyDataSetChanged();
                mRecyclerView.start();
                return false;
            }
            // Because the guard requires position < size, p equals position here.
            int p = position % mCommentInfoList.size();
            autoPollAdapter.addData(position, mCommentInfoList.get(p));
            position++;
            // The next comment is added 4 seconds later.
            handler.sendEmptyMessageDelayed(ADD_ITEM, 4000);
            // The heights are measured after layout, so the next message compares sizes that
            // include this insert.
            commentRl.post(() -> {
                layoutHeight = commentRl.getMeasuredHeight();
                View child = commentRl.getChildAt(0);
                recyclerHeight = child.getMeasuredHeight();
            });
            return false;
        }
    };

    private Handler handler;

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_short_video_cotent_view, this, true);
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

        mLikeView = findViewById(R.id.live_view);
        mLikeView.addLikeImages(drawableIds);
        commentRl = findViewById(R.id.comment_rl);
        mRecyclerView = findViewById(R.id.recyclerview);
        SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the application context.
        autoPollAdapter = new AutoPollAdapter(getContext().getApplicationContext());
        mRecyclerView.setAdapter(autoPollAdapter);
        // Taps on a comment in the list are forwarded with that comment's index, if an owner
        // listener is set.
        autoPollAdapter.setOnCommentListener(new AutoPollAdapter.CommentListener() {
            @Override
            public void onComment(int commentPosition) {
                if(onCommentListener!=null){
                    onCommentListener.onComment(commentPosition);
                }
            }
        });
        shortVideoSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.star(getContext(),VideoListActivity.class);
            }
        });
    }


    /**
     * Resets the paging and height state, clears the list, turns auto mode off and schedules the
     * first insert 4 seconds later, which gives the comment query time to fill the list.
     */
    private void startComment() {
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
        return tv_like_number;
    }

    public KsgLikeView getLoveView() {
        return mLikeView;
    }

    public ImageView getLoveImageView() {
        return iv_like;
    }

    public TextView getCommentNunberView() {
        return tv_comment_number;
    }


    /**
     * A null item is ignored. videoId, collectionId and userId are updated only when user info is
     * present; otherwise the earlier values stay and the nickname shows 匿名.
     */
    public void setVideoInfo(final VideoListResp.ShortVideoList shortVideoList) {
        if (shortVideoList == null) {
            return;
        }
        VideoListResp.UserInfo userInfo = shortVideoList.getUserInfo();
        if (userInfo != null) {
            videoId = shortVideoList.getVideoId();
            collectionId = shortVideoList.getCollectionId();
            userId = userInfo.getUid();
            userIcon.setPhotoData(userInfo.getAvatar(),userInfo.getIsKing());
            if (TextUtils.isEmpty(userInfo.getUsername())) {
                userNickName.setText("匿名");
            } else {
                userNickName.setText(userInfo.getUsername());
            }
        } else {
            userNickName.setText("匿名");
        }

        VideoListResp.UserAction mUserAction = shortVideoList.getUserAction();
        if (mUserAction != null) {
            // Any nonzero value counts as followed.
            if (mUserAction.getIsAttention() == 0) { //  未关注
                btnSubject.setText("关注");
                btnSubject.setBackgroundResource(R.drawable.bg_subscribe_item_button_1);
            } else { //  已关注
                btnSubject.setText("已关注");
                btnSubject.setBackgroundResource(R.drawable.bg_subscribe_item_button_2);
            }

            // Only a value of exactly 1 shows the liked icon.
            if (mUserAction.getIsLike()==1) {// 已点赞
                iv_like.setBackground(getResources().getDrawable(R.mipmap.content_love_pre_select));
            } else { //未点赞
                iv_like.setBackground(getResources().getDrawable(R.mipmap.content_love_def));
            }
            tv_like_number.setText(NumberUtils.formatNumber(mUserAction.getLikeTotalNum(), "w"));
            tv_comment_number.setText(NumberUtils.formatNumber(mUserAction.getCommentTotalNum(), "w"));
        }

        title.setText(shortVideoList.getVideoTitle());  // 短视频标题
        videoName.setText(shortVideoList.getVideoCollectionTitle());// 短视频所属合集名称
    }

    /**
     * Runs asynchronously and appends the results to mCommentInfoList, which the handler reads; a
     * failure is ignored, so the list stays empty.
     */
    private void queryCommentsInfo(int videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessDetailId", videoId);
        map.put("pageNo", 1);
        map.put("pageSize", 20);
        map.put("queryType", 1); //查询一级评论
        mAnchorImpl.base_query_comments_info(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onSuccess(String model) {
                NetJsonBean<PostCommentInfo> mNetJsonBean = GsonTool.json2Bean(model, new TypeToken<NetJsonBean<PostCommentInfo>>() {
                }.getType());
                if (mNetJsonBean.isSuccess() && mNetJsonBean.getData() != null && mNetJsonBean.getData().getBaseUserOneLevelCommentInfoDTOS() != null) {
                    mCommentInfoList.addAll(mNetJsonBean.getData().getBaseUserOneLevelCommentInfoDTOS());
                }
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the comment updates and removes pending messages before the view leaves the
        // window.
        stopComment();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // The static flag is checked on every attach, so a recycled view follows the current
        // setting.
        if (ShortVideoMainActivity.isShowRollComment) {
            startComment();
            queryCommentsInfo(videoId);
        } else {
            stopComment();
        }
        super.onAttachedToWindow();
    }

    /**
     * Public, so the owner can also stop the comment list; the adapter gets the cleared list and
     * auto mode turns off.
     */
    public void stopComment() {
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

    public void setOnCommentListener(CommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public interface CommentListener {
        void onComment(int commentPosition);
    }
}
