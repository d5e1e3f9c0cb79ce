/*
 * Shows a paged list of top-level comments on a post, each with a nested list of replies, and lets
 * the user post comments or replies, like comments and open gift dialogs. Views come from
 * layout_comment_list through ButterKnife, and initRefreshLayout and initAdapter wire
 * pull-to-refresh, paging and row binding. Every network call goes through AnchorImpl and parses a
 * NetJsonBean, then changes itemList or the chosen bean and notifies the adapter. Reply state is
 * set by a click and read when the dialog sends, so a click must come before each send, and setId
 * must supply the ids before the first load.
 */
package com.ixvodor.live.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.GiftRecordDialog;
import com.ixvodor.live.dialog.ReplyMsgDialog;
import com.ixvodor.live.dialog.UpgradeGiftDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostCommentInfo;
import com.ixvodor.live.modle.PostComments;
import com.ixvodor.live.modle.response.LikeTotalNum;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.TwoLevelCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.OtherLevelActivity;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.widget.MedalView;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.ui.widget.UserTitleView;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Observes a Lifecycle so that ON_DESTROY unbinds the injected views; this only happens if the
 * host adds the view as an observer.
 */
public class CommentListView extends RelativeLayout implements LifecycleObserver {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.etCommentInput)
    EditText etCommentInput;
    @InjectView(R.id.emojiBtn)
    ImageView emojiBtn;
    @InjectView(R.id.sendBtn)
    TextView sendBtn;

    /**
     * Client for every comment, reply and like request made by this view.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    private Context mContext;
    /**
     * Top-level adapter built over itemList, so any change to itemList needs a notify call before
     * it appears on screen.
     */
    private BaseQuickAdapter adapter;
    /**
     * Backing list of the adapter: cleared on refresh and appended on load-more but never
     * replaced, because the adapter holds this same instance.
     */
    private List<VideoCommentInfoBean> itemList = new ArrayList<>();
    /**
     * Top-level comment that the next reply belongs to; set by a row or nested-reply click and
     * read after a reply is posted.
     */
    private VideoCommentInfoBean videoCommentInfoBean;
    /**
     * One-based page of the last request; advanced before a load-more and rolled back when that
     * request fails.
     */
    private int pageNo = 1;
    private int pageSize = 50;
    /**
     * Number of replies asked for each time a row requests more.
     */
    private int twoPageSize = 5;
    /**
     * When true the next dialog opens with its emoji panel; the dialog's close callback resets it.
     */
    private boolean isShowEmoji = false;
    private ReplyMsgDialog replyMsgDialog;
    /**
     * Hint shown in the dialog: the default for a top-level comment, replaced by the name of the
     * person being replied to.
     */
    private String replyTarget = "爱评论的人最有趣~";

    private boolean isJumpOne = false;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Comment type sent to the server, "1" for a top-level comment and "2" for a reply; it also
     * decides how a successful post updates the list.
     */
    private String iComment = "1";
    /**
     * Sent as replyCommentId; each click handler in this class sets it to empty.
     */
    private String replyCommentId = "";
    /**
     * Id of the top-level comment that a reply belongs to; empty for a top-level comment.
     */
    private String primaryCommentId = "";
    /**
     * itemList index of the row being replied to, used to scroll that row after posting.
     */
    private int replyPosition;
    private int offsetY;
    /**
     * Circle and post ids sent with posts and likes; postId alone selects which comments are
     * listed. Both stay 0 until setId is called.
     */
    private int circleId;
    private int postId;

    /**
     * Each constructor keeps the context and builds the view at once, so the injected views exist
     * as soon as construction returns.
     */
    public CommentListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Injection must come before the refresh and adapter setup, because both use the injected
     * refreshLayout and recyclerView.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_comment_list, this);
        ButterKnife.inject(this);
        initRefreshLayout();
        initAdapter();
    }

    /**
     * 初始化SmartRefreshLayout
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getCommentsList(true);
                if (null != mListener) {
                    mListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the next page and appends it, leaving the loaded rows in place.
                getCommentsList(false);
            }
        });
    }

    /**
     * Takes two ints, so it overloads View.setId rather than replacing it; it returns this so
     * calls can be chained.
     */
    public CommentListView setId(int circleId, int postId) {
        this.circleId = circleId;
        this.postId = postId;
        return this;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @OnClick({R.id.emojiBtn, R.id.etCommentInput})
    public void onViewClicked(View view) {
        // Stops here when IntentStart.starLogin returns true, so no dialog opens.
        if (IntentStart.starLogin(mContext)){
            return;
        }
        // Both targets reset the reply state to a top-level comment, dropping any reply target
        // chosen earlier; only the emoji button also asks for the emoji panel.
        switch (view.getId()) {
            case R.id.emojiBtn:
                iComment = "1";
                primaryCommentId = "";
                replyCommentId = "";
                isShowEmoji = true;
                replyTarget = "爱评论的人最有趣~";
                showReplyMsgDialog(view);
                break;
            case R.id.etCommentInput:
                iComment = "1";
                primaryCommentId = "";
                replyCommentId = "";
                replyTarget = "爱评论的人最有趣~";
                showReplyMsgDialog(view);
                break;
        }
    }

    private void showReplyMsgDialog(View view) {
        showMsgDialog();
    }

    private void showMsgDialog() {
        // A new dialog is built on each call; its send callback posts with whatever reply state is
        // current at the moment of sending.
        replyMsgDialog = new ReplyMsgDialog(mContext, new ReplyMsgDialog.SendMsgDialogCallBack() {
            @Override
            public void sendMsg(String msg) {
                base_user_release_comments(msg);
            }

            @Override
            public void dialogClose() {
                isShowEmoji = false;
            }
        });
        replyMsgDialog.show();
        // The emoji panel is opened after show(), and only when the emoji button started this
        // dialog.
        if (isShowEmoji) {
            replyMsgDialog.showEmojiLayout();
        }
        replyMsgDialog.setReplyTarget(replyTarget);
    }

    /**
     * 评论
     *
     * @param content
     */
    private void base_user_release_comments(String content) {
        // Builds the request body from the ids and the current reply state; businessType is always
        // "3".
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", circleId);
        map.put("businessDetailId", postId);
        map.put("commentType", iComment);
        map.put("content", content);
        map.put("replyCommentId", replyCommentId);
        map.put("primaryCommentId", primaryCommentId);
        map.put("businessType", "3");

        mAnchorImpl.base_user_release_comments(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<PostComments> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PostComments>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // A top-level comment reloads page one, so the new comment and the total count
                    // both come back from the server.
                    if (TextUtils.equals(iComment, "1")) {
                        isJumpOne = true;
                        getCommentsList(true);
                    } else if (TextUtils.equals(iComment, "2")) {
                        // The new reply is put at index 0 of the chosen comment's reply list; if
                        // that comment had no reply container yet, one is created holding only the
                        // new reply.
                        if (videoCommentInfoBean.getTwoCommentData() == null) {
                            TwoLevelCommentInfo twoLevelCommentInfo = new TwoLevelCommentInfo();
                            List<TwoCommentInfo> twoCommentInfoList = new ArrayList<>();
                            twoCommentInfoList.add(0, bean.getData().getTwoLevelCommentInfoDTO());
                            twoLevelCommentInfo.setTwoCommentList(twoCommentInfoList);
                            videoCommentInfoBean.setTwoCommentData(twoLevelCommentInfo);
                        } else {
                            videoCommentInfoBean.getTwoCommentData().getTwoCommentList().add(0, bean.getData().getTwoLevelCommentInfoDTO());
                        }

                        // replyPosition is an itemList index, so the header count is added to get
                        // the adapter position; for example, row 3 with one header scrolls to
                        // position 4.
                        TopSmoothScroller smoothScroller = new TopSmoothScroller(mContext);
                        smoothScroller.setTargetPosition(replyPosition + adapter.getHeaderLayoutCount());
                        adapter.notifyDataSetChanged();
                        linearLayoutManager.startSmoothScroll(smoothScroller);
                    }
                    // Clears the input bar after every successful post of either type.
                    etCommentInput.setText("");
                    if (null != mListener) {
                        // Adds one to the count locally; for a top-level comment the reload
                        // started above reports the server's count later as well.
                        mListener.commentTotalCount(++commentTotalCount);
                    }
                } else {
                    // For this error code the message is shown, a MessageEvent with 105 is posted
                    // on EventBus and the host activity is finished; other failures only show the
                    // message.
                    if (TextUtils.equals(bean.getCode(), "get_circle_post_info_fail")) {
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(105));
                        ((FragmentActivity) mContext).finish();
                    } else {
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private int commentTotalCount;

    /**
     * Loads one page of top-level comments: page 1 on refresh, otherwise the page after pageNo.
     * Starting from 1, two load-mores request pages 2 and then 3, each of pageSize 50.
     */
    public void getCommentsList(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            ++pageNo;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("businessDetailId", postId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        mAnchorImpl.base_query_comments_info(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The spinners stop before parsing, so they also stop when the body reports
                // failure or carries no data.
                finishRefreshLayout();
                NetJsonBean<PostCommentInfo> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PostCommentInfo>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() == null) {
                        return;
                    }
                    // hasNextMark 0 marks the last page and turns off load-more until the next
                    // refresh; refreshLayout can be null once onDestroy has reset the bindings.
                    if (bean.getData().getHasNextMark() == 0 && null != refreshLayout) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The server's total replaces any count raised locally by earlier posts.
                    commentTotalCount = bean.getData().getCommentTotalCount();
                    if (null != mListener) {
                        mListener.commentTotalCount(commentTotalCount);
                    }
                    // The list is cleared only after a successful refresh, so a failed refresh
                    // leaves the old rows visible.
                    if (isRefresh) {
                        itemList.clear();
                    }
                    List<VideoCommentInfoBean> list = bean.getData().getBaseUserOneLevelCommentInfoDTOS();
                    if (list != null) {
                        itemList.addAll(bean.getData().getBaseUserOneLevelCommentInfoDTOS());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Rolls the page back so the next load-more asks for the same page again; a
                // refresh already sits at page 1.
                if (!isRefresh) {
                    --pageNo;
                }
                finishRefreshLayout();
            }
        }));
    }

    /**
     * The null check covers responses that arrive after ButterKnife.reset has cleared the field.
     */
    private void finishRefreshLayout() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 评论中点击一级
     */
    private void level1GotoLevelOther(VideoCommentInfoBean bean) {
        if (IntentStart.starLogin(mContext)) return;
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", bean.getUserInfo().getUsername());
        intent.putExtra("avatar", bean.getUserInfo().getAvatar());
        intent.putExtra("level", bean.getUserInfo().getMedalLevel());
        intent.putExtra("levelurl", bean.getUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", bean.getUserInfo().getTitleName());
        intent.putExtra("levelpoint", bean.getUserInfo().getPoints());
        intent.putExtra("uid", bean.getUserInfo().getUid());
        mContext.startActivity(intent);
    }

    /**
     * 评论中点击二级
     */
    private void level2GotoLevelOther(TwoCommentInfo bean) {
        if (IntentStart.starLogin(mContext)) return;
        Intent intent = new Intent(mContext, OtherLevelActivity.class);
        intent.putExtra("username", bean.getRecallUserInfo().getUsername());
        intent.putExtra("avatar", bean.getRecallUserInfo().getAvatar());
        intent.putExtra("level", bean.getRecallUserInfo().getMedalLevel());
        intent.putExtra("levelurl", bean.getRecallUserInfo().getTitleResourceUrl());
        intent.putExtra("leveltitle", bean.getRecallUserInfo().getTitleName());
        intent.putExtra("levelpoint", bean.getRecallUserInfo().getPoints());
        intent.putExtra("uid", bean.getRecallUserInfo().getUid());
        mContext.startActivity(intent);
    }

    /**
     * 初始化RecyclerView设置适配器
     */
    private void initAdapter() {
        // Kept in a field because a successful reply starts a smooth scroll through it.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<VideoCommentInfoBean, BaseViewHolder>(R.layout.item_comment_one, itemList) {
            @Override
            protected void convert(BaseViewHolder holder, VideoCommentInfoBean bean) {
                GlideUtil.showNetCircleImg(mContext, bean.getUserInfo().getAvatar(), (ImageView) holder.getView(R.id.avatar));
                TextView username = holder.getView(R.id.username);
                holder.setText(R.id.username, bean.getUserInfo().getUsername());
                // The gray, smaller span starts at the end of the content; for content "hi" and
                // time "3m", str is "hi  3m" and the span covers indices 2 to 6, which are the two
                // spaces and the time.
                String str = bean.getCommentContent() + "  " + bean.getTimeDistance();
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), bean.getCommentContent().length(), spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), bean.getCommentContent().length(), spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.commentInfo, EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));
                // The reward line is shown only for a non-zero diamond count.
                if (bean.getGiveConditionDiamondNum() != 0) {
                    holder.getView(R.id.rewardText).setVisibility(VISIBLE);
                    holder.setText(R.id.rewardText, String.format("获得%s钻石红包", bean.getGiveConditionDiamondNum()));
                } else {
                    holder.getView(R.id.rewardText).setVisibility(GONE);
                }

                //是否点赞
                holder.getView(R.id.likeTotalCountLayout).setSelected(bean.getIsLike() != 0);

                holder.setText(R.id.commentGiftTotal, "" + bean.getGiveGiftTotalNum());
                holder.setText(R.id.likeTotalCount, "" + bean.getLikeTotalCount());
                holder.setGone(R.id.personalityComment, bean.getIsCommentary() == 2);

                UserTitleView userTitleView = holder.getView(R.id.userTitleView);
                // Username and title open the profile only when the author has a title name;
                // otherwise the listener is cleared, because a recycled row may still hold one
                // from another comment.
                if (TextUtils.isEmpty(bean.getUserInfo().getTitleName())) {
                    userTitleView.setVisibility(GONE);
                    username.setOnClickListener(null);
                    username.setClickable(false);
                } else {
                    userTitleView.setUserTitleData(bean.getUserInfo().getTitleResourceUrl(), bean.getUserInfo().getTitleName());
                    userTitleView.setVisibility(VISIBLE);
                    username.setOnClickListener(v -> level1GotoLevelOther(bean));
                    userTitleView.setOnClickListener(v -> level1GotoLevelOther(bean));
                }

                MedalView medalView = holder.getView(R.id.medalView);
                // The medal is shown only for a positive medal count.
                if (bean.getUserInfo().getMedalCount() <= 0) {
                    medalView.setVisibility(GONE);
                } else {
                    medalView.setVisibility(VISIBLE);
                    medalView.setMedalViewData(bean.getUserInfo().getMedalResourceUrl(), "");
                }

                RecyclerView replyRecyclerView = holder.getView(R.id.replyRecyclerView);
                // Rows with no reply data hide the whole reply area; the branches below handle the
                // expanded state and the two collapsed cases.
                if (bean.getTwoCommentData() == null || ListUtils.isEmpty(bean.getTwoCommentData().getTwoCommentList())) {
                    holder.getView(R.id.moreLayout).setVisibility(GONE);
                    replyRecyclerView.setVisibility(GONE);
                } else {
                    List<TwoCommentInfo> list = bean.getTwoCommentData().getTwoCommentList();
                    replyRecyclerView.setVisibility(VISIBLE);
                    // Expanded shows every loaded reply plus the collapse button, and the down
                    // label shows either the end marker or the number of replies still on the
                    // server.
                    if (bean.isExpandable()) {
                        List<TwoCommentInfo> twoCommentList = bean.getTwoCommentData().getTwoCommentList();
                        initTwoCommentAdapter(holder, twoCommentList);
                        holder.getView(R.id.moreLayout).setVisibility(VISIBLE);
                        holder.getView(R.id.downBtn).setVisibility(VISIBLE);
                        holder.getView(R.id.upBtn).setVisibility(VISIBLE);
                        if (bean.getTwoCommentData().getHasNextMark() == 0) {
                            //没有更多了
                            changeTips((TextView) holder.getView(R.id.downBtn), false, "刷到底了哟");
                        } else {
                            changeTips((TextView) holder.getView(R.id.downBtn), true, "查看更多 (" + bean.getTwoCommentData().getRemainTotalNum() + ")");
                        }
                    } else {
                        // Collapsed with more than one reply loaded shows only the first reply;
                        // with 3 loaded and 4 left on the server, the label reads 3 - 1 + 4 = 6.
                        if (list.size() > 1) {
                            List<TwoCommentInfo> twoCommentList = new ArrayList<>();
                            twoCommentList.add(list.get(0));
                            initTwoCommentAdapter(holder, twoCommentList);
                            int remainCount = list.size() - 1 + bean.getTwoCommentData().getRemainTotalNum();
                            holder.getView(R.id.moreLayout).setVisibility(VISIBLE);
                            holder.getView(R.id.upBtn).setVisibility(GONE);
                            holder.getView(R.id.downBtn).setVisibility(VISIBLE);
                            changeTips((TextView) holder.getView(R.id.downBtn), true, "查看更多（" + remainCount + ")");
                        } else {
                            // Collapsed with zero or one reply shows the list as it is, and offers
                            // more only while the server reports further replies.
                            initTwoCommentAdapter(holder, list);
                            if (bean.getTwoCommentData().getHasNextMark() == 0 || list.size() == 0) {
                                holder.getView(R.id.moreLayout).setVisibility(GONE);
                            } else {
                                holder.getView(R.id.moreLayout).setVisibility(VISIBLE);
                                holder.getView(R.id.upBtn).setVisibility(GONE);
                                holder.getView(R.id.downBtn).setVisibility(VISIBLE);
                                changeTips((TextView) holder.getView(R.id.downBtn), true, "查看更多（" + bean.getTwoCommentData().getRemainTotalNum() + ")");
                            }
                        }
                    }
                }

                // Proceeds only when CommonUtils.isFastClick() returns true.
                holder.getView(R.id.downBtn).setOnClickListener(v -> {
                    if (!CommonUtils.isFastClick()) {
                        return;
                    }
                    // Acts only while the label holds the "查看更多" prompt, so the end-of-list label
                    // does nothing when tapped.
                    if (((TextView) holder.getView(R.id.downBtn)).getText().toString().trim().contains("查看更多")) {
                        bean.setExpandable(true);
                        List<TwoCommentInfo> twoCommentList = bean.getTwoCommentData().getTwoCommentList();
                        BaseQuickAdapter adapter = (BaseQuickAdapter) replyRecyclerView.getAdapter();
                        // If the list already holds replies that the nested adapter is not
                        // showing, rebinding in the expanded state shows them; otherwise the next
                        // page is fetched.
                        if (twoCommentList.size() > 1 && adapter.getData().size() != twoCommentList.size()) {
                            notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            getTwoComment(holder);
                        }
                    }
                });

                // Collapsing only changes the flag and rebinds; loaded replies are kept, so
                // expanding again needs no request.
                holder.getView(R.id.upBtn).setOnClickListener(v -> {
                    bean.setExpandable(false);
                    notifyItemChanged(holder.getAdapterPosition());
                });

                //点赞
                holder.getView(R.id.likeTotalCountLayout).setOnClickListener(v -> base_like_operate(bean, holder.getAdapterPosition()));
                //打赏
                holder.getView(R.id.commentGiftLayout).setOnClickListener(v -> {
                    // With gifts already given, the gift record dialog opens first and leads to
                    // the upgrade dialog; with none, the upgrade dialog opens directly for this
                    // comment.
                    if (bean.getGiveGiftTotalNum() > 0) {
                        GiftRecordDialog giftRecordDialog = GiftRecordDialog.newInstance(1, 2, bean.getCommentId(),
                                bean.getUserInfo().getUsername(), bean.getUserInfo().getAvatar());
                        giftRecordDialog.setGiftRecordListener((businessId, finalBusinessDetailId, commentOrReplyId) -> {
                            UpgradeGiftDialog upgradeGiftDialog = UpgradeGiftDialog.newInstance(businessId, finalBusinessDetailId, commentOrReplyId);
                            upgradeGiftDialog.setUpgradeGiftListener(baseUserOneLevelCommentInfoDTO -> {
                                // Copies the new gift and like totals into the bean and rebinds
                                // only this row.
                                bean.setGiveGiftTotalNum(baseUserOneLevelCommentInfoDTO.getGiveGiftTotalNum());
                                bean.setLikeTotalCount(baseUserOneLevelCommentInfoDTO.getLikeTotalCount());
                                adapter.notifyItemChanged(holder.getAdapterPosition());
                            });
                            upgradeGiftDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "upgradeGiftDialog");
                        });
                        giftRecordDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "giftRecordDialog");
                    } else {
                        UpgradeGiftDialog upgradeGiftDialog = UpgradeGiftDialog.newInstance(1, 2, bean.getCommentId());
                        upgradeGiftDialog.setUpgradeGiftListener(baseUserOneLevelCommentInfoDTO -> {
                            bean.setGiveGiftTotalNum(baseUserOneLevelCommentInfoDTO.getGiveGiftTotalNum());
                            bean.setLikeTotalCount(baseUserOneLevelCommentInfoDTO.getLikeTotalCount());
                            adapter.notifyItemChanged(holder.getAdapterPosition());
                        });
                        upgradeGiftDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "upgradeGiftDialog");
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // A row tap turns the next post into a reply under that top-level comment.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (IntentStart.starLogin(mContext)){
                return;
            }
            videoCommentInfoBean = itemList.get(position);//选择一个一级评论之后，二级回复选择的一级评论
            replyPosition = position;
            iComment = "2";
            primaryCommentId = itemList.get(position).getCommentId() + "";
            replyCommentId = "";
            replyTarget = "回复" + itemList.get(position).getUserInfo().getUsername();
            showReplyMsgDialog(view);
        });
    }

    /**
     * Shows the given replies in the row's nested list, building the list's adapter on first use
     * and reusing it when the holder is bound again.
     */
    private void initTwoCommentAdapter(BaseViewHolder holder, List<TwoCommentInfo> twoCommentList) {
        RecyclerView replyRecyclerView = holder.getView(R.id.replyRecyclerView);
        BaseQuickAdapter adapter;
        // The first bind of a holder creates the layout manager and adapter; later binds of a
        // recycled holder only swap the data with setNewData.
        if (replyRecyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            replyRecyclerView.setLayoutManager(linearLayoutManager);
            replyRecyclerView.setHasFixedSize(true);
            adapter = new BaseQuickAdapter<TwoCommentInfo, BaseViewHolder>(R.layout.item_comment_two, twoCommentList) {
                @Override
                protected void convert(BaseViewHolder holder, TwoCommentInfo bean) {
                    GlideUtil.showNetCircleImg(mContext, bean.getRecallUserInfo().getAvatar(), (ImageView) holder.getView(R.id.avatar));
                    TextView username = holder.getView(R.id.username);
                    holder.setText(R.id.username, bean.getRecallUserInfo().getUsername());

                    SpannableString spannableString = new SpannableString(bean.getCommentContent());
                    holder.setText(R.id.commentInfo, EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));
                    UserTitleView userTitleView = holder.getView(R.id.userTitleView);
                    if (TextUtils.isEmpty(bean.getRecallUserInfo().getTitleName())) {
                        userTitleView.setVisibility(GONE);
                        username.setOnClickListener(null);
                        username.setClickable(false);
                    } else {
                        userTitleView.setUserTitleData(bean.getRecallUserInfo().getTitleResourceUrl(), bean.getRecallUserInfo().getTitleName());
                        userTitleView.setVisibility(VISIBLE);
                        username.setOnClickListener(v -> level2GotoLevelOther(bean));
                        userTitleView.setOnClickListener(v -> level2GotoLevelOther(bean));
                    }
                    MedalView medalView = holder.getView(R.id.medalView);
                    if (bean.getRecallUserInfo().getMedalCount() <= 0) {
                        medalView.setVisibility(GONE);
                    } else {
                        medalView.setVisibility(VISIBLE);
                        medalView.setMedalViewData(bean.getRecallUserInfo().getMedalResourceUrl(), "");
                    }
                }
            };
            replyRecyclerView.setAdapter(adapter);
        } else {
            adapter = (BaseQuickAdapter) replyRecyclerView.getAdapter();
            adapter.setNewData(twoCommentList);
        }
        // Set again on every call, so the listener reads the holder position at click time.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (IntentStart.starLogin(mContext)){
                return;
            }
            // Converts the outer row's adapter position to an itemList index by removing header
            // rows; a tap on a nested reply still replies to its top-level comment, with
            // replyCommentId empty.
            int relPosition = holder.getAdapterPosition();
            if (this.adapter.getHeaderLayoutCount() != 0) {
                relPosition -= this.adapter.getHeaderLayoutCount();
            }
            videoCommentInfoBean = itemList.get(relPosition);//选择一个一级评论之后，二级回复选择的一级评论
            replyPosition = relPosition;
            iComment = "2";
            primaryCommentId = itemList.get(relPosition).getCommentId() + "";
            replyCommentId = "";
            replyTarget = "回复" + itemList.get(relPosition).getUserInfo().getUsername();
            showReplyMsgDialog(view);
        });
    }

    /**
     * With change true the label gets a down arrow on its left; setBounds is required because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private void changeTips(TextView tv, boolean change, String content) {
        if (change) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.content_down_gray_def);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText(content);
            tv.setTextColor(Color.parseColor("#628996"));
        } else {
            tv.setText(content);
            tv.setTextColor(Color.parseColor("#628996"));
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 获取二级回复
     *
     * @param holder
     */
    private void getTwoComment(BaseViewHolder holder) {
        // The row's index in itemList is taken as its adapter position minus one.
        int relPosition = holder.getAdapterPosition() - 1;
        List<TwoCommentInfo> list = itemList.get(relPosition).getTwoCommentData().getTwoCommentList();
        // Expects at least one loaded reply: the oneCommentId of the last reply and the stored
        // nextPageQueryId together select the next page.
        int commentId = list.get(list.size() - 1).getOneCommentId();
        int nextPageQueryId = itemList.get(relPosition).getTwoCommentData().getNextPageQueryId();
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("queryId", nextPageQueryId);
        map.put("pageSize", twoPageSize);
        mAnchorImpl.base_query_two_level_comment_info(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<TwoLevelCommentInfo> bean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<TwoLevelCommentInfo>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() == null) {
                        return;
                    }
                    // Stores the new paging state and appends the page, so the next request goes
                    // on from where this one ended.
                    itemList.get(relPosition).getTwoCommentData().setHasNextMark(bean.getData().getHasNextMark());
                    itemList.get(relPosition).getTwoCommentData().setRemainTotalNum(bean.getData().getRemainTotalNum());
                    itemList.get(relPosition).getTwoCommentData().getTwoCommentList().addAll(bean.getData().getTwoCommentList());
                    itemList.get(relPosition).getTwoCommentData().setNextPageQueryId(bean.getData().getNextPageQueryId());

                    // Rebinding the row shows the new replies, because the expanded flag was set
                    // before this request.
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 点赞
     *
     * @param bean
     * @param relPosition
     */
    public void base_like_operate(VideoCommentInfoBean bean, int relPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", circleId);
        map.put("businessDetailId", postId);
        map.put("likeType", "4");
        map.put("commentId", bean.getCommentId());
        map.put("operationType", bean.getIsLike() == 0 ? 1 : 0);

        mAnchorImpl.base_like_operate(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<LikeTotalNum> likeResult = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (likeResult.isSuccess()) {
                    // The flag is flipped only after the server accepts the change, and the count
                    // comes from the response rather than a local increment.
                    bean.setIsLike(bean.getIsLike() == 0 ? 1 : 0);
                    bean.setLikeTotalCount(likeResult.getData().getLikeTotalNum());
                    // relPosition is the holder's adapter position, so it is passed to
                    // notifyItemChanged as it is.
                    adapter.notifyItemChanged(relPosition);
                } else {
                    if (TextUtils.equals(likeResult.getCode(), "get_circle_post_info_fail")) {
                        Toast.makeText(mContext, likeResult.getMsg(), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(105));
                        ((FragmentActivity) mContext).finish();
                    } else {
                        Toast.makeText(mContext, likeResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Clears the injected views; callbacks that arrive later rely on the null checks on
     * refreshLayout.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ButterKnife.reset(this);
    }

    /**
     * Lets the host show the comment total and react to a pull-to-refresh.
     */
    public interface CommentListViewListener {
        void commentTotalCount(int count);

        void onRefresh();
    }

    /**
     * May be null; every call site checks it first.
     */
    private CommentListViewListener mListener;

    public void setCommentListViewListener(CommentListViewListener listener) {
        this.mListener = listener;
    }
}
