/*
 * Binds a mixed home feed in a RecyclerView. Each HotInfoListBean carries an item type from 0 to
 * 9, and initItemType maps that type to a layout. convert first fills the shared comment strip,
 * then dispatches to one bind routine per type. Article rows (types 1 to 3) share setTopText,
 * which prefixes the title with flag icons, and updateActivityStatusUI, whose icon appears only
 * after setType(1). Video rows reuse one GSYVideoOptionBuilder and keep the mute choice in shared
 * preferences, while nested lists get a fresh layout manager and adapter on every bind. mPageMark,
 * fixed at construction, picks how titles, image counts and type labels are shown.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jasonutil.util.MySharedPreferences;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.KingHotInfoBean;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.NewsCollectInfoBean;
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.SpecialCollectInfoBean;
import com.ixvodor.live.modle.SpecialNews;
import com.ixvodor.live.modle.TopicListInfoBean;
import com.ixvodor.live.ui.adapter.TopicsAdapter;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
import com.ixvodor.live.ui.live.view.ImageSpanCenter;
import com.ixvodor.live.ui.liveplayer.gsyvideoplayer.SampleCoverVideo;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.pushorder.NewPushOrderDetailsActivity;
import com.ixvodor.live.ui.pushorder.views.AuthorPushOrderRecordView;
import com.ixvodor.live.ui.video.LkVideoListActivity;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.ui.widget.VerticalScrollTextView;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.RoundBackgroundColorSpan;
import com.ixvodor.live.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Description :精选阵容、精华专辑、最热资讯、专栏文章、视频集锦
 */
public class HotInfoAdapter extends BaseMultiItemQuickAdapter<HotInfoListBean, BaseViewHolder> {

    /**
     * Used as the play tag for every video row built in typeVideo; together with the play position
     * it identifies which row's player is playing.
     */
    public static final String TAG = "HotInfoAdapter";

    private Context mContext;          //Activity 上下文
    private boolean mShowType;

    /**
     * Both constructors overwrite this value, and it feeds setLooping for every video row.
     */
    private boolean mIsLooping = true; //视频循环播放

    /**
     * Optional; typeVideo checks it for null before reporting a finished video.
     */
    private PlayerListener mListener;

    /**
     * One builder is shared by all video rows. Each typeVideo call sets its options again and then
     * builds onto that row's player, so any option not set in a call keeps the value from the
     * previous row.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Read by typeOne, typeTwo, typeThree and showPushSheet. Values 1 and 2 change title and
     * image-count handling, and 3 hides the type label on football and basketball push rows. Any
     * other value, including 0 from the four-argument constructor, takes the default branches.
     */
    private int mPageMark;             //页面标示


    /**
     * Only the value 1 lets updateActivityStatusUI show the status icon; it stays 0 until setType
     * is called.
     */
    private int type;

    /**
     * Leaves mPageMark at 0, so article rows take the default title branch and push rows always
     * show the type label.
     */
    public HotInfoAdapter(List<HotInfoListBean> data, Context context, boolean showTyp, boolean isLooping) {
        super(data);
        mContext = context;
        mShowType = showTyp;
        mIsLooping = isLooping;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Layouts must be registered before the first bind, so both constructors end with this
        // call.
        initItemType();
    }

    public HotInfoAdapter(List<HotInfoListBean> data, Context context, boolean showTyp, boolean isLooping, int pageMark) {
        super(data);
        mContext = context;
        mShowType = showTyp;
        mIsLooping = isLooping;
        mPageMark = pageMark;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        initItemType();
    }

    /**
     * Type 0 gets a blank layout and has no case in convert, so such rows show only what the
     * layout itself contains plus the comment strip check.
     */
    protected void initItemType() {
        addItemType(1, R.layout.item_information_type_one);//1、最热资讯（一张大图）
        addItemType(2, R.layout.item_information_type_two);//2、精华专辑（三张小图）
        addItemType(3, R.layout.item_information_type_three);//3、专栏文章
        addItemType(4, R.layout.item_video_collect);
        addItemType(5, R.layout.item_selected_topics);//5、精选阵容(专题)
        addItemType(6, R.layout.item_push_order);//6、推单
        addItemType(7, R.layout.item_information_type_king_hot);//7、达人热讯
        addItemType(8, R.layout.item_special_news);//8、专题
        addItemType(9, R.layout.item_multi_post);//9、帖子

        addItemType(0, R.layout.item_information_type_empty);//空白页面
    }


    /**
     * Runs for every bind, including recycled holders, so each routine must set or reset every
     * view it touches.
     */
    @Override
    protected void convert(BaseViewHolder helper, HotInfoListBean item) {
        // Runs before the type switch for every row; for layouts without the comment strip, the
        // null check inside makes it a no-op.
        covertComment(helper, item);
        // Types without a case, such as 0, get no binding beyond the comment strip.
        switch (item.getItemType()) {
            //1、最热资讯（一张大图）
            case 1:
                typeOne(helper, item);
                break;
            //2、精华专辑（三张小图）
            case 2:
                typeTwo(helper, item);
                break;
            //3、专栏文章
            case 3:
                typeThree(helper, item);
                break;
            //4、视频集锦
            case 4:
                typeVideo(helper, item);
                break;
            //5、精选阵容(专题)
            case 5:
                showSpecial(helper, item);
                break;
            //6、推单
            case 6:
                showPushSheet(helper, item);
                break;
            //7、达人热讯
            case 7:
                showKingNews(helper, item);
                break;
            //8、专题
            case 8:
                showSpecialNews(helper, item);
                break;
            //9、帖子
            case 9:
                showPost(helper, item);
                break;
        }
    }

    /**
     * Shows one highlighted comment under the row, taken from the news bean when it has one and
     * otherwise from the plan bean. For example, a row with both a news and a plan comment shows
     * only the news one. If the chosen comment's text is empty, the strip is hidden even when the
     * other bean has text.
     */
    private void covertComment(BaseViewHolder helper, HotInfoListBean item) {
        View view = helper.getView(R.id.item_layout_comment);
        // Only layouts that include the strip have this view; for the rest getView gives null and
        // nothing is changed.
        if (view != null) {
            NewsCollectInfoBean newsCollectInfo = item.getNewsCollectInfo();
            PlanCollectInfoBean planCollectInfo = item.getPlanCollectInfo();
            boolean hasNewsComment = newsCollectInfo != null && newsCollectInfo.getLegendComment() != null;
            boolean hasPlanComment = planCollectInfo != null && planCollectInfo.getLegendComment() != null;

            if (hasNewsComment || hasPlanComment) {
                LegendCommentInfo legendCommentInfo = hasNewsComment ? newsCollectInfo.getLegendComment() : planCollectInfo.getLegendComment();
                String comment = legendCommentInfo.getComment();
                if (!StringUtils.isEmpty(comment)) {
                    view.setVisibility(View.VISIBLE);

                    // Builds an icon, a small gap, the user name with a colon, another gap, and
                    // the comment passed through EmoticonUtil, each text part in its own color.
                    // create() writes the result into the comment TextView.
                    SpanUtils.with((TextView) helper.getView(R.id.item_tv_comment))
                            .appendImage(R.mipmap.deity_comment)
                            .appendSpace(SizeUtils.dp2px(2))
                            .append(legendCommentInfo.getUserName() + ": ")
                            .setForegroundColor(Color.parseColor("#999999"))
                            .appendSpace(SizeUtils.dp2px(2))
                            .append(EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(comment)))
                            .setForegroundColor(Color.parseColor("#6E6E6E"))
                            .create();
                } else {
                    // Both hide branches are needed because holders are recycled; otherwise a
                    // strip shown for an earlier row would stay visible.
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 1、最热资讯 一张大图
     */
    private void typeOne(BaseViewHolder helper, HotInfoListBean item) {
        // Any exception, such as a null nested bean or an empty image list at get(0), is printed
        // and ends the bind early. Views set before that point keep their new values, and the rest
        // keep what the recycled row held.
        try {
            // The topic name, prefixed by '#', and its sign are shown or hidden together; an empty
            // or null topic name hides both.
            if (!TextUtils.isEmpty(item.getNewsCollectInfo().getNewInfo().getTopicName())) {
                helper.setText(R.id.username, "#" + item.getNewsCollectInfo().getNewInfo().getTopicName());
                helper.getView(R.id.topicSign).setVisibility(View.VISIBLE);
                helper.getView(R.id.username).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.topicSign).setVisibility(View.GONE);
                helper.getView(R.id.username).setVisibility(View.GONE);
            }
            helper.setText(R.id.timeDistance, item.getNewsCollectInfo().getRelateInfo().getTimeDistance());
            helper.setText(R.id.pageView, item.getNewsCollectInfo().getRelateInfo().getPageView());
            helper.setText(R.id.comment, item.getNewsCollectInfo().getRelateInfo().getCommentCount() + "");
            // Only the first image of the list is used in this one-image layout.
            GlideUtil.setImg(mContext, item.getNewsCollectInfo().getNewInfo().getImageInfoList().get(0).getImageInfo().getImageUrl(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
            // Branches 1 and 2 set the plain title first, but setTopText then writes to the same
            // title view, so the icon-prefixed text is what remains. Each flag below is false
            // whenever any bean in its chain is null.
            if (mPageMark == 1) {
                helper.setText(R.id.title, item.getNewsCollectInfo().getNewInfo().getTitle() + "");
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle() + "", isTop, isKing, isHot, isTopic);
            } else if (mPageMark == 2) {
                helper.setText(R.id.title, item.getNewsCollectInfo().getNewInfo().getTitle() + "");
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle() + "", isTop, isKing, isHot, isTopic);
            } else {
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle() + "", isTop, isKing, isHot, isTopic);
            }
            // Tapping the row hands the item's event info to IntentStart.jumpEvent, which picks
            // the destination.
            helper.itemView.setOnClickListener(v -> IntentStart.jumpEvent(mContext, item.getNewsCollectInfo().getEventInfo()));
            // Tapping the topic name opens SpecialDetailsActivity with the topic id as the
            // "topicId" extra; a hidden name cannot be tapped.
            helper.getView(R.id.username).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, SpecialDetailsActivity.class);
                intent.putExtra("topicId", item.getNewsCollectInfo().getNewInfo().getTopicId());
                mContext.startActivity(intent);
            });
            // Called last here, so the status icon is only updated when every earlier step
            // succeeded.
            updateActivityStatusUI(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2、精华专辑 三张图
     */
    private void typeTwo(BaseViewHolder helper, HotInfoListBean item) {
        try {
            // The three image slots are filled in list order. Slots without an image stay
            // INVISIBLE rather than GONE, so the row keeps its three-slot layout.
            ImageView[] images = new ImageView[3];
            images[0] = helper.getView(R.id.image1);
            images[1] = helper.getView(R.id.image2);
            images[2] = helper.getView(R.id.image3);
            List<NewsCollectInfoBean.NewInfoBean.ImageInfoListBean> imageInfoList = item.getNewsCollectInfo().getNewInfo().getImageInfoList();
            //最多显示前三张
            images[0].setVisibility(View.INVISIBLE);
            images[1].setVisibility(View.INVISIBLE);
            images[2].setVisibility(View.INVISIBLE);
            // The loop bound is min(size, 3). A list of 5 fills all three slots, a list of 2 fills
            // image1 and image2 and leaves image3 hidden, and an empty list leaves all three
            // hidden.
            for (int i = 0; i < (imageInfoList.size() > 3 ? 3 : imageInfoList.size()); i++) {
                GlideUtil.setImg(mContext, imageInfoList.get(i).getImageInfo().getImageUrl(), images[i], R.mipmap.default_video);
                images[i].setVisibility(View.VISIBLE);
            }
            // Called before the topic and title steps, so an exception thrown inside it (for
            // example from a null relate bean) skips everything below through the catch.
            updateActivityStatusUI(helper, item);

            if (!TextUtils.isEmpty(item.getNewsCollectInfo().getNewInfo().getTopicName())) {
                helper.setText(R.id.username, "#" + item.getNewsCollectInfo().getNewInfo().getTopicName());
                helper.getView(R.id.topicSign).setVisibility(View.VISIBLE);
                helper.getView(R.id.username).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.topicSign).setVisibility(View.GONE);
                helper.getView(R.id.username).setVisibility(View.GONE);

            }
            helper.setText(R.id.timeDistance, item.getNewsCollectInfo().getRelateInfo().getTimeDistance());
            helper.setText(R.id.pageView, item.getNewsCollectInfo().getRelateInfo().getPageView());
            helper.setText(R.id.comment, item.getNewsCollectInfo().getRelateInfo().getCommentCount());
            if (mPageMark == 1) {
                // On page 1 the image count is always hidden.
                helper.setGone(R.id.imageNumber, false);
                helper.setText(R.id.title, item.getNewsCollectInfo().getNewInfo().getTitle());
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle(), isTop, isKing, isHot, isTopic);
            } else if (mPageMark == 2) {
                helper.setText(R.id.title, item.getNewsCollectInfo().getNewInfo().getTitle());
                // The count shows the full list size, not the three shown: 5 images display "5",
                // and fewer than 3 hides the count.
                if (imageInfoList.size() >= 3) {
                    helper.setText(R.id.imageNumber, imageInfoList.size() + "");
                    helper.setGone(R.id.imageNumber, true);
                } else {
                    helper.setGone(R.id.imageNumber, false);
                }
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle(), isTop, isKing, isHot, isTopic);
            } else {
                if (imageInfoList.size() >= 3) {
                    helper.setText(R.id.imageNumber, imageInfoList.size() + "");
                    helper.setGone(R.id.imageNumber, true);
                } else {
                    helper.setGone(R.id.imageNumber, false);
                }
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle(), isTop, isKing, isHot, isTopic);
            }
            helper.itemView.setOnClickListener(v -> {
                // Event type 5 passes the whole news bean to IntentStart.toNewImageCycle; every
                // other type goes through the generic event jump.
                if (item.getNewsCollectInfo().getEventInfo().getType() == 5) {
                    IntentStart.toNewImageCycle(mContext, item.getNewsCollectInfo());
                } else {
                    IntentStart.jumpEvent(mContext, item.getNewsCollectInfo().getEventInfo());
                }


            });
            helper.getView(R.id.username).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, SpecialDetailsActivity.class);
                intent.putExtra("topicId", item.getNewsCollectInfo().getNewInfo().getTopicId());
                mContext.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 3、专栏文章
     */
    private void typeThree(BaseViewHolder helper, HotInfoListBean item) {
        try {
            // Reads only the first image. An empty list throws here, and the catch then ends the
            // bind before any text is set.
            GlideUtil.setImg(mContext, item.getNewsCollectInfo().getNewInfo().getImageInfoList().get(0).getImageInfo().getImageUrl(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
            if (!TextUtils.isEmpty(item.getNewsCollectInfo().getNewInfo().getTopicName())) {
                helper.setText(R.id.username, "#" + item.getNewsCollectInfo().getNewInfo().getTopicName());
                helper.getView(R.id.topicSign).setVisibility(View.VISIBLE);
                helper.getView(R.id.username).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.topicSign).setVisibility(View.GONE);
                helper.getView(R.id.username).setVisibility(View.GONE);

            }

            helper.setText(R.id.timeDistance, item.getNewsCollectInfo().getRelateInfo().getTimeDistance());
            helper.setText(R.id.pageView, item.getNewsCollectInfo().getRelateInfo().getPageView());
            helper.setText(R.id.comment, item.getNewsCollectInfo().getRelateInfo().getCommentCount());

            // The row click is set before the title branches, so it is in place even if a later
            // step throws.
            helper.itemView.setOnClickListener(v -> IntentStart.jumpEvent(mContext, item.getNewsCollectInfo().getEventInfo()));
            if (mPageMark == 1) {
                helper.setText(R.id.title, item.getNewsCollectInfo().getNewInfo().getTitle());
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                // A null title is replaced by an empty string, so the title view then shows only
                // the flag icons.
                if (item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && item.getNewsCollectInfo().getNewInfo().getTitle() != null) {
                    setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle(), isTop, isKing, isHot, isTopic);
                } else {
                    setTopText(helper, "", isTop, isKing, isHot, isTopic);
                }

            } else if (mPageMark == 2) {
                helper.setText(R.id.title, item.getNewsCollectInfo().getNewInfo().getTitle());
                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                if (item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && item.getNewsCollectInfo().getNewInfo().getTitle() != null) {
                    setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle(), isTop, isKing, isHot, isTopic);
                } else {
                    setTopText(helper, "", isTop, isKing, isHot, isTopic);
                }
            } else {

                boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
                boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
                boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
                boolean isKing = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getUserInfo() != null && 1 == item.getNewsCollectInfo().getUserInfo().getIsKing();
                if (item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && item.getNewsCollectInfo().getNewInfo().getTitle() != null) {
                    setTopText(helper, item.getNewsCollectInfo().getNewInfo().getTitle(), isTop, isKing, isHot, isTopic);
                } else {
                    setTopText(helper, "", isTop, isKing, isHot, isTopic);
                }
            }
            helper.getView(R.id.username).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, SpecialDetailsActivity.class);
                intent.putExtra("topicId", item.getNewsCollectInfo().getNewInfo().getTopicId());
                mContext.startActivity(intent);
            });
            updateActivityStatusUI(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新活动状态图标，仅 type 为 1 且有状态时显示
     * <p>
     * vs状态(0=待开始, 1=进行中, 2=已结束)
     */
    private void updateActivityStatusUI(BaseViewHolder helper, HotInfoListBean item) {
        // A null status maps to -1 below. That hides the icon and sets the ended image, while 0, 1
        // and 2 select the not-started, in-progress and ended images. For example, with type 1 and
        // status 1 the icon is visible with the in-progress image. Any status outside -1 to 2
        // leaves the image already on the view. The relate bean is read without a null check, so
        // this relies on the callers' try blocks.
        Integer status = item.getNewsCollectInfo().getRelateInfo().getStatus();
        final boolean showStatus = this.type == 1 && status != null;
        helper.getView(R.id.iit_iv_activity_status).setVisibility(showStatus ? View.VISIBLE : View.GONE);
        int rs = status == null ? -1 : status;
        switch (rs) {
            case -1://已结束
                helper.setImageResource(R.id.iit_iv_activity_status, R.mipmap.home_activity_over);
                break;
            case 0://待开始
                helper.setImageResource(R.id.iit_iv_activity_status, R.mipmap.home_activity_not_started);
                break;
            case 1://进行中
                helper.setImageResource(R.id.iit_iv_activity_status, R.mipmap.home_activity_in_progress);
                break;
            case 2://已结束
                helper.setImageResource(R.id.iit_iv_activity_status, R.mipmap.home_activity_over);
                break;
        }
    }

    /**
     * Prepends one inline image per true flag, in the fixed order top, hot, topic, king, then
     * appends the title and writes the result to the title view. Each icon covers the
     * six-character placeholder "[icon]" with a span from 0 to 6. For example, isTop and isHot
     * with title "Abc" give the text "[icon][icon]Abc", drawn as two icons before Abc.
     */
    private void setTopText(BaseViewHolder helper, String title, boolean isTop, boolean isKing, boolean isHot, boolean isTopic) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        if (isTop) {
            SpannableString spannable = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_topping_normal);
            // Bounds must be set before the span can draw the drawable; dip2px converts the 30 by
            // 18 dp size into pixels for the current screen density.
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 18));//这里设置图片的大小
            ImageSpanCenter imageSpanCenter = new ImageSpanCenter(drawable);
            spannable.setSpan(imageSpanCenter, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(spannable);
        }
        if (isHot) {
            SpannableString spannable = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_hot_normal);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 18));//这里设置图片的大小
            ImageSpanCenter imageSpanCenter = new ImageSpanCenter(drawable);
            spannable.setSpan(imageSpanCenter, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(spannable);
        }
        if (isTopic) {
            SpannableString spannable = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_zt_normal);
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 18));//这里设置图片的大小
            ImageSpanCenter imageSpanCenter = new ImageSpanCenter(drawable);
            spannable.setSpan(imageSpanCenter, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(spannable);
        }
        if (isKing) {
            SpannableString spannable = new SpannableString("[icon]");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.article_original_normal);
            // This last icon is one dp shorter than the other three.
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 17));//这里设置图片的大小
            ImageSpanCenter imageSpanCenter = new ImageSpanCenter(drawable);
            spannable.setSpan(imageSpanCenter, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(spannable);
        }
        // typeThree and typeVideo substitute an empty string for a null title before calling, so
        // that only the icons show.
        spannableString.append(title);
        ((TextView) helper.getView(R.id.title)).setText(spannableString);
    }

    /**
     * Labels the title with text badges instead of image icons. Pinned items return early and keep
     * their current title, hot takes precedence over topic, and other items get the plain title.
     */
    private void labelIcon(BaseViewHolder helper, NewsCollectInfoBean newsCollectInfo) {
        if (newsCollectInfo.getNewInfo().getIsTop() == 1) {
            return;
        }
        TextView tvTitle = helper.getView(R.id.title);
        if (newsCollectInfo.getRelateInfo().getIsHot() == 1) {//热门
            // The two-character label is prepended to the title so that setTextStyle can style
            // exactly indexes 0 to 2.
            tvTitle.setText(setTextStyle("热门" + newsCollectInfo.getNewInfo().getTitle()));
        } else if (newsCollectInfo.getRelateInfo().getIsTopic() == 1) {//专题（聚合）
            tvTitle.setText(setTextStyle("专题" + newsCollectInfo.getNewInfo().getTitle()));
        } else {//普通资讯
            tvTitle.setText(newsCollectInfo.getNewInfo().getTitle());
        }
    }

    /**
     * Styles the first two characters as a small badge, using a RoundBackgroundColorSpan with two
     * colors and a 0.8 relative size. The input needs at least two characters or setSpan throws;
     * labelIcon always supplies a two-character prefix.
     */
    private SpannableString setTextStyle(String title) {
        SpannableString styledText = new SpannableString(title);
        styledText.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#FFFF3441"), Color.parseColor("#FFFFFF")), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new RelativeSizeSpan(0.8f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 4、视频集锦
     */
    private void typeVideo(BaseViewHolder helper, HotInfoListBean item) {
        // The pin, hot and topic flags below come from the news bean and the king flag from the
        // video bean; each is false when its bean chain has a null.
        helper.setText(R.id.username, item.getVideoCollectInfo().getUserInfo().getUsername());
        helper.setText(R.id.pageView, item.getVideoCollectInfo().getRelateInfo().getPageView() + " 播放");
        helper.setText(R.id.comment, item.getVideoCollectInfo().getRelateInfo().getCommentCount());
        boolean isTop = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getNewInfo() != null && 1 == item.getNewsCollectInfo().getNewInfo().getIsTop();
        boolean isHot = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsHot() == 1;
        boolean isTopic = item.getNewsCollectInfo() != null && item.getNewsCollectInfo().getRelateInfo() != null && item.getNewsCollectInfo().getRelateInfo().getIsTopic() == 1;
        boolean isKing = item.getVideoCollectInfo() != null && item.getVideoCollectInfo().getUserInfo() != null && 1 == item.getVideoCollectInfo().getUserInfo().getIsKing();
        if (item.getVideoCollectInfo() != null && item.getVideoCollectInfo().getVideoTitle() != null) {
            setTopText(helper, item.getVideoCollectInfo().getVideoTitle(), isTop, isKing, isHot, isTopic);
        } else {
            setTopText(helper, "", isTop, isKing, isHot, isTopic);
        }
        // In this adapter setGone(id, true) makes the view visible, so the king badge appears only
        // when isKing is true.
        helper.setGone(R.id.iv_is_king, isKing);
        SampleCoverVideo gsyVideoPlayer = helper.getView(R.id.videoPlay);
        // A new cover ImageView is created on each bind and handed to the builder as the
        // thumbnail.
        ImageView coverView = new ImageView(mContext);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.setImg(mContext, item.getVideoCollectInfo().getCoverImageUrl(), coverView, R.drawable.ft_gray_bt2);

        String url = item.getVideoCollectInfo().getVideoUrl();
        // The preference stores the mute state, not the sound state. True, the default, means
        // muted, and it is applied to the global manager before the player is built.
        boolean isMute = MySharedPreferences.getInstance().getBoolean("is_video_sound", true);
        GSYVideoManager.instance().setNeedMute(isMute);

        // Every option is set again because the builder is shared between rows. The play position
        // ties the player to this row's adapter position at bind time.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(coverView)
                .setUrl(url)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                //循环播放
                .setLooping(mIsLooping)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                //这是你存放当前播放的position
                .setPlayPosition(helper.getAdapterPosition())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // The stored mute choice is re-read when the video becomes ready, so a
                        // toggle made after this row was bound takes effect. The speaker icon
                        // shows sound on exactly when not muted, and fullscreen playback is left
                        // unchanged.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            //静音
                            boolean isMute = MySharedPreferences.getInstance().getBoolean("is_video_sound", true);
                            GSYVideoManager.instance().setNeedMute(isMute);
                            gsyVideoPlayer.updateSoundImage(!isMute);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Reports the row's adapter position read at completion time, not at bind
                        // time.
                        if (mListener != null) mListener.onAutoComplete(helper.getAdapterPosition());
                    }
                }).build(gsyVideoPlayer);

        // The row shows no title, back or fullscreen controls, and the total time comes from the
        // bean's value.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        gsyVideoPlayer.updateTotalTime(item.getVideoCollectInfo().getVideoTimeDistance());
        // Tapping the player container opens the video list screen for this video id and
        // collection id.
        helper.getView(R.id.video_item_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LkVideoListActivity.startVideoList(mContext, item.getVideoCollectInfo().getVideoId(), item.getVideoCollectInfo().getCollectionId());
            }
        });
        gsyVideoPlayer.setVideoSoundBtnClickListener(new SampleCoverVideo.VideoSoundBtnClickListener() {
            @Override
            public void onVideoSoundBtnClick() {
                // Toggles the global mute flag, sets the icon to sound on when not muted, and
                // saves the new mute state under the key read above, so every video row shares one
                // setting.
                GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
                gsyVideoPlayer.updateSoundImage(!GSYVideoManager.instance().isNeedMute());
                MySharedPreferences.getInstance().setBoolean("is_video_sound", GSYVideoManager.instance().isNeedMute());
            }
        });
    }


    /**
     * 6、推单
     */
    private void showPushSheet(BaseViewHolder helper, HotInfoListBean item) {
        try {
            // Any null in the plan bean chain throws inside this try; the exception is printed and
            // the rest of the bind is skipped.
            PlanCollectInfoBean planCollectInfo = item.getPlanCollectInfo();
            int isKing = planCollectInfo.getAnchorSummaryInfo().getAnchorInfo().getIsKing();

            ((UserPhotoView) helper.getView(R.id.avatar)).setPhotoData(planCollectInfo.getAnchorSummaryInfo().getAnchorInfo().getAvatar(), isKing);
            // Tapping the avatar opens the anchor's homepage, with the numeric uid passed as a
            // string.
            helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStart.toHomepage(
                            mContext,
                            planCollectInfo.getAnchorSummaryInfo().getAnchorInfo().getUid() + ""
                    );
                }
            });
            helper.setText(R.id.username, planCollectInfo.getAnchorSummaryInfo().getAnchorInfo().getUsername());
            // The win-rate row shows only for a positive ratio: for example 65 displays as "65%",
            // and 0 hides it.
            if (planCollectInfo.getAnchorSummaryInfo().getRewardRatio() > 0) {
                helper.setText(R.id.winRate, planCollectInfo.getAnchorSummaryInfo().getRewardRatio() + "%");
                helper.setGone(R.id.winRateLayout, true);
            } else {
                helper.setGone(R.id.winRateLayout, false);
            }

            helper.setText(R.id.rewardRatioLabel, planCollectInfo.getAnchorSummaryInfo().getRewardRatioLabel());

            // An empty or null play type hides its label instead of leaving blank text.
            if (TextUtils.isEmpty(planCollectInfo.getPlanInfo().getPlayTypeContent())) {
                helper.setGone(R.id.playType, false);
            } else {
                helper.setText(R.id.playType, planCollectInfo.getPlanInfo().getPlayTypeContent());
                helper.setGone(R.id.playType, true);
            }
            //planStatus 赛事输赢 win； lose；draw；
            String planStatus = planCollectInfo.getPlanInfo().getPlanStatus();
            // The status image is shown first and hidden again when the string is none of win,
            // lose or draw; a null status also hides it.
            helper.setGone(R.id.planStatus, true);
            if (TextUtils.equals(planStatus, "win")) {
                ((ImageView) helper.getView(R.id.planStatus)).setImageResource(R.mipmap.win_icon);
            } else if (TextUtils.equals(planStatus, "lose")) {
                ((ImageView) helper.getView(R.id.planStatus)).setImageResource(R.mipmap.lose_icon);
            } else if (TextUtils.equals(planStatus, "draw")) {
                ((ImageView) helper.getView(R.id.planStatus)).setImageResource(R.mipmap.draw_icon);
            } else {
                helper.setGone(R.id.planStatus, false);
            }
            // A nonzero diamond price shows both the price and the unlock count formatted into the
            // text template; a price of 0 hides both.
            if (planCollectInfo.getPlanInfo().getPayDiamond() != 0) {
                helper.getView(R.id.unlockDiamonds).setVisibility(View.VISIBLE);
                helper.setText(R.id.unlockDiamonds, planCollectInfo.getPlanInfo().getPayDiamond() + "");
                helper.getView(R.id.unlockNum).setVisibility(View.VISIBLE);
                helper.setText(R.id.unlockNum, String.format("已有%s人解锁", planCollectInfo.getAnchorSummaryInfo().getPlanPayDiamondUserCount()));
            } else {
                helper.getView(R.id.unlockDiamonds).setVisibility(View.GONE);
                helper.getView(R.id.unlockNum).setVisibility(View.GONE);

            }
            AuthorPushOrderRecordView recordView = helper.getView(R.id.recordView);
            List<PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean> labelListBeans
                    = planCollectInfo.getAnchorSummaryInfo().getWinLabelList();
            // Only the first win label is shown; a null or empty list hides the record view.
            if (labelListBeans != null && labelListBeans.size() > 0) {
                PlanCollectInfoBean.AnchorSummaryInfoBean.WinLabelListBean winLabel = labelListBeans.get(0);
                recordView.updateUI(winLabel.getLabelType(), winLabel.getContent());
                helper.setGone(R.id.recordView, true);
            } else {
                helper.setGone(R.id.recordView, false);
            }

        /*
            如果没有开播状态则不显示acv view
         */
            ImageView acv = helper.getView(R.id.acv);
            // An isLive of 0 hides the live indicator; any other value loads the live drawable
            // into it and shows it.
            if (planCollectInfo.getAnchorSummaryInfo().getAnchorInfo().getIsLive() == 0) {
                acv.setVisibility(View.GONE);
            } else {
                GlideUtil.setImg(mContext, R.drawable.live_anin, acv, -1);
                acv.setVisibility(View.VISIBLE);
            }
            //eventType 赛事类型
            if (TextUtils.equals(planCollectInfo.getEventInfo().getEventType(), "篮球")) {
                helper.setGone(R.id.homeTeamText, true);
                helper.setGone(R.id.visitingTeamText, true);
            } else {
                helper.setGone(R.id.homeTeamText, false);
                helper.setGone(R.id.visitingTeamText, false);
            }
            //leagueMatch 赛事联赛
            helper.setText(R.id.leagueMatch, planCollectInfo.getPlanInfo().getLeagueMatch());
            //startTimestamp 开始时间戳
            helper.setText(R.id.createTime, TimeUtil.getTime(planCollectInfo.getPlanInfo().getStartTimestamp(), "MM-dd HH:mm"));
            //homeTeam 主队 awayTeam 客队
            helper.setText(R.id.matchName, new StringBuffer().append(planCollectInfo.getPlanInfo().getHomeTeam()).append(" VS ").append(planCollectInfo.getPlanInfo().getAwayTeam()).toString());
            // eventType 赛事类型
            if (mPageMark == 3 && (TextUtils.equals(planCollectInfo.getEventInfo().getEventType(), "篮球") || TextUtils.equals(planCollectInfo.getEventInfo().getEventType(), "足球"))) {
                helper.setGone(R.id.typeText, false);
            } else {
                helper.setGone(R.id.typeText, true);
                helper.setText(R.id.typeText, planCollectInfo.getEventInfo().getEventType());
            }
            //timeDistance 距离多久   hitNum：命中率  rewardDiamond 奖励钻石
            helper.setText(R.id.timeDistance, planCollectInfo.getEventInfo().getTimeDistance());

            helper.setText(R.id.hitNum, planCollectInfo.getEventInfo().getHitNum());
            // Only the exact string "0" hides the reward; any other value, including an empty
            // string, is shown as text.
            if (TextUtils.equals(planCollectInfo.getEventInfo().getRewardDiamond(), "0")) {
                helper.setGone(R.id.rewardDiamond, false);
            } else {
                helper.setGone(R.id.rewardDiamond, true);
                helper.setText(R.id.rewardDiamond, planCollectInfo.getEventInfo().getRewardDiamond());
            }
            RecyclerView specialSkillView = helper.getView(R.id.specialSkill);
            // A non-empty skill list gets a new horizontal list on each bind; a null or empty list
            // hides it.
            if (planCollectInfo.getAnchorSummaryInfo().getSpecialSkill() != null && planCollectInfo.getAnchorSummaryInfo().getSpecialSkill().size() > 0) {
                initSpecialSkillView(specialSkillView, planCollectInfo.getAnchorSummaryInfo().getSpecialSkill());
                specialSkillView.setVisibility(View.VISIBLE);
            } else {
                specialSkillView.setVisibility(View.GONE);
            }

            // Tapping the row opens the plan details screen, with the plan id passed as a string.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewPushOrderDetailsActivity.start(mContext, planCollectInfo.getPlanInfo().getPlanId() + "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * skill list
     **/
    private void initSpecialSkillView(RecyclerView recyclerView, List<String> specialSkill) {
        //设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // A new manager and adapter replace whatever this recycled RecyclerView held, so skills
        // from a previous row never remain.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        BaseQuickAdapter<String, BaseViewHolder> mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill, specialSkill) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.specialSkillText, item);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 5、精选阵容
     */
    private void showSpecial(BaseViewHolder helper, HotInfoListBean item) {
        // Delegates entirely; all binding for this type happens in initSpecialAdapter.
        initSpecialAdapter(helper, item);
    }

    private void initSpecialAdapter(BaseViewHolder helper, HotInfoListBean item) {
        // Without a best-special list, the method returns before any listener or adapter is set,
        // so the recycled views keep what they held.
        if (item.getSpecialCollectInfo().getBestSpecial() == null) {
            return;
        }
        helper.getView(R.id.specialMoreBtn).setOnClickListener(v -> {
            // Posted as a sticky event, so a subscriber that registers later still receives this
            // position string.
            EventBus.getDefault().postSticky(new MessageEvent.JumpAppPositionEvent("1-9"));
        });
        RecyclerView recyclerView = helper.getView(R.id.specialRv);
        //设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The inner convert's item parameter is each BestSpecialBean and shadows the outer row
        // item; only the logo is bound, with rounded corners.
        BaseQuickAdapter<SpecialCollectInfoBean.BestSpecialBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<SpecialCollectInfoBean.BestSpecialBean, BaseViewHolder>(R.layout.item_special, item.getSpecialCollectInfo().getBestSpecial()) {
            @Override
            protected void convert(BaseViewHolder helper, SpecialCollectInfoBean.BestSpecialBean item) {
                GlideUtil.setRoundedCornersImg(mContext, item.getSpecialInfo().getLogo(), (ImageView) helper.getView(R.id.logo), R.mipmap.default_video);
            }
        };
        recyclerView.setAdapter(mAdapter);

        // The click reads the outer row item's list at the clicked position, which matches the
        // adapter's data order.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentStart.jumpEvent(mContext, item.getSpecialCollectInfo().getBestSpecial().get(position).getEventInfo());
        });
    }

    /**
     * 7、达人热讯
     */
    VerticalScrollTextView scrollTextView;

    /**
     * The scrollTextView field is shared across all rows. Before a marquee is bound, the one bound
     * previously is stopped, so at most one auto scroll started here runs at a time. A null or
     * empty notice list changes nothing and leaves the recycled view as it was.
     */
    private void showKingNews(BaseViewHolder helper, HotInfoListBean item) {
        List<KingHotInfoBean> noticeList = item.getKingHotInfo();
        if (noticeList != null && noticeList.size() > 0) {//有公告
            if (scrollTextView != null) {//先停止上一次的轮播
                scrollTextView.stopAutoScroll();
            }
            scrollTextView = helper.getView(R.id.scrollTextView);
            // Each notice stays for 2000 ms, and the switch animation lasts 200 ms.
            scrollTextView.setTextStillTime(2000);//停留时间2秒
            scrollTextView.setAnimTime(200);
            scrollTextView.setTextList(noticeList);
            scrollTextView.startAutoScroll();
            //设置卡片点击事件
            scrollTextView.setOnItemClickListener(new VerticalScrollTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The index comes from the marquee's current id, read through the field at
                    // click time, not from the position argument. When two marquee rows exist, the
                    // field refers to the one bound last.
                    IntentStart.jumpEvent(mContext, item.getKingHotInfo().get(scrollTextView.getCurrentId()).getEventInfo());
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStart.jumpEvent(mContext, item.getKingHotInfo().get(scrollTextView.getCurrentId()).getEventInfo());
                }
            });
        }
    }

    /**
     * 8、专题
     */
    private void showSpecialNews(BaseViewHolder helper, HotInfoListBean item) {
        TopicListInfoBean topicListInfoBean = item.getTopicList();
        // The more button opens the full topic list screen.
        helper.getView(R.id.specialNewMoreBtn).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, SelectedTopicsActivity.class));
        });
        RecyclerView recyclerView = helper.getView(R.id.specialNewRv);
        //设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // A new TopicsAdapter over the bean's topic list is set on every bind. The click listener
        // reads the same list at the clicked position to fill the "topicId" extra.
        BaseQuickAdapter<SpecialNews, BaseViewHolder> mAdapter = new TopicsAdapter(topicListInfoBean.getTopicList());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, SpecialDetailsActivity.class);
            intent.putExtra("topicId", topicListInfoBean.getTopicList().get(position).getId());
            mContext.startActivity(intent);
        });
    }

    /**
     * 9、帖子
     */
    private void showPost(BaseViewHolder helper, HotInfoListBean item) {
        // The single post is wrapped in a one-element list so that CirclePostAdapter can render it
        // inside this row. A new vertical manager and adapter are set on every bind.
        List<PostInfoList> mList = new ArrayList<>();
        mList.add(item.getPostCollectInfo());
        RecyclerView recyclerView = helper.getView(R.id.postRv);
        //设置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        CirclePostAdapter adapter = new CirclePostAdapter(mContext, mList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the stick label only when isTop is exactly 1; any other value hides it.
     */
    private void showIsTop(BaseViewHolder helper, int isTop) {
        if (isTop == 1) {
            helper.itemView.findViewById(R.id.stick_tv).setVisibility(View.VISIBLE);
        } else {
            helper.itemView.findViewById(R.id.stick_tv).setVisibility(View.GONE);
        }
    }


    /**
     * 视频播放完成监听
     */
    public interface PlayerListener {
        /**
         * position is the finished row's adapter position, read when playback completes.
         */
        void onAutoComplete(int position);
    }

    /**
     * In this adapter only the value 1 has an effect: it enables the activity status icon on
     * article rows bound afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置视频播放监听
     */
    public void setPlayerListener(PlayerListener listener) {
        // Replaces any earlier listener; passing null turns completion reporting off.
        this.mListener = listener;
    }

}
