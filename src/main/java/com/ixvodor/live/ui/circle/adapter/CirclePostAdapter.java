/*
 * Binds a list of circle posts into a RecyclerView, choosing one of seven registered layouts from
 * each item's type: one image, two images, an image grid, video, text, vote, or an empty
 * placeholder for type 0. For every item, convert first fills the shared header and footer, then
 * the legend comment, then the type-specific body. The header covers the author, badges, title
 * icons, counters and click handlers. Title icons and the delete button depend on the query types
 * and search keyword passed through the setters, so those should be set before rows are bound.
 * Like, gift and delete results change the bound item in place and refresh the row or list, and
 * sharing builds its dialog from the post's first media.
 */
package com.ixvodor.live.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.MySharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.dialog.UpgradeGiftDialog;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.ResourceInfoBean;
import com.ixvodor.live.modle.SendCommentBean;
import com.ixvodor.live.modle.SquareVoteInfo;
import com.ixvodor.live.modle.response.LikeTotalNum;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.UserHomePageActivity;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.live.view.ImageSpanCenter;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleCoverVideo;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.ScreenUtils;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子帖子 adapter
 */
public class CirclePostAdapter extends BaseMultiItemQuickAdapter<PostInfoList, BaseViewHolder> {

    /**
     * Used for image loading, resources, toasts and navigation; the gift and share handlers cast
     * it to FragmentActivity to show their dialogs.
     */
    private Context mContext;
    /**
     * Network client for the like and delete requests.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private CirclePostAdapterListener mListener;
    /**
     * Value 4 shows the delete button on the user's own posts and disables avatar navigation;
     * values 2, 3 and 5 select the featured-only title rule for non-vote posts.
     */
    private int postQueryType = 0;//帖子类型
    /**
     * Values 1 and 3 allow both the pinned and featured title icons on non-vote posts; value 2
     * allows only the featured icon.
     */
    private int squareQueryType = 0; //广场类型
    /**
     * When non-empty, the title is drawn with this keyword highlighted in red instead of a plain
     * title.
     */
    private String searchContent = "";//搜索关键词
    /**
     * One builder shared by every video row; typeVideo sets its URL, thumbnail and position again
     * on each bind before building onto that row's player.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSquareQueryType(int squareQueryType) {
        this.squareQueryType = squareQueryType;
    }

    public void setPostQueryType(int postQueryType) {
        this.postQueryType = postQueryType;
    }

    /**
     * Layout ids are keyed by the value each item returns from getItemType, which convert also
     * switches on.
     */
    public CirclePostAdapter(Context context, List<PostInfoList> data) {
        super(data);
        mContext = context;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        addItemType(1, R.layout.item_circle_post_one);
        addItemType(2, R.layout.item_circle_post_two);
        addItemType(3, R.layout.item_circle_post_three);
        addItemType(4, R.layout.item_circle_post_video);
        addItemType(5, R.layout.item_circle_post_text);
        addItemType(6, R.layout.item_circle_post_vote);
        addItemType(0, R.layout.item_information_type_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostInfoList item) {
        // These run for every type, including type 0, before the body is filled.
        showData(helper, item);
        covertComment(helper, item);
        switch (item.getItemType()) {
            case 1:
                // Type 1 expects an image list with at least one entry and shows only the first
                // image.
                ResourceInfoBean.ImageListBean imageListBean = item.getResourceInfo().getImageList().get(0);
                GlideUtil.setImg(mContext, imageListBean.getImage(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
                break;
            case 2:
                //两个图片
                imageAdapter(helper, item);
                break;
            case 3:
                //多个图片
                multiImageAdapter(helper, item);
                break;
            case 4:
                //视频
                typeVideo(helper, item);
                break;
            case 5:
                //文本
                break;
            case 6:
                //投票列表
                coverVote(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Layouts without the comment block return early. Otherwise the block is hidden when there is
     * no legend comment or its text is empty, and shown only when there is text.
     */
    private void covertComment(BaseViewHolder helper, PostInfoList item) {
        View commentLayout=helper.getView(R.id.item_layout_comment);
        if(commentLayout == null){
            return;
        }
        LegendCommentInfo legendComment = item.getLegendComment();
        if(legendComment == null){
            commentLayout.setVisibility(View.GONE);
            return;
        }
        String comment = legendComment.getComment();
        if(StringUtils.isEmpty(comment)){
            commentLayout.setVisibility(View.GONE);
            return;
        }
        commentLayout.setVisibility(View.VISIBLE);
        // The span is built as the comment icon, a 2dp gap, the user name and colon in light grey,
        // another 2dp gap, and the comment with emoticon codes converted, in darker grey.
        SpanUtils.with(helper.getView(R.id.item_tv_comment))
                .appendImage(R.mipmap.deity_comment)
                    .appendSpace(SizeUtils.dp2px(2))
                .append(legendComment.getUserName() + ": ")
                .setForegroundColor(Color.parseColor("#999999"))
                    .appendSpace(SizeUtils.dp2px(2))
                .append(EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(comment)))
                .setForegroundColor(Color.parseColor("#6E6E6E"))
                .create();

    }

    /**
     * The whole body sits in one try block, so a null userInfo or relateInfo, or any other
     * exception, stops the remaining header binding. The exception is printed, and convert still
     * goes on to bind the comment and the body.
     */
    private void showData(BaseViewHolder helper, PostInfoList item) {
        try {
            // The tag view is shown only for vote posts (type 6) and hidden for all other types.
            helper.setGone(R.id.cpd_tv_tag, item.getItemType() == 6);
            ((UserPhotoView) helper.getView(R.id.avatar))
                    .setPhotoData(item.getUserInfo().getAvatar(), item.getUserInfo().getIsKing());
            helper.setText(R.id.username, item.getUserInfo().getUsername());
            helper.setText(R.id.timeDistance, item.getRelateInfo().getTimeDistance());
            // Sets the plain title first; the branches below replace it with an icon-prefixed or
            // highlighted version, except where only stick_tv is hidden.
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.circleName, "#" + item.getRelateInfo().getCircleName() + "#");
            helper.setText(R.id.commentGiftTotal, "" + item.getRelateInfo().getGiveGiftTotalNum());
            helper.setText(R.id.likeCount, item.getRelateInfo().getLikeCount());
            helper.setText(R.id.commentCount, "" + item.getRelateInfo().getCommentCount());
            // Selected state drives the liked look of the counter and is kept in step by the like
            // handler.
            helper.getView(R.id.likeCount).setSelected(item.getRelateInfo().getIsLike() == 1);
            //给title加icon
            if (item.getItemType() == 6) {
                //投票帖子
                boolean isTop = false;
                boolean isSelectedPost = false;
                // Pinned takes precedence: a post with isTop 1 and isSelected 2 gets only the
                // pinned icon, and the featured icon appears only when isTop is not 1 and
                // isSelected is 2. The vote icon is always added for this type.
                if (item.getIsTop() == 1 || item.getIsSelected() == 2) {
                    if (item.getIsTop() == 1) {
                        //置顶
                        isTop = true;
                    } else {
                        isSelectedPost = true;
                    }
                }

                setTopText(helper, item.getTitle(), isTop, isSelectedPost, true);
            } else {
                // Square types 1 and 3 show a pinned or featured icon. Square type 2 and post
                // types 2, 3 and 5 show only a featured icon. Every other case passes 0, so the
                // title is plain or keyword-highlighted.
                if (squareQueryType == 1 || squareQueryType == 3) {
                    if (item.getIsTop() == 1 || item.getIsSelected() == 2) {
                        if (item.getIsTop() == 1) {
                            setTopText(helper, item.getTitle(), 1, "置顶");
                        } else {
                            setTopText(helper, item.getTitle(), 1, "精选");
                        }
                    } else {
                        // The title keeps the plain text set above, without keyword highlighting.
                        helper.getView(R.id.stick_tv).setVisibility(View.GONE);
                    }
                } else if (squareQueryType == 2 || postQueryType==3 || postQueryType==2 || postQueryType==5) {
                    if (item.getIsSelected() == 2) {
                        setTopText(helper, item.getTitle(), 1, "精选");
                    } else {
                        helper.getView(R.id.stick_tv).setVisibility(View.GONE);

                    }
                } else {
                    setTopText(helper, item.getTitle(), 0, "精选");
                }
            }

            //用户信息icon
            PostInfoList.UserMark userMark = item.getUserMark();
            // When userMark is null the anchor, user level and VIP badges are not touched in this
            // bind.
            if (userMark != null) {
                if (userMark.getIsAnchor() == 1) {
                    helper.getView(R.id.ivZhuBo).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivZhuBo).setVisibility(View.GONE);
                }

                ImageView ivUserLevel = (ImageView) helper.getView(R.id.ivUserLevel);
                // An empty level string hides the icon; otherwise CommonUtils maps the level
                // string to a drawable.
                if(!TextUtils.isEmpty(userMark.getUserLevel())){
                    ivUserLevel.setVisibility(View.VISIBLE);
                    ivUserLevel.setImageResource(CommonUtils.getLevelIcon(userMark.getUserLevel()));
                }else {
                    ivUserLevel.setVisibility(View.GONE);
                }

                ImageView ivVipLevel = (ImageView) helper.getView(R.id.ivVipLevel);
                // Only positive VIP levels show an icon; for example, level 3 uses
                // drawable_level3.
                if(userMark.getVipLevel() > 0){
                    ivVipLevel.setVisibility(View.VISIBLE);
                    ivVipLevel.setImageResource(getVipLevelIcon(userMark.getVipLevel()));
                }else {
                    ivVipLevel.setVisibility(View.GONE);
                }
            }

            //是否是自己的帖子
            String userId = SignOutUtil.getUserId();
            // The delete button is shown only on the own-posts list (postQueryType 4) for a post
            // whose uid matches the signed-in user id; every other row hides it.
            if (postQueryType == 4 && !TextUtils.isEmpty(userId) && userId.equals("" + item.getUid())) {
                helper.setGone(R.id.deleteBtn, true);
            } else {
                helper.setGone(R.id.deleteBtn, false);
            }

            // On the own-posts list avatar taps do nothing. Elsewhere the user's own avatar opens
            // UserHomePageActivity through starLogin, and another author's avatar opens that
            // user's homepage only when the uid is non-zero.
            helper.getView(R.id.avatar).setOnClickListener(v -> {
                //个人设置圈子帖子屏蔽点击跳转
                if (postQueryType != 4) {
                    if (!TextUtils.isEmpty(userId) && userId.equals("" + item.getUid())) {
                        IntentStart.starLogin(mContext, UserHomePageActivity.class);
                    } else {
                        if (item.getUid() != 0) {
                            IntentStart.toHomepage(mContext, item.getUid() + "");
                        }
                    }
                }
            });
            helper.getView(R.id.likeCount).setOnClickListener(v -> {
                base_like_operate(helper, item);
            });
            helper.getView(R.id.shareBtn).setOnClickListener(v -> {
                share(item);
            });
            // A tap anywhere on the row opens the post details screen for this circle and post.
            helper.itemView.setOnClickListener(v -> {
                IntentStart.toPostDetails(mContext, item.getCircleId(), item.getPostId());
            });
            helper.getView(R.id.deleteBtn).setOnClickListener(v -> {
                deleteCircle(item);
            });

            // The dialog is created per tap for this post. On a successful gift it writes the new
            // gift total and like count into the item and rebinds the row at its current adapter
            // position.
            helper.getView(R.id.commentGiftTotal).setOnClickListener(v -> {
                UpgradeGiftDialog upgradeGiftDialog = UpgradeGiftDialog.newInstance(1, 1, item.getPostId());
                upgradeGiftDialog.setUpgradeGiftListener(new UpgradeGiftDialog.UpgradeGiftListener() {
                    @Override
                    public void onUpgradeGift(SendCommentBean commentBean) {
                        item.getRelateInfo().setGiveGiftTotalNum(commentBean.getGiveGiftTotalNum());
                        item.getRelateInfo().setLikeCount(commentBean.getLikeTotalCount());
                        notifyItemChanged(helper.getAdapterPosition());
                    }
                });
                upgradeGiftDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "upgradeGiftDialog");
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With isTop 1, one icon chosen by the label is put before the title; an empty or unknown
     * label leaves just the title. With any other isTop value the title is set directly, with the
     * search keyword highlighted in #FF3441 when one is set.
     */
    private void setTopText(BaseViewHolder helper, String title, int isTop, String text) {
        if (isTop == 1) {
            TextView textView = helper.getView(R.id.title);
            SpannableStringBuilder ssb = new SpannableStringBuilder("");
            if (!TextUtils.isEmpty(text)) {
                // The six placeholder characters are fully covered by an image span, so only the
                // icon is drawn in their place.
                SpannableString spannable1 = new SpannableString("[icon]");
                Drawable drawable;
                if ("精选".equals(text)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.article_jx_normal);
                    // Each icon is scaled to a fixed 30 by 18 dp box so all title badges line up
                    // at the same size.
                    drawable.setBounds(0, 0, DensityUtils.dip2px(mContext,30f), DensityUtils.dip2px(mContext,18f));
                    ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
                    // The range 0 to 6 is the full length of "[icon]".
                    spannable1.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannable1);
                } else if ("置顶".equals(text)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.article_topping_normal);
                    drawable.setBounds(0, 0, DensityUtils.dip2px(mContext,30f), DensityUtils.dip2px(mContext,18f));
                    ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
                    spannable1.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannable1);
                } else if ("投票".equals(text)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.article_vote_red);
                    drawable.setBounds(0, 0, DensityUtils.dip2px(mContext,30f), DensityUtils.dip2px(mContext,18f));
                    ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
                    spannable1.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannable1);
                }

            }
            // The icon-prefixed title is never keyword-highlighted, even when searchContent is
            // set.
            ssb.append(title);
            textView.setText(ssb);
        } else {
            if (!TextUtils.isEmpty(searchContent)) {
                helper.setText(R.id.title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), title, searchContent));
            } else {
                helper.setText(R.id.title, title);
            }
        }
    }

    /**
     * Appends up to three icons in the fixed order pinned, featured, vote, then the title. When a
     * search keyword is set, the highlighted plain title is shown and the icon prefix is not used.
     */
    private void setTopText(BaseViewHolder helper, String title, boolean isTop, boolean isSelectedPost, boolean isVote) {
        TextView textView = helper.getView(R.id.title);
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        if (isTop) {
            SpannableString spannable1 = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_topping_normal);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext,30f), DensityUtils.dip2px(mContext,18f));
            ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
            spannable1.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannable1);
        }

        if (isSelectedPost) {
            SpannableString spannable1 = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_jx_normal);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext,30f), DensityUtils.dip2px(mContext,18f));
            ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
            spannable1.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannable1);
        }

        if (isVote) {
            SpannableString spannable1 = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_vote_red);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext,30f), DensityUtils.dip2px(mContext,18f));
            ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
            spannable1.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannable1);
        }
        ssb.append(title);
        if (!TextUtils.isEmpty(searchContent)) {
            textView.setText(KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), title, searchContent));
        } else {
            textView.setText(ssb);
        }
    }

    /**
     * 两个图片
     */
    private void imageAdapter(BaseViewHolder helper, PostInfoList item) {
        // A new layout manager and a new inner adapter are set on every bind; the two-column grid
        // shows every image in the list.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        BaseQuickAdapter<ResourceInfoBean.ImageListBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ResourceInfoBean.ImageListBean, BaseViewHolder>(R.layout.item_circle_post_image_two, item.getResourceInfo().getImageList()) {

            @Override
            protected void convert(BaseViewHolder helper, ResourceInfoBean.ImageListBean item) {
                GlideUtil.setImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        // Tapping an image opens the same post details screen as tapping the row.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentStart.toPostDetails(mContext, item.getCircleId(), item.getPostId());
        });
    }

    /**
     * 多个图片
     */
    private void multiImageAdapter(BaseViewHolder helper, PostInfoList item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<ResourceInfoBean.ImageListBean> imageList = item.getResourceInfo().getImageList();
        // At most six images are passed to the grid, through a subList view of the original list;
        // for example, nine images show as the first six in two rows of three.
        BaseQuickAdapter<ResourceInfoBean.ImageListBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ResourceInfoBean.ImageListBean, BaseViewHolder>(R.layout.item_circle_post_image, imageList.size() > 6 ? imageList.subList(0, 6) : imageList) {
            @Override
            protected void convert(BaseViewHolder helper, ResourceInfoBean.ImageListBean item) {
                GlideUtil.setImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentStart.toPostDetails(mContext, item.getCircleId(), item.getPostId());
        });
    }

    /**
     * 视频
     */
    private void typeVideo(BaseViewHolder helper, PostInfoList item) {
        // The player is built from the first entry in the video list, so this type expects at
        // least one video.
        final SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) helper.getView(R.id.videoPlay);
        //增加封面
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.setImg(mContext, item.getResourceInfo().getVideoList().get(0).getCoverImageUrl(), imageView, R.drawable.ft_gray_bt2);
        String videoUrl = item.getResourceInfo().getVideoList().get(0).getVideoUrl();
        // The preference holds the mute flag itself, which the sound button writes below. Its
        // default is true, so videos start muted until the user changes it.
        GSYVideoManager.instance().setNeedMute(MySharedPreferences.getInstance().getBoolean("is_video_sound", true));
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setVideoTitle("")
                //防止cache占用空间
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLooping(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(helper.getAdapterPosition())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // 非全屏状态
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            boolean isMute = MySharedPreferences.getInstance().getBoolean("is_video_sound", true);
                            GSYVideoManager.instance().setNeedMute(isMute);
                            gsyVideoPlayer.updateSoundImage(!isMute);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }
                })
                .build(gsyVideoPlayer);

        //标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //返回
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //全屏
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);

        // Shows the duration reported by the post's video entry before playback starts.
        gsyVideoPlayer.updateTotalTime(item.getResourceInfo().getVideoList().get(0).getVideoPlayTime());

        // Toggles the global mute flag, updates the icon and saves the new flag. For example,
        // muted true becomes false, the icon switches to sound-on, and false is stored.
        gsyVideoPlayer.setVideoSoundBtnClickListener(() -> {
            GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
            gsyVideoPlayer.updateSoundImage(!GSYVideoManager.instance().isNeedMute());
            MySharedPreferences.getInstance().setBoolean("is_video_sound", GSYVideoManager.instance().isNeedMute());
        });

        // Taps on the player container open the post details screen.
        helper.getView(R.id.video_item_player).setOnClickListener(v -> {
            IntentStart.toPostDetails(mContext, item.getCircleId(), item.getPostId());
        });
    }

    /**
     * 投票
     */
    private void coverVote(BaseViewHolder helper, PostInfoList item) {

        RecyclerView rvVote = helper.getView(R.id.icpv_rlv_vote);
        List<SquareVoteInfo.VoteListBean> voteList = item.getVoteInfo().getVoteList();
        // More than three options are cut to a copy of the first three plus a placeholder entry
        // with empty text. For example, five options become four rows, the last one empty.
        if (ListUtils.getSize(voteList) > 3) {
            // 复制前三项，避免改动原始数据
            voteList = new ArrayList<>(voteList.subList(0, 3));
            voteList.add(new SquareVoteInfo.VoteListBean(""));
        }
        //适配器
        if (rvVote.getAdapter() == null) {
            rvVote.setLayoutManager(new LinearLayoutManager(mContext));
            rvVote.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dp2px(mContext, 10), false));
            rvVote.setAdapter(new CirclePostVoteAdapter(voteList));
        } else {
            CirclePostVoteAdapter postVoteAdapter = (CirclePostVoteAdapter) rvVote.getAdapter();
            postVoteAdapter.setNewData(voteList);
        }

        // Touches on the vote list are passed to the row view, so a tap there acts like a tap on
        // the row, and its result decides whether the touch is consumed.
        rvVote.setOnTouchListener((v, event) -> {
            return helper.itemView.onTouchEvent(event);
        });
    }


    /**
     * 点赞
     *
     * @param helper
     * @param item
     */
    public void base_like_operate(BaseViewHolder helper, PostInfoList item) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", item.getCircleId());
        map.put("businessDetailId", item.getPostId());
        map.put("likeType", "3");
        map.put("commentId", "");
        map.put("operationType", item.getRelateInfo().getIsLike() == 0 ? 1 : 0);
        mAnchorImpl.base_like_operate(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<LikeTotalNum> netJsonBean = (NetJsonBean<LikeTotalNum>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    item.getRelateInfo().setIsLike(item.getRelateInfo().getIsLike() == 0 ? 1 : 0);
                    item.getRelateInfo().setLikeCount(netJsonBean.getData().getLikeTotalNum());
                    helper.setText(R.id.likeCount, "" + item.getRelateInfo().getLikeCount());
                    helper.getView(R.id.likeCount).setSelected(item.getRelateInfo().getIsLike() == 1);
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 删除我发的帖子
     */
    public void deleteCircle(PostInfoList item) {
        Map<String, Object> map = new HashMap<>();
        map.put("postId", item.getPostId());
        mAnchorImpl.delUserCircle(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(json, new TypeToken<NetJsonBean>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    GSYVideoManager.releaseAllVideos();
                    getData().remove(item);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    /**
     * 分享帖子
     *
     * @param item
     */
    private void share(PostInfoList item) {
        // The share image starts empty, takes the first image if there is one, and is then
        // replaced by the first video's cover if there is a video. For example, a post with both
        // images and a video shares the video cover. Any exception while building the dialog is
        // printed and nothing is shown.
        try {
            String image = "";
            if (item.getResourceInfo() != null) {
                List<ResourceInfoBean.ImageListBean> imageList = item.getResourceInfo().getImageList();
                List<ResourceInfoBean.VideoListBean> videoList = item.getResourceInfo().getVideoList();
                if (imageList != null && imageList.size() > 0) {
                    image = imageList.get(0).getImage();
                }
                if (videoList != null && videoList.size() > 0) {
                    image = videoList.get(0).getCoverImageUrl();
                }
            }
            // The dialog is created with an empty list. When a share channel is chosen, it shares
            // the post's share URL, title, a fixed description, the chosen image and the chosen
            // position.
            ShareDialog shareDialog = new ShareDialog((FragmentActivity) mContext, new ArrayList<>(), false);
            String finalImage = image;
            shareDialog.initData().showAtLocation().setListOnClick(position -> {
                shareDialog.goShare((FragmentActivity) mContext, item.getRelateInfo().getShareUrl(), item.getTitle(), "上星河竞技直播，专业的赛事直播，更多福利等您来领！", finalImage, position);
            });
        } catch (Exception exception) {
            exception.printStackTrace();
         }
    }

    public void setCirclePostAdapterListener(CirclePostAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Callback that receives a share type together with the post it refers to.
     */
    public interface CirclePostAdapterListener {

        void share(int shareType, PostInfoList item);
    }

    /**
     * Levels 1 to 5 map to drawable_level1 through drawable_level5; any other value, such as 0 or
     * 6, falls back to drawable_level1.
     */
    public static int getVipLevelIcon(int vipLevel){
        int resid = R.mipmap.drawable_level1;
        switch (vipLevel){
            case 1:
                resid = R.mipmap.drawable_level1;
                break;
            case 2:
                resid = R.mipmap.drawable_level2;
                break;
            case 3:
                resid = R.mipmap.drawable_level3;
                break;
            case 4:
                resid = R.mipmap.drawable_level4;
                break;
            case 5:
                resid = R.mipmap.drawable_level5;
                break;
        }
        return resid;
    }

}
