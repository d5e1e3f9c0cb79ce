/*
 * Shows one circle post as a header with author, text, first image, an autoplaying video, a reward
 * widget and a circle summary, followed by a paged list of comments, with follow, share and
 * commenting actions. onCreate reads circleId and postId from the intent, binds the header through
 * ButterKnife, then sends the post-info request and the first comment-page request. Their
 * responses fill the header through showUIData and the list through mCommentInfoList and the
 * adapter. Tapping the input bar, the emoji button or a comment sets the reply fields (iComment,
 * primaryCommentId, replyCommentId, replyTarget) and opens a dialog whose send callback posts
 * using those fields. Pull-to-refresh and EventBus events request data again, and onDestroy
 * disposes pending requests and releases the player.
 */
package com.ixvodor.live.ui.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ReplyMsgDialog;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostCommentInfo;
import com.ixvodor.live.modle.PostComments;
import com.ixvodor.live.modle.PostDetails;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.UserHomePageActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
import com.ixvodor.live.ui.circle.adapter.PostCommentAdapter;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleVideo;
import com.ixvodor.live.ui.pushorder.RewardParm;
import com.ixvodor.live.ui.pushorder.RewardWidgetView;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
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
 * @description 帖子详情
 */
public class CirclePostDetailsActivity extends AppCompatActivity {

    /**
     * Both default to 0 when the intent lacks them. postId keys every request here, and circleId
     * is sent with new comments and used for the circle link.
     */
    private int circleId, postId;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Holds only the latest post-info request, so get_circle_post_info can dispose it before
     * sending the next one.
     */
    private OnSuccess onSuccess;
    private LinearLayoutManager linearLayoutManager;
    /**
     * pageNo is the 1-based comment page most recently requested. pageSize asks for 50 top-level
     * comments per page.
     */
    private int pageNo = 1, pageSize = 50;
    /**
     * Backing list shared with PostCommentAdapter. It is cleared and appended in place with the
     * adapter notified, and never replaced.
     */
    private List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<>();
    private PostDetails postDetails;
    private ImageView backBtn, barRightBtn, emojiBtn;
    private TextView titleText, sendBtn;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private PostCommentAdapter adapter;
    private EditText etCommentInput;
    private ReplyMsgDialog replyMsgDialog; //回复消息弹窗
    /**
     * isPlay turns true only once the video reports prepared, and it gates player release and
     * rotation handling. isPause follows onPause and onResume for the rotation check.
     */
    private boolean isPause, isPlay;
    private OrientationUtils orientationUtils;
    private int offsetY;

    /**
     * Header views, assigned by ButterKnife in initCommentRecyclerView and nulled by
     * ButterKnife.reset in onDestroy. They are null outside that span.
     */
    TextView title;
    UserPhotoView avatar;
    TextView username;
    TextView createTime;
    TextView isAttention;
    TextView contentText;
    ConstraintLayout imageLayout;
    ImageView image1;
    TextView imageNumber;
    ConstraintLayout videoLayout;
    SampleVideo videoPlay;
    RewardWidgetView rewardWidgetView;

    LinearLayout circleLayout;
    ImageView circleAvatar;
    TextView circleName;
    TextView postNum;
    TextView toCircleBtn;
    TextView commentNum;
    ImageView ivUserLevel;
    ImageView ivZhuBo;
    ImageView ivVipLevel;

    /**
     * The default "1" shows the fans count. The post-info response may replace it, and only "0"
     * leaves fans out of the circle summary.
     */
    private String isShowFans = "1";
    private boolean isShowEmoji = false;//是否显示表情
    /**
     * Every comment-page request sent so far, kept so onDestroy can dispose them. Entries are not
     * removed when a request finishes.
     */
    private final List<OnSuccess> commentRequests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_post_details);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        mContext = this;
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backBtn = findViewById(R.id.backBtn);
        titleText = findViewById(R.id.titleText);
        barRightBtn = findViewById(R.id.barRightBtn);
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        etCommentInput = findViewById(R.id.etCommentInput);
        emojiBtn = findViewById(R.id.emojiBtn);
        sendBtn = findViewById(R.id.sendBtn);
        backBtn.setOnClickListener(v -> finish());
        barRightBtn.setOnClickListener(v -> share());
        titleText.setText("正文");
        // initCommentRecyclerView has to run before the two requests because it binds the header
        // views that showUIData and the comment callback (commentNum) write to.
        if (getIntent() != null) {
            circleId = getIntent().getIntExtra("circleId", 0);
            postId = getIntent().getIntExtra("postId", 0);
            initCommentRecyclerView();
            get_circle_post_info();
            base_query_comments_info(true);
        }
        initRefreshLayout();

        // Making the field non-focusable lets a tap reach the click listener, which opens the
        // reply dialog instead of raising a keyboard on this field.
        etCommentInput.setFocusable(false);
        etCommentInput.setOnClickListener(v -> {
            // When starLogin returns true, the tap is consumed and no dialog opens.
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            // Sets up a new top-level comment and clears any reply ids left over from an earlier
            // reply.
            iComment = "1";
            primaryCommentId = "";
            replyCommentId = "";
            replyTarget = "爱评论的人最有趣~";
            showMsgDialog();
        });
        emojiBtn.setOnClickListener(v -> {
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            iComment = "1";
            primaryCommentId = "";
            replyCommentId = "";
            // isShowEmoji makes showMsgDialog open the emoji panel, and the dialog's close
            // callback clears it again.
            isShowEmoji = true;
            replyTarget = "爱评论的人最有趣~";
            showMsgDialog();
        });
        sendBtn.setOnClickListener(v -> {
            if (IntentStart.starLogin(mContext)) {
                return;
            }

        });
    }


    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableLoadMore(true);   //是否启用上拉加载功能
        // A refresh reloads both the post info and comment page 1. Load-more only advances the
        // comment page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                get_circle_post_info();
                base_query_comments_info(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                base_query_comments_info(false);
            }
        });
    }

    /**
     * 获取帖子详情
     */
    public void get_circle_post_info() {
        // Only the post-info request is disposed on reload. Disposing the previous one stops a
        // pull-to-refresh or an event-driven reload from rendering two responses. Comment requests
        // are tracked only so onDestroy can dispose them.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("get_circle_post_info", "" + data);
                // The response is parsed as NetJsonBean<PostDetails>. A non-success flag or
                // missing data shows the server message and leaves the header untouched.
                NetJsonBean<PostDetails> bean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<PostDetails>>() {
                }.getType());
                if (bean.isSuccess() && bean.getData() != null) {
                    try {
                        // isShowFans is updated before showUIData because showUIData reads it to
                        // format the circle summary. An empty value keeps the previous setting.
                        if (bean.getData().getCircleInfo() != null && !TextUtils.isEmpty(bean.getData().getCircleInfo().getIsShowFans())) {
                            isShowFans = bean.getData().getCircleInfo().getIsShowFans();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showUIData(bean.getData());
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // postId is sent as a string, and the result arrives through the listener above.
        mAnchorImpl.get_circle_post_info("" + postId, onSuccess);
    }

    /**
     * 显示数据
     *
     * @param data
     */
    private void showUIData(PostDetails data) {
        // A single try covers the whole fill. The first null in the nested response (post, user,
        // relate or circle info) stops every later step and is only printed, while views filled
        // earlier keep what they were given.
        try {
            // Stored first so that onViewClicked, showAttentionBtn and share all work from this
            // response.
            this.postDetails = data;
            // The reward widget receives type 2, the post id, the title and the author's name,
            // uid, avatar and flags.
            rewardWidgetView.loadData(new RewardParm(2, "" + postId, data.getPostInfo().getTitle(), data.getUserInfo().getUserName(), "" + data.getUserInfo().getUid(), data.getUserInfo().getAvatar(), data.getUserInfo().getIsKing(), data.getCurrentUserIsAnchor()));
            title.setText(data.getPostInfo().getTitle());
            if (TextUtils.isEmpty(data.getPostInfo().getContent())) {
                contentText.setVisibility(View.GONE);
            } else {
                SpannableString content = new SpannableString(data.getPostInfo().getContent());
                contentText.setText(EmoticonUtil.getCommentEmoSpanStr(mContext, content));
                contentText.setVisibility(View.VISIBLE);
            }
            PostDetails.PostInfoBean.ResourceInfoBean resourceInfoBean = data.getPostInfo().getResourceInfo();
            if (resourceInfoBean != null) {
                List<String> imageList = resourceInfoBean.getImageList();
                List<PostDetails.PostInfoBean.ResourceInfoBean.VideoListBean> videoListBeans = resourceInfoBean.getVideoList();
                // Only the first image is shown, and imageNumber shows the total. For example,
                // three URLs load the first URL into image1 and set the label to 3.
                if (imageList != null && imageList.size() > 0) {
                    GlideUtil.setImg(mContext, resourceInfoBean.getImageList().get(0), image1, R.mipmap.default_video);
                    imageNumber.setText(resourceInfoBean.getImageList().size() + "");
                    imageLayout.setVisibility(View.VISIBLE);
                } else {
                    imageLayout.setVisibility(View.GONE);
                }

                if (videoListBeans != null && videoListBeans.size() > 0) {
                    // Only the first video is used, and its cover is loaded into a fresh ImageView
                    // that serves as the player thumbnail.
                    String path = videoListBeans.get(0).getVideoUrl();
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GlideUtil.setImg(mContext, videoListBeans.get(0).getCoverImageUrl(), imageView, R.drawable.ft_gray_bt2);
                    videoPlay.getTitleTextView().setVisibility(View.GONE);
                    videoPlay.getBackButton().setVisibility(View.GONE);
                    // A new OrientationUtils is created on each fill that has a video. It stays
                    // disabled until onPrepared, so the screen does not rotate before playback is
                    // ready.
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
                            .setUrl(path)
                            .setCacheWithPlay(false)
                            .setVideoTitle(data.getPostInfo().getTitle())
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
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }).build(videoPlay);

                    // Fullscreen is entered through this button rather than by rotating the
                    // device, because setRotateViewAuto(false) turns automatic rotation off.
                    videoPlay.getFullscreenButton().setOnClickListener(v -> {
                        orientationUtils.resolveByClick();
                        videoPlay.startWindowFullscreen(this, true, true);
                    });
                    GSYVideoManager.instance().setNeedMute(false);//不静音
                    // Playback starts as soon as the post loads, without a tap.
                    videoPlay.startPlayLogic();
                    videoLayout.setVisibility(View.VISIBLE);
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            }


            //用户等级
            PostDetails.UserMark userMark = data.getUserMark();
            if (userMark != null) {
                //是否主播
                if (userMark.getIsAnchor() == 1) {
                    ivZhuBo.setVisibility(View.VISIBLE);
                } else {
                    ivZhuBo.setVisibility(View.GONE);
                }

                //用户等级
                if (!TextUtils.isEmpty(userMark.getUserLevel())) {
                    // An empty level leaves ivUserLevel in whatever state the layout gave it.
                    ivUserLevel.setVisibility(View.VISIBLE);
                    ivUserLevel.setImageResource(CommonUtils.getLevelIcon(userMark.getUserLevel()));
                }
                //VIP等级
                if (userMark.getVipLevel() > 0) {
                    ivVipLevel.setVisibility(View.VISIBLE);
                    ivVipLevel.setImageResource(CirclePostAdapter.getVipLevelIcon(userMark.getVipLevel()));
                } else {
                    ivVipLevel.setVisibility(View.GONE);
                }
            }

            avatar.setPhotoData(data.getUserInfo().getAvatar(), data.getUserInfo().getIsKing());
            username.setText(data.getUserInfo().getUserName());
            createTime.setText(data.getRelateInfo().getTimeDistance());
            // showAttentionBtn relies on the postDetails assigned at the top of this method.
            showAttentionBtn();

            GlideUtil.showNetCircleImg(mContext, data.getCircleInfo().getCircleAvatar(), circleAvatar);
            circleName.setText(data.getCircleInfo().getCircleName());
            // For example, isShowFans "0" with 12 posts and heat 40 gives "帖子:12  热度:40". Any
            // other value puts the fans count in front.
            if ("0".equals(isShowFans)) {
                postNum.setText("帖子:" + data.getCircleInfo().getPostNum() + "  热度:" + data.getCircleInfo().getHeat());
            } else {
                postNum.setText("粉丝:" + data.getCircleInfo().getFansNum() + "  帖子:" + data.getCircleInfo().getPostNum() + "  热度:" + data.getCircleInfo().getHeat());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Receives the clicks that the ButterKnife listeners forward and dispatches on the view id.
     * The avatar and follow cases read postDetails, which is set only once showUIData has run.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circleLayout://圈子详情
                IntentStart.toCircleDetail(mContext, circleId);
                break;
            case R.id.avatar://进入用户首页
                String userId = SignOutUtil.getUserId();
                // The author uid is compared as a string with the signed-in user id. A match opens
                // the user's own home page. Otherwise a nonzero uid opens the author's page, and
                // uid 0 does nothing.
                if (!TextUtils.isEmpty(userId) && userId.equals(postDetails.getUserInfo().getUid() + "")) {
                    IntentStart.starLogin(mContext, UserHomePageActivity.class);
                } else {
                    if (postDetails.getUserInfo().getUid() != 0) {
                        IntentStart.toHomepage(mContext, postDetails.getUserInfo().getUid() + "");
                    }
                }
                break;
            case R.id.isAttention://关注和取关
                // When already following (1), a confirmation dialog appears before unfollowing.
                // Any other state follows at once.
                if (postDetails.getRelateInfo().getIsAttention() == 1) {
                    showUnfollowDialog(postDetails);
                } else {
                    careAnchor(postDetails);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示关注按钮
     */
    private void showAttentionBtn() {
        // uid 0 hides the follow button entirely. isAttention 0 shows the not-followed style, and
        // any other value shows the followed style.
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

    /**
     * 关注 取消关注
     *
     * @param dataBean
     */
    private void careAnchor(PostDetails dataBean) {
        // Sends the author uid as roomId together with the wanted state: subscriptionMark is 1
        // when the current flag is 0, otherwise 0.
        Map map = new HashMap();
        map.put("roomId", dataBean.getUserInfo().getUid() + "");
        map.put("subscriptionMark", dataBean.getRelateInfo().getIsAttention() == 0 ? 1 : 0);
        mAnchorImpl.careAnchor(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<AttentionTotal> bean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<AttentionTotal>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // The local flag flips only after the server confirms. For example, 0 becomes
                    // 1 and the button switches to the followed style. On failure nothing changes.
                    dataBean.getRelateInfo().setIsAttention(dataBean.getRelateInfo().getIsAttention() == 0 ? 1 : 0);
                    showAttentionBtn();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 取消关注
     *
     * @param dataBean
     */
    private void showUnfollowDialog(PostDetails dataBean) {
        // Only the negative button calls careAnchor, which unfollows because the flag is 1 on this
        // path. The positive button has no listener and just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("您确定取消关注'" + dataBean.getUserInfo().getUserName() + "'吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, i) -> {
                    careAnchor(dataBean);
                    dialog.dismiss();
                }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events 6 and 7 reload the post info only. The comment list is not fetched again.
        switch (event.getMsgId()) {
            case 6:
            case 7:
                get_circle_post_info();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is current, including a fullscreen one, and onResume resumes
        // that same player.
        videoPlay.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        videoPlay.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        // Disposing prevents a late post-info or comment callback from reaching a finished
        // activity. The player release uses videoPlay, so ButterKnife.reset, which nulls it, has
        // to come last.
        super.onDestroy();
        if (onSuccess != null) {
            onSuccess.dispose();
        }
        for (OnSuccess commentRequest : commentRequests) {
            commentRequest.dispose();
        }
        commentRequests.clear();
        // The release runs only after onPrepared has set isPlay, so a post without a video, or one
        // whose video never prepared, skips it.
        if (isPlay) {
            videoPlay.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is passed to the player only while a prepared video is showing and the activity
        // is not paused.
        if (isPlay && !isPause) {
            videoPlay.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    private void share() {
        // Does nothing until the post info has loaded.
        if (postDetails != null) {
            String coverImageUrl = "";
            if (postDetails.getPostInfo().getResourceInfo() != null) {
                //分享封面
                List<String> imageList = postDetails.getPostInfo().getResourceInfo().getImageList();
                List<PostDetails.PostInfoBean.ResourceInfoBean.VideoListBean> videoList = postDetails.getPostInfo().getResourceInfo().getVideoList();
                if (imageList != null && imageList.size() > 0) {
                    coverImageUrl = imageList.get(0);
                }
                // When both exist, a video cover takes precedence over the first image. With
                // neither, the cover stays the empty string.
                if (videoList != null && videoList.size() > 0) {
                    coverImageUrl = videoList.get(0).getCoverImageUrl();
                }
            }

            ShareDialog shareDialog = new ShareDialog(this, new ArrayList<>(), false);
            // Copied into a final local so the lambda can capture it.
            String finalCoverImageUrl = coverImageUrl;
            // The tapped position picks the share target, which goShare receives along with the
            // post's share link and title.
            shareDialog.initData().showAtLocation().setListOnClick(position -> {
                shareDialog.goShare(this, postDetails.getShareLink(), postDetails.getPostInfo().getTitle(), "上示例直播，专业的赛事直播，更多福利等您来领！", finalCoverImageUrl, position);
            });
        }
    }

    /**
     * Inflates the post header, binds it with ButterKnife and hands it to PostCommentAdapter along
     * with the shared comment list, so the header and the comments scroll as one list.
     */
    private void initCommentRecyclerView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        View view = getLayoutInflater().inflate(R.layout.circle_post_details_header, null, false);
        ButterKnife.inject(this, view);
        rewardWidgetView.setDescVisibility(View.GONE);
        // Registers the reward widget as an observer of this activity's lifecycle.
        getLifecycle().addObserver(rewardWidgetView);
        adapter = new PostCommentAdapter(mContext, mCommentInfoList, circleId, postId, view);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener(new PostCommentAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, VideoCommentInfoBean videoCommentInfo, View v) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Clicking a top-level comment stores that comment and its position, so the send
                // callback can insert the reply and scroll back to it.
                videoCommentInfoBean = videoCommentInfo;
                replyPosition = position;
                iComment = "2";
                primaryCommentId = "" + videoCommentInfo.getCommentId();
                replyCommentId = "";
                replyTarget = "回复" + videoCommentInfo.getUserInfo().getUsername();
                showReplyMsgDialog(v);
            }

            @Override
            public void onReplyListClick(int position, TwoCommentInfo twoCommentInfo, View view) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                iComment = "3";
                // A reply to a second-level comment sends its parent's id as primaryCommentId and
                // its own id as replyCommentId.
                primaryCommentId = "" + twoCommentInfo.getOneCommentId();
                replyCommentId = "" + twoCommentInfo.getCommentId();
                replyTarget = "回复" + twoCommentInfo.getRecallUserInfo().getUsername();
                showReplyMsgDialog(view);
            }
        });
    }

    private void showReplyMsgDialog(View v) {
        showMsgDialog();
    }

    //评论回复标识 1:原创评论 2:回复一级评论 3:回复二级评论
    private String iComment = "1";
    //回复那条评论 回复谁的评论
    private String replyTarget = "";
    private String replyCommentId = ""; //二级回复评论Id
    private String primaryCommentId = "";//一级回复评论Id
    private int replyPosition; //一级评论回复 刷新指定position
    private VideoCommentInfoBean videoCommentInfoBean;

    /**
     * Each call creates a new dialog. Its send callback passes the text to
     * base_user_release_comments, which reads the reply fields as they stand at send and response
     * time.
     */
    private void showMsgDialog() {
        replyMsgDialog = new ReplyMsgDialog(mContext, new ReplyMsgDialog.SendMsgDialogCallBack() {
            @Override
            public void sendMsg(String s) {
                base_user_release_comments(s);
            }

            @Override
            public void dialogClose() {
                isShowEmoji = false;
            }
        });
        replyMsgDialog.show();
        // The emoji panel is opened after show(), and the hint text is set last.
        if (isShowEmoji) {
            replyMsgDialog.showEmojiLayout();
        }
        replyMsgDialog.setReplyTarget(replyTarget);
    }


    /**
     * commentTotalCount mirrors the server total and is raised locally after each successful post.
     * isJumpOne asks the next refresh to scroll to the newest comment.
     */
    private int commentTotalCount = 0;
    private boolean isJumpOne = false;

    /**
     * 用户发布评论 - 回复评论
     *
     * @param comment
     */
    private void base_user_release_comments(String comment) {
        // businessType is fixed at "3". commentType and the two ids come from the fields set by
        // the last tap. For example, a reply to top-level comment 88 sends commentType "2",
        // primaryCommentId "88" and an empty replyCommentId.
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", circleId);
        map.put("businessDetailId", postId);
        map.put("commentType", iComment);
        map.put("content", comment);
        map.put("replyCommentId", replyCommentId);
        map.put("primaryCommentId", primaryCommentId);
        map.put("businessType", "3");
        mAnchorImpl.base_user_release_comments(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<PostComments> bean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<PostComments>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // This branch reads iComment when the response arrives, not when the comment
                    // was sent.
                    if (TextUtils.equals(iComment, "1")) {  //评论
                        // A new top-level comment reloads page 1 and sets isJumpOne, so that
                        // response scrolls to the new comment.
                        isJumpOne = true;
                        base_query_comments_info(true);
                    } else if (TextUtils.equals(iComment, "2")) {  //一级评论回复
                        //当前的video的二级评论数据为空
                        if (videoCommentInfoBean.getTwoCommentData() == null) {
                            TwoLevelCommentInfo twoCommentDTO = new TwoLevelCommentInfo();
                            List<TwoCommentInfo> list = new ArrayList<>();
                            list.add(0, bean.getData().getTwoLevelCommentInfoDTO());
                            twoCommentDTO.setTwoCommentList(list);
                            videoCommentInfoBean.setTwoCommentData(twoCommentDTO);
                        } else {
                            videoCommentInfoBean.getTwoCommentData().getTwoCommentList().add(0, bean.getData().getTwoLevelCommentInfoDTO());
                        }

                        TopSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
                        // replyPosition + 1 shifts the comment index by one adapter position, the
                        // same offset the refresh uses when it targets position 1.
                        smoothScroller.setTargetPosition(replyPosition + 1);
                        adapter.notifyDataSetChanged();
                        linearLayoutManager.startSmoothScroll(smoothScroller);
                    }
                    //回复成功后复位
                    iComment = "1";
                    replyCommentId = "";
                    primaryCommentId = "";
                    etCommentInput.setText("");
                    // The count is raised locally instead of being fetched again. For example, 10
                    // becomes "评论 11".
                    commentNum.setText("评论 " + (++commentTotalCount));

                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 获取评论列表
     *
     * @param isRefresh
     */
    private void base_query_comments_info(boolean isRefresh) {
        // A refresh resets to page 1 and clears the no-more-data flag. Load-more advances pageNo
        // before the request, so page 2 is asked for next after page 1.
        if (isRefresh) {
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("businessDetailId", postId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        // The callback captures isRefresh, so a page-1 response replaces the list and later pages
        // append to it.
        OnSuccess commentRequest = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                finishRefreshLayout();
                NetJsonBean<PostCommentInfo> bean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean<PostCommentInfo>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        // hasNextMark 0 stops further load-more. The count label is updated from
                        // every page.
                        if (bean.getData().getHasNextMark() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        commentTotalCount = bean.getData().getCommentTotalCount();
                        commentNum.setText("评论 " + bean.getData().getCommentTotalCount());
                        if (isRefresh) {
                            // The list is cleared only when the response arrives, so the old
                            // comments stay visible during a refresh.
                            mCommentInfoList.clear();
                        }
                        if (bean.getData().getBaseUserOneLevelCommentInfoDTOS() != null) {
                            mCommentInfoList.addAll(bean.getData().getBaseUserOneLevelCommentInfoDTOS());
                            adapter.notifyDataSetChanged();

                            // Scrolls only on a refresh that followed a new top-level comment. The
                            // flag is then cleared so later refreshes do not jump.
                            if (isRefresh && isJumpOne) {
                                TopSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
                                smoothScroller.setTargetPosition(1);
                                linearLayoutManager.startSmoothScroll(smoothScroller);
                                isJumpOne = false;
                            }
                        }
                    }

                } else {
                    finishRefreshLayout();
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                mCommentInfoList.size();
            }

            @Override
            public void onFault(String errMsg) {
                finishRefreshLayout();
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
        commentRequests.add(commentRequest);
        mAnchorImpl.base_query_comments_info(map, commentRequest);

    }

    /**
     * Ends both the refresh and the load-more animations, because callers do not track which of
     * the two is running.
     */
    private void finishRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
