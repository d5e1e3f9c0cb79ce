/*
 * Shows one circle post with its author, media, vote, reward widget, gift record and comment list.
 * onCreate reads circleId and postId from the intent, inflates the header into the comment list,
 * binds the header views and then requests the post. get_circle_post_info passes the parsed result
 * to showUIData, which fills every header view and keeps the PostDetails in a field that click
 * handling, following and sharing read afterwards. The same request runs again on pull refresh, on
 * the reload button and on follow-related bus events. Follow state is flipped locally after a
 * successful careAnchor call, and the video player follows the activity's pause, resume, back and
 * destroy callbacks.
 */
package com.ixvodor.live.ui.circle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.vansz.glideimageloader.GlideImageLoader;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.GiftRecordDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.GiftListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostDetails;
import com.ixvodor.live.modle.SquareVoteInfo;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.UserHomePageActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
import com.ixvodor.live.ui.circle.adapter.PostImageAdapter;
import com.ixvodor.live.ui.comment.CommentListView;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleVideo;
import com.ixvodor.live.ui.pushorder.RewardParm;
import com.ixvodor.live.ui.pushorder.RewardWidgetView;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The header fields below are package-visible so the injector in the same package can assign them.
 */
public class PostDetailsActivity extends AppCompatActivity {
    /**
     * Bound from the inflated post_details_header in addHeader, not from the activity layout. They
     * are null until then and again after onDestroy.
     */
    TextView title;
    UserPhotoView avatar;
    TextView username;
    ImageView ivZhuBo;
    ImageView ivVipLevel;
    ImageView ivUserLevel;
    TextView createTime;
    TextView isAttention;
    TextView contentText;
    RecyclerView imageRv;
    SampleVideo videoPlay;
    ConstraintLayout videoLayout;
    RewardWidgetView rewardWidgetView;
    ImageView circleAvatar;
    TextView circleName;
    TextView postNum;
    TextView toCircleBtn;
    LinearLayout circleLayout;
    TextView commentNum;
    VoteDetailsView voteDetailsView;
    LinearLayout giftRecordLayout;
    RecyclerView giftRecordRv;
    TextView giftTotal;

    private Context mContext;                //上下文
    private int circleId;            //话题圈的Id
    private int postId;            //帖子的Id
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private OnSuccess onSuccess;
    private OnSuccess careOnSuccess;
    private Transferee transferee;            //图片预览
    private ImageView backBtn;            //导航栏：关闭按钮
    private TextView titleText;                //导航栏：标题
    private ImageView barRightBtn;        //导航栏：旁边分享按钮
    private MultipleStatusLayout state_layout;    //加载状态布局
    private PostDetails postDetails;      //帖子_圈子详情
    private CommentListView mCommentListView;     //帖子评论列表
    /**
     * Updated only from a response whose circle info carries a non-empty value; otherwise the
     * earlier value stays.
     */
    private String isShowFans = "1";            //是否显示粉丝数：0不显示，1显示

    /**
     * Set only in the video's onPrepared callback. It gates player release in onDestroy and
     * fullscreen handling on rotation.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so rotating while paused does not force fullscreen.
     */
    private boolean isPause;
    /**
     * Recreated for each loaded post that has a video, and kept disabled until playback is
     * prepared.
     */
    private OrientationUtils orientationUtils;

    private BaseQuickAdapter giftRecordAdapter;
    /**
     * Backing list shared with giftRecordAdapter. showUIData refills it in place, so the adapter
     * sees the new items after notifyDataSetChanged.
     */
    private List<GiftListBean> giftGiveCountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        mContext = this;
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backBtn = findViewById(R.id.backBtn);
        titleText = findViewById(R.id.titleText);
        barRightBtn = findViewById(R.id.barRightBtn);
        state_layout = findViewById(R.id.state_layout);
        mCommentListView = findViewById(R.id.mCommentListView);

        backBtn.setOnClickListener(v -> finish());
        barRightBtn.setOnClickListener(v -> share());
        transferee = Transferee.getDefault(mContext);
        titleText.setText("正文");
        // Lets the comment list follow this activity's lifecycle events.
        getLifecycle().addObserver(mCommentListView);
        // Extras default to 0 when absent. addHeader must run before the comment list loads and
        // before the post request, because the response handlers write to header views that it
        // binds.
        if (getIntent() != null) {
            circleId = getIntent().getIntExtra("circleId", 0);
            postId = getIntent().getIntExtra("postId", 0);
            addHeader();
            mCommentListView.setId(circleId, postId).getCommentsList(true);
            get_circle_post_info();
        }
        // The error state's reload retries only the post request, not the comments.
        state_layout.setReloadListener(() -> get_circle_post_info());
        // Relies on addHeader having bound voteDetailsView. A successful vote reloads the comment
        // list for the same circle and post.
        voteDetailsView.setOnVoteSuccessListener(() -> mCommentListView.setId(circleId, postId).getCommentsList(true));
    }

    /**
     * Inflates the header with no parent, binds its views through the injector and attaches it
     * above the comments. Pull-to-refresh re-requests the post, and the total the list reports
     * updates commentNum; for example, 12 gives "评论 12". The gift adapter is set up last because
     * giftRecordRv exists only once the header is bound.
     */
    private void addHeader() {
        View view = getLayoutInflater().inflate(R.layout.post_details_header, null, false);
        ButterKnife.inject(this, view);
        mCommentListView.getAdapter().addHeaderView(view);
        mCommentListView.setCommentListViewListener(new CommentListView.CommentListViewListener() {
            @Override
            public void onRefresh() {
                get_circle_post_info();
            }

            @Override
            public void commentTotalCount(int count) {
                commentNum.setText("评论 " + count);
            }
        });
        initGiftRecordAdapter();
    }

    /**
     * Click target for the header views wired by the injector, dispatched on view id. Avatar and
     * follow clicks do nothing until a post has loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar: //头像
                if (postDetails == null) {
                    break;
                }
                String currentUserId = SignOutUtil.getUserId();
                // The uid is compared as a string. Uid 42 matches a stored user id "42" and opens
                // the user's own home page; any other non-zero uid opens that user's page, and uid
                // 0 opens nothing.
                if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(postDetails.getUserInfo().getUid() + "")) {
                    IntentStart.starLogin(mContext, UserHomePageActivity.class);
                } else {
                    if (postDetails.getUserInfo().getUid() != 0) {
                        IntentStart.toHomepage(mContext, postDetails.getUserInfo().getUid() + "");
                    }
                }
                break;
            case R.id.circleLayout: //话题圈
                IntentStart.toCircleDetail(mContext, circleId);
                break;
            case R.id.isAttention:
                if (postDetails == null) {
                    break;
                }
                // A value of 1 (already following) asks for confirmation before unfollowing; any
                // other value follows at once.
                if (postDetails.getRelateInfo().getIsAttention() == 1) {
                    showUnfollowDialog(postDetails);
                } else {
                    careAnchor(postDetails);
                }
                break;
            case R.id.giftRecordLayout:
                if (postDetails != null) {
                    // Shows the full gift record for this post, keyed by postId, with the author's
                    // name and avatar.
                    GiftRecordDialog.newInstance(1, 1,
                            postId,
                            postDetails.getUserInfo().getUserName(),
                            postDetails.getUserInfo().getAvatar()).show(((FragmentActivity) mContext).getSupportFragmentManager(), "giftRecordDialog");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events 6 and 7 are follow changes, and 118 is handled the same way. Each re-requests the
        // post so the follow button and counts match the server.
        switch (messageEvent.getMsgId()) {
            case 6://关注
            case 7://取消关注
                get_circle_post_info();
                break;
            case 118:
                get_circle_post_info();
                break;
        }
    }

    //返回键：先退出视频全屏
    @Override
    public void onBackPressed() {
        // The orientation is returned to portrait first. If the player was in window fullscreen,
        // backFromWindowFull leaves it and the back press ends there instead of closing the
        // activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    //暂停视频播放
    @Override
    protected void onPause() {
        // Pauses whichever player is current, which may be the fullscreen one rather than the
        // inline view.
        videoPlay.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    //恢复视频播放
    @Override
    protected void onResume() {
        // Resumes the current player and clears isPause, so rotation can switch to fullscreen
        // again.
        videoPlay.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    //销毁事件
    @Override
    protected void onDestroy() {
        // Disposes both pending request handles and releases the player only if it was ever
        // prepared. It then releases the orientation listener and unregisters from the bus, before
        // the injector's reset nulls the header fields.
        super.onDestroy();
        if (onSuccess != null) onSuccess.dispose();
        if (careOnSuccess != null) careOnSuccess.dispose();
        if (isPlay) videoPlay.getCurrentPlayer().release();
        if (orientationUtils != null) orientationUtils.releaseListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
        if (this.transferee != null) {
            this.transferee.destroy();
        }
    }

    //配置变化
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a prepared, unpaused video reacts to rotation; otherwise the change is left to the
        // default handling.
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            videoPlay.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    //弹窗显示：是否确定取消关注
    private void showUnfollowDialog(final PostDetails item) {
        // The positive button is labelled cancel and only closes the dialog. The negative button,
        // labelled confirm, sends the unfollow request.
        new AlertDialog.Builder(mContext)
                .setMessage("您确定取消关注'" + item.getUserInfo().getUserName() + "'吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    careAnchor(item);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    //数据操作：关注主播（关注和取消关注同一个接口）
    private void careAnchor(final PostDetails item) {
        // One endpoint serves both directions: subscriptionMark is 1 when the current flag is 0
        // (follow) and 0 otherwise (unfollow). On success the local flag flips the same way; for
        // example, 0 becomes 1 and the button shows "已关注". On failure the flag is unchanged and
        // the server message is shown.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roomId", item.getUserInfo().getUid() + "");
        paramsMap.put("subscriptionMark", item.getRelateInfo().getIsAttention() == 0 ? 1 : 0);
        // careOnSuccess keeps the latest handle so onDestroy can dispose it.
        mAnchorImpl.careAnchor(paramsMap, careOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<AttentionTotal> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (bean.isSuccess()) {
                    item.getRelateInfo().setIsAttention(item.getRelateInfo().getIsAttention() == 0 ? 1 : 0);
                    showAttentionBtn();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //数据请求：获取该帖子和所属圈子的信息
    public void get_circle_post_info() {
        // Disposes the previous handle first, so only one post request is tracked at a time.
        if (onSuccess != null) onSuccess.dispose();
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                if (state_layout != null) {
                    // The page leaves its loading state on any parsed response, before success is
                    // checked.
                    state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                }
                NetJsonBean<PostDetails> resultJson = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PostDetails>>() {
                }.getType());
                // The fans flag is read inside its own try, so a failure there still lets
                // showUIData run. An empty value keeps the previous flag.
                if (resultJson.isSuccess() && resultJson.getData() != null) {
                    try {
                        if (resultJson.getData().getCircleInfo() != null) {
                            if (!TextUtils.isEmpty(resultJson.getData().getCircleInfo().getIsShowFans())) {
                                isShowFans = resultJson.getData().getCircleInfo().getIsShowFans();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showUIData(resultJson.getData());
                } else {
                    // A get_circle_post_info_fail code broadcasts event 105 and closes the page.
                    // Other failures keep the page open in its error state.
                    if (TextUtils.equals(resultJson.getCode(), "get_circle_post_info_fail")) {
                        Toast.makeText(mContext, resultJson.getMsg(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(105));
                        finish();
                    } else {
                        if (state_layout != null) {
                            state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                        }
                        Toast.makeText(mContext, resultJson.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
        // postId is sent as a string, which is "0" when the intent had no extra.
        mAnchorImpl.get_circle_post_info(postId + "", onSuccess);
    }

    //赋值数据
    @SuppressLint("SetTextI18n")
    private void showUIData(PostDetails postDetails) {
        // Stores the post for later clicks and sharing, then fills each header section. It runs
        // again on every successful reload, so each section is written again over the previous
        // post's state.
        this.postDetails = postDetails;
        SquareVoteInfo voteBean = postDetails.getPostInfo().getVoteInfoDTO();
        // The vote needs the post id and circle id for its own requests. updateUI is called even
        // when voteBean is null.
        if (voteBean != null) {
            voteBean.setBusinessDetailId(String.valueOf(postId));
            voteBean.setCircleId(postDetails.getCircleInfo().getCircleId());
        }
        voteDetailsView.updateUI(voteBean);
        rewardWidgetView.setDescVisibility(View.GONE);
        rewardWidgetView.loadData(new RewardParm(2,
                postId + "",
                postDetails.getPostInfo().getTitle(),
                postDetails.getUserInfo().getUserName(),
                postDetails.getUserInfo().getUid() + "",
                postDetails.getUserInfo().getAvatar(),
                postDetails.getUserInfo().getIsKing(),
                postDetails.getCurrentUserIsAnchor()));
        title.setText(postDetails.getPostInfo().getTitle());
        // Empty content hides the text. Otherwise the content is passed through
        // EmoticonUtil.getCommentEmoSpanStr before display.
        if (TextUtils.isEmpty(postDetails.getPostInfo().getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            SpannableString ss = new SpannableString(postDetails.getPostInfo().getContent());
            contentText.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, ss));
            contentText.setVisibility(View.VISIBLE);
        }
        PostDetails.PostInfoBean.ResourceInfoBean resourceInfo = postDetails.getPostInfo().getResourceInfo();
        if (resourceInfo != null) {
            List<String> imageList = resourceInfo.getImageList();
            List<PostDetails.PostInfoBean.ResourceInfoBean.VideoListBean> videoList = resourceInfo.getVideoList();
            //显示图片
            if (imageList != null && imageList.size() > 0) {
                imageRv.setVisibility(View.VISIBLE);
                // The preview is bound to imageRv with R.id.image1 as the thumbnail view id in
                // each item, so the viewer can locate each thumbnail. A tap sets the start index;
                // for example, tapping the third image opens at index 2.
                final TransferConfig config = TransferConfig.build().setSourceUrlList(imageList).setProgressIndicator(new ProgressPieIndicator())
                        .setIndexIndicator(new NumberIndexIndicator()).setImageLoader(GlideImageLoader.with(getApplicationContext()))
                        .enableHideThumb(false).bindRecyclerView(imageRv, R.id.image1);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                imageRv.setLayoutManager(manager);
                PostImageAdapter postImageAdapter = new PostImageAdapter(imageList, mContext);
                postImageAdapter.setListClickListener((pos, view) -> {
                    config.setNowThumbnailIndex(pos);
                    transferee.apply(config).show();
                });
                imageRv.setAdapter(postImageAdapter);
            } else {
                imageRv.setVisibility(View.GONE);
            }
            //显示视频
            if (videoList != null && videoList.size() > 0) {
                // Only the first video is played, and its cover image becomes the thumbnail shown
                // before playback.
                String videoUrl = videoList.get(0).getVideoUrl();
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.setImg(mContext, videoList.get(0).getCoverImageUrl(), imageView, R.drawable.ft_gray_bt2);
                videoPlay.getTitleTextView().setVisibility(View.GONE);
                videoPlay.getBackButton().setVisibility(View.GONE);
                // An OrientationUtils left from an earlier load is released before a new one is
                // made. The new one stays disabled until onPrepared enables it, so rotation cannot
                // go fullscreen before playback starts.
                if (orientationUtils != null) orientationUtils.releaseListener();
                orientationUtils = new OrientationUtils(this, videoPlay);
                orientationUtils.setEnable(false);
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                gsyVideoOption.setThumbImageView(imageView)
                        .setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(false)
                        .setUrl(videoUrl)
                        .setCacheWithPlay(false)
                        .setVideoTitle(postDetails.getPostInfo().getTitle())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                orientationUtils.setEnable(true);
                                isPlay = true;
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                if (orientationUtils != null) {
                                    orientationUtils.backToProtVideo();
                                }
                            }
                        }).setLockClickListener((view, lock) -> {
                    // Locking the player turns automatic rotation off, and unlocking turns it back
                    // on.
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                }).build(videoPlay);
                // The fullscreen button first lets OrientationUtils handle the click, then opens
                // window fullscreen.
                videoPlay.getFullscreenButton().setOnClickListener(v -> {
                    orientationUtils.resolveByClick();
                    videoPlay.startWindowFullscreen(this, true, true);
                });
                GSYVideoManager.instance().setNeedMute(false);
                // Playback starts as soon as the post loads, with sound on.
                videoPlay.startPlayLogic();
                videoLayout.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        }
        //是否是主播，是否有等级,
        PostDetails.UserMark userMark = postDetails.getUserMark();
        if (userMark != null) {
            if (userMark.getIsAnchor() == 1) {
                ivZhuBo.setVisibility(View.VISIBLE);
            } else {
                ivZhuBo.setVisibility(View.GONE);
            }
            // The level icon is only ever shown here; an empty level leaves its visibility as it
            // was.
            if (!TextUtils.isEmpty(userMark.getUserLevel())) {
                ivUserLevel.setVisibility(View.VISIBLE);
                ivUserLevel.setImageResource(CommonUtils.getLevelIcon(userMark.getUserLevel()));
            }
            if (userMark.getVipLevel() > 0) {
                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(CirclePostAdapter.getVipLevelIcon(userMark.getVipLevel()));
            } else {
                ivVipLevel.setVisibility(View.GONE);
            }
        }
        //发布者用户信息：头像和昵称
        avatar.setPhotoData(postDetails.getUserInfo().getAvatar(), postDetails.getUserInfo().getIsKing());
        username.setText(postDetails.getUserInfo().getUserName());
        //发帖时间：如几分钟前
        createTime.setText(postDetails.getRelateInfo().getTimeDistance());
        //显示是否关注的按钮：只有当发帖人uid不为0时才显示
        showAttentionBtn();
        //话题圈的信息：头像、名称、帖子数、热度
        GlideUtil.showNetCircleImg(mContext, postDetails.getCircleInfo().getCircleAvatar(), circleAvatar);
        circleName.setText(postDetails.getCircleInfo().getCircleName());
        // Any value other than "0", including the default "1", adds the fans count. For example,
        // fans 10, posts 5 and heat 300 read "粉丝:10  帖子:5  热度:300".
        if ("0".equals(isShowFans)) { //0代表不显示粉丝数
            postNum.setText("帖子:" + postDetails.getCircleInfo().getPostNum() + "  热度:" + postDetails.getCircleInfo().getHeat());
        } else {
            postNum.setText("粉丝:" + postDetails.getCircleInfo().getFansNum() + "  帖子:" + postDetails.getCircleInfo().getPostNum() + "  热度:" + postDetails.getCircleInfo().getHeat());
        }
        //显示该帖得到礼物数量
        if (postDetails.getGiveGiftInfo() != null && postDetails.getGiveGiftInfo().getGiftTotalNum() > 0) {
            giftGiveCountList.clear();
            giftGiveCountList.addAll(postDetails.getGiveGiftInfo().getGiveGiftList());
            giftRecordAdapter.notifyDataSetChanged();
            giftTotal.setText(String.format("已获%s个礼物", postDetails.getGiveGiftInfo().getGiftTotalNum()));
            giftRecordLayout.setVisibility(View.VISIBLE);
        } else {
            giftRecordLayout.setVisibility(View.GONE);
        }
    }

    //帖子作者的用户信息，没有关注时显示+关注Button，有关注时显示已关注Button
    private void showAttentionBtn() {
        // Needs postDetails to be set. The button is hidden for uid 0 and shows follow or followed
        // from the attention flag, where only 0 counts as not followed.
        isAttention.setVisibility(postDetails.getUserInfo().getUid() == 0 ? View.GONE : View.VISIBLE);
        if (postDetails.getRelateInfo().getIsAttention() == 0) {
            isAttention.setText("+ 关注");
            isAttention.setSelected(false);
            isAttention.setTextColor(Color.parseColor("#FF3441"));
        } else {
            isAttention.setText("已关注");
            isAttention.setSelected(true);
            isAttention.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //数据操作：分享功能
    private void share() {
        // Sharing does nothing until the post has loaded. The first video's cover is checked after
        // the first image, so a post with both shares the video cover.
        if (postDetails != null) {
            String image = "";
            if (this.postDetails.getPostInfo().getResourceInfo() != null) {
                List<String> imageList = this.postDetails.getPostInfo().getResourceInfo().getImageList();
                List<PostDetails.PostInfoBean.ResourceInfoBean.VideoListBean> videoList = this.postDetails.getPostInfo().getResourceInfo().getVideoList();
                if (imageList != null && imageList.size() > 0) {
                    image = imageList.get(0);
                }
                if (videoList != null && videoList.size() > 0) {
                    image = videoList.get(0).getCoverImageUrl();
                }
            }
            ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), false);
            final String shareImage = image;
            // Each share target tapped in the dialog gets the post's share link, title, a fixed
            // description and the chosen image.
            shareDialog.initData().showAtLocation().setListOnClick(pos -> {
                String desc = "上王者体育直播，专业的赛事直播，更多福利等您来领！";
                shareDialog.goShare(this, this.postDetails.getShareLink(), this.postDetails.getPostInfo().getTitle(), desc, shareImage, pos);
            });
        }
    }

    //打赏记录
    private void initGiftRecordAdapter() {
        // Runs once from addHeader, after the header is bound. The adapter wraps giftGiveCountList
        // itself, so showUIData only changes that list and notifies.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        giftRecordRv.setLayoutManager(manager);
        giftRecordAdapter = new BaseQuickAdapter<GiftListBean, BaseViewHolder>(R.layout.item_post_gift_record, giftGiveCountList) {

            @Override
            protected void convert(BaseViewHolder helper, GiftListBean item) {
                // Each item shows only the gift image, with a default icon as the placeholder.
                GlideUtil.setImg(mContext, item.getGiftImgUrl(), (ImageView) helper.getView(R.id.giftImgUrl),
                        R.mipmap.chat_default_icon);
            }
        };
        giftRecordRv.setAdapter(giftRecordAdapter);
    }
}
