/*
 * A self-contained comment panel for one plan. It inflates its own layout, shows a paged list of
 * first-level comments with nested replies, and lets the user post comments and replies, like
 * comments and send gifts. getCommentsList fills itemList, which backs the outer adapter; each row
 * builds or reuses an inner adapter for its replies. Click handlers set the shared reply state
 * (iComment, primaryCommentId, replyCommentId, replyTarget, replyPosition, videoCommentInfoBean)
 * before opening the dialog, and base_user_release_comments reads that state when the dialog
 * sends. setPlanId must be called before loading, and onDestroy clears the bindings and disposes
 * the pending list request.
 */
package com.ixvodor.live.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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
 * onDestroy is annotated for ON_DESTROY, so it runs only after this view has been added as an
 * observer to a lifecycle.
 */
public class PlanCommentListView extends RelativeLayout implements LifecycleObserver {

    /**
     * These fields are package-private so the generated injector can assign them inside initView;
     * ButterKnife.reset nulls them in onDestroy.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    EditText etCommentInput;
    ImageView emojiBtn;
    TextView sendBtn;
    LinearLayout commentLayout;
    private Context mContext;
    /**
     * Holds only the callback of the latest list request, so that a newer page request or
     * onDestroy can dispose it; post, like and reply-page requests keep no reference.
     */
    private OnSuccess onSuccess;
    private String planId;
    /**
     * Read from the hideSend XML attribute; when it is true the bottom comment bar is GONE. It
     * stays false for views built in code, because attrs is null.
     */
    private boolean hideSend;// 隐藏发送布局


    private AnchorImpl mAnchorImpl = new AnchorImpl();//网络服务类
    private List<VideoCommentInfoBean> itemList = new ArrayList<>();
    /**
     * The 1-based page of first-level comments. A refresh resets it to 1, a load-more increments
     * it before sending, and a failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize with each first-level page request; a change through setPageSize applies to
     * later requests only.
     */
    private int pageSize = 50;
    /**
     * The number of replies asked for each time a row requests its next reply page in
     * getTwoComment.
     */
    private int twoPageSize = 5;
    /**
     * Set by the emoji button so that the next dialog opens with its emoji panel; dialogClose
     * clears it.
     */
    private boolean isShowEmoji = false;
    private ReplyMsgDialog replyMsgDialog;
    /**
     * The hint shown in the reply dialog. It is reset to the default for top-level comments and
     * becomes "回复" plus the author's name when replying.
     */
    private String replyTarget = "爱评论的人最有趣~";
    private BaseQuickAdapter adapter;
    /**
     * Defaults to true when read from XML but stays false when the view is built in code with no
     * attrs. It gates both pull-to-refresh and load-more.
     */
    private boolean enableFreshLayout;
    private boolean isJumpOne = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last total reported by the server, raised by one locally after each successful
     * post so the listener sees the new count without a reload.
     */
    private int commentTotalCount;
    private CommentListViewListener mListener;

    /**
     * Returns this so it can be chained with setPlanId.
     */
    public PlanCommentListView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Lets the host receive the total comment count after each page load or successful post, and a
     * signal after each successful post.
     */
    public interface CommentListViewListener {
        void commentTotalCount(int total);

        void sendCommentSuccess();
    }

    public PlanCommentListView(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public PlanCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public PlanCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    /**
     * Parses the attributes, inflates the layout into this view, then binds it. The refresh-layout
     * and adapter setup use the bound fields, so ButterKnife.inject must come before them.
     */
    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PlanCommentListView);
            hideSend = typedArray.getBoolean(R.styleable.PlanCommentListView_hideSend, false);
            enableFreshLayout = typedArray.getBoolean(R.styleable.PlanCommentListView_enableFreshLayout, true);
            typedArray.recycle();
        }
        LayoutInflater.from(mContext).inflate(R.layout.layout_comment_list, this);
        ButterKnife.inject(this);
        // initRefreshLayout reads enableFreshLayout, so the attributes have to be parsed before it
        // runs.
        initRefreshLayout();
        initAdapter();
        commentLayout.setVisibility(hideSend ? GONE : VISIBLE);
        // Pull-to-refresh is switched here, while load-more is switched in initRefreshLayout; both
        // follow the same flag.
        refreshLayout.setEnableRefresh(enableFreshLayout);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(enableFreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so that load-more works again once the list
                // restarts at page 1.
                refreshLayout.setNoMoreData(false);
                getCommentsList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCommentsList(false);
            }
        });
    }

    /**
     * The plan id is sent with the list, post and like requests, so it must be set before the
     * first getCommentsList call.
     */
    public PlanCommentListView setPlanId(String planId) {
        this.planId = planId;
        return this;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * Handles clicks on the input box and the emoji button, and does nothing when
     * IntentStart.starLogin returns true. Both paths set up a top-level comment; the emoji path
     * also opens the dialog with its emoji panel.
     */
    public void onViewClicked(View view) {
        if (IntentStart.starLogin(mContext)) {
            return;
        }
        switch (view.getId()) {
            case R.id.etCommentInput:
                showCommentMsgDialog();
                break;
            case R.id.emojiBtn:
                iComment = "1";
                primaryCommentId = "";
                replyCommentId = "";
                isShowEmoji = true;
                replyTarget = "爱评论的人最有趣~";
                showMsgDialog();
                break;
        }
    }

    /**
     * Public entry for writing a top-level comment: commentType "1", empty parent and reply ids,
     * and the default hint.
     */
    public void showCommentMsgDialog() {
        iComment = "1";
        primaryCommentId = "";
        replyCommentId = "";
        replyTarget = "爱评论的人最有趣~";
        showMsgDialog();
    }

    /**
     * The view argument is unused. The caller's click handler must already have set the reply
     * state.
     */
    private void showReplyMsgDialog(View view) {
        showMsgDialog();
    }

    /**
     * Builds a new dialog on every call. A send posts the text using whatever reply state is
     * current at that moment, and closing the dialog clears the emoji flag. The emoji panel and
     * the hint are applied after show().
     */
    private void showMsgDialog() {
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
        if (isShowEmoji) {
            replyMsgDialog.showEmojiLayout();
        }
        replyMsgDialog.setReplyTarget(replyTarget);
    }

    /**
     * Sent as commentType: "1" for a top-level comment and "2" for a reply to a first-level
     * comment. The post callback branches on this value.
     */
    private String iComment = "1";
    private String primaryCommentId = "";  //一级评论编号
    private String replyCommentId = "";  //回复谁的评论id

    /**
     * Posts the dialog text with the current reply state. On success, a top-level post reloads
     * page 1, while a reply is inserted at the head of the target comment's reply list and the
     * list scrolls to that row. In both cases the input is cleared and the count is raised.
     */
    private void base_user_release_comments(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("planId", planId);
        params.put("commentType", iComment);
        params.put("content", content);
        params.put("replyCommentId", replyCommentId);
        params.put("oneLevelCommentId", primaryCommentId);
        mAnchorImpl.user_plan_release_comment(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The bound views are nulled once the host is destroyed.
                if (etCommentInput == null) return;
                NetJsonBean<PostComments> response = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PostComments>>(){}.getType());
                if (response.isSuccess()) {
                    // iComment is read when the response arrives, so the branch follows the reply
                    // state as it stands at callback time.
                    if (TextUtils.equals(iComment, "1")) {
                        isJumpOne = true;
                        getCommentsList(true);
                    } else if (TextUtils.equals(iComment, "2")) {
                        // 添加评论到二级评论集合里
                        if (videoCommentInfoBean.getTwoCommentData() == null) {
                            // When the comment has no reply container yet, one is created holding
                            // only the new reply so the row can show it.
                            TwoLevelCommentInfo twoLevelCommentInfo = new TwoLevelCommentInfo();
                            List<TwoCommentInfo> twoCommentList = new ArrayList<>();
                            twoCommentList.add(0, response.getData().getTwoLevelCommentInfoDTO());
                            twoLevelCommentInfo.setTwoCommentList(twoCommentList);
                            videoCommentInfoBean.setTwoCommentData(twoLevelCommentInfo);
                        } else {
                            videoCommentInfoBean.getTwoCommentData().getTwoCommentList().add(0, response.getData().getTwoLevelCommentInfoDTO());
                        }
                        TopSmoothScroller  scroller = new TopSmoothScroller(mContext);
                        // Adapter positions include headers, so the header count is added to the
                        // itemList index. For example, replyPosition 3 with one header scrolls to
                        // adapter position 4.
                        scroller.setTargetPosition(replyPosition + adapter.getHeaderLayoutCount());
                        // The adapter is notified before the scroll starts, so the row is rebound
                        // with the new reply first.
                        adapter.notifyDataSetChanged();
                        linearLayoutManager.startSmoothScroll(scroller);
                    }
                    etCommentInput.setText("");
                    if (mListener != null) {
                        // The local count is raised only when a listener is set.
                        commentTotalCount++;
                        mListener.commentTotalCount(commentTotalCount);
                        mListener.sendCommentSuccess();
                    }
                } else if (TextUtils.equals(response.getCode(), "get_circle_post_info_fail")) {
                    // For this error code the message is shown, MessageEvent 105 is posted on
                    // EventBus, and the host is finished. mContext must be a FragmentActivity, or
                    // the cast throws ClassCastException.
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent(105));
                    ((FragmentActivity)mContext).finish();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Loads one page of first-level comments. A refresh restarts at page 1 and replaces itemList
     * on success; otherwise it appends the next page. For example, from page 2 a load-more
     * requests page 3, and if that fails pageNo drops back to 2, so the next attempt asks for page
     * 3 again.
     */
    public void getCommentsList(boolean isRefresh) {
        if (isRefresh)
            pageNo = 1;
        else
            pageNo++;
        Map<String, Object> params = new HashMap<>();
        params.put("planId", planId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Only one list callback is tracked: the previous one is disposed before the new one takes
        // its place.
        if (onSuccess != null)
            onSuccess.dispose();
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Both the refresh and load-more indicators are stopped first, whatever the
                // response holds.
                finishRefreshLayout();
                NetJsonBean<PostCommentInfo> response = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PostCommentInfo>>() {
                }.getType());
                if (response.isSuccess() && response.getData() != null) {
                    // A hasNextMark of 0 marks the last page, so load-more stays off until a
                    // refresh clears the no-more-data state.
                    if (response.getData().getHasNextMark() == 0)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    commentTotalCount = response.getData().getCommentTotalCount();
                    if (mListener != null) {
                        mListener.commentTotalCount(commentTotalCount);
                    }
                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the old rows on screen.
                    if (isRefresh)
                        itemList.clear();
                    if (response.getData().getBaseUserOneLevelCommentInfoDTOS() != null) {
                        itemList.addAll(response.getData().getBaseUserOneLevelCommentInfoDTOS());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Only a load-more advanced pageNo, so only a load-more is rolled back; a refresh
                // is already at 1.
                if (!isRefresh)
                    pageNo--;
                finishRefreshLayout();
            }
        });
        mAnchorImpl.get_plan_one_level_comments(params, onSuccess);
    }

    private void finishRefreshLayout() {
        // Responses can arrive after onDestroy has nulled the bound views, hence the null check.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The itemList index of the comment being replied to, without headers; it is used for the
     * scroll after a reply is posted.
     */
    private int replyPosition;//回复的一级位置
    /**
     * The first-level comment being replied to; a successfully posted reply is added to its reply
     * list.
     */
    private VideoCommentInfoBean videoCommentInfoBean;

    /**
     * leve1 跳转
     */
    private void level1GotoLevelOther(VideoCommentInfoBean bean){
        if (IntentStart.starLogin(mContext)) {
            return;
        }
        // Opens OtherLevelActivity with the commenter's name, avatar, medal level, title URL,
        // title name, points and uid as extras. It is reached only from rows whose user has a
        // title name.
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
     * leve2 跳转
     */
    private void level2GotoLevelOther(TwoCommentInfo bean){
        if (IntentStart.starLogin(mContext)) {
            return;
        }
        // Sends the same extras as level1GotoLevelOther, taken from a reply's user.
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
     * Sets up the outer list. The layout manager is kept in a field for later smooth scrolls, and
     * the adapter is backed directly by itemList, so changes to itemList show up after a notify.
     */
    private void initAdapter() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<VideoCommentInfoBean, BaseViewHolder>(R.layout.item_comment_one, itemList) {
            @Override
            protected void convert(BaseViewHolder holder, VideoCommentInfoBean item) {
                // Binds one first-level comment. Rows are recycled, so every visibility and
                // listener is set on each bind, in both branches of each condition.
                GlideUtil.showNetCircleImg(mContext, item.getUserInfo().getAvatar(), holder.getView(R.id.avatar));
                TextView usernameTv = holder.getView(R.id.username);
                holder.setText(R.id.username, item.getUserInfo().getUsername());
                // The content and the relative time are joined, and the time part is styled grey
                // at 12sp. For example, "hi" and "5m" give "hi  5m", and the spans cover indexes 2
                // to 6: the two spaces and the time.
                String info = item.getCommentContent() + "  " + item.getTimeDistance();
                SpannableString spannableString = new SpannableString(info);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                spannableString.setSpan(colorSpan, item.getCommentContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), item.getCommentContent().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.commentInfo, EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));
                // A nonzero diamond count shows the reward label; zero hides it.
                if (item.getGiveConditionDiamondNum() != 0) {
                    holder.getView(R.id.rewardText).setVisibility(View.VISIBLE);
                    holder.setText(R.id.rewardText, String.format("获得%s钻石红包", item.getGiveConditionDiamondNum()));
                } else {
                    holder.getView(R.id.rewardText).setVisibility(View.GONE);
                }
                // isLike 0 means not liked; any other value marks the like layout as selected.
                holder.getView(R.id.likeTotalCountLayout).setSelected(item.getIsLike() == 0 ? false : true);
                holder.setText(R.id.commentGiftTotal, item.getGiveGiftTotalNum() + "");
                holder.setText(R.id.likeTotalCount, item.getLikeTotalCount() + "");
                holder.setGone(R.id.personalityComment, item.getIsCommentary() == 2);
                UserTitleView userTitleView = holder.getView(R.id.userTitleView);
                // With no title name, the title view is hidden and the username is not clickable.
                // With one, both the name and the title open the profile screen.
                if (TextUtils.isEmpty(item.getUserInfo().getTitleName())) {
                    userTitleView.setVisibility(GONE);
                    usernameTv.setOnClickListener(null);
                    usernameTv.setClickable(false);
                } else {
                    userTitleView.setUserTitleData(item.getUserInfo().getTitleResourceUrl(), item.getUserInfo().getTitleName());
                    userTitleView.setVisibility(VISIBLE);
                    usernameTv.setOnClickListener(v -> level1GotoLevelOther(item));
                    userTitleView.setOnClickListener(v -> level1GotoLevelOther(item));
                }

                MedalView medalView = holder.getView(R.id.medalView);
                // The medal is shown only when the medal count is positive.
                if (item.getUserInfo().getMedalCount() <= 0) {
                    medalView.setVisibility(GONE);
                } else {
                    medalView.setVisibility(VISIBLE);
                    medalView.setMedalViewData(item.getUserInfo().getMedalResourceUrl(), "");
                }

                RecyclerView replyRecyclerView = holder.getView(R.id.replyRecyclerView);
                // Replies take one of three layouts: none hides the reply area, expanded shows
                // every loaded reply with the collapse button, and collapsed shows a single reply.
                if (item.getTwoCommentData() == null || ListUtils.isEmpty(item.getTwoCommentData().getTwoCommentList())) {
                    holder.getView(R.id.moreLayout).setVisibility(GONE);
                    replyRecyclerView.setVisibility(GONE);
                } else {
                    List<TwoCommentInfo> twoCommentList = item.getTwoCommentData().getTwoCommentList();
                    replyRecyclerView.setVisibility(VISIBLE);
                    // When expanded, the down button shows the end label if hasNextMark is 0;
                    // otherwise it shows the "see more" label with the server's remaining count.
                    if (item.isExpandable()) {
                        List<TwoCommentInfo> loadedReplies = item.getTwoCommentData().getTwoCommentList();
                        initTwoCommentAdapter(holder, loadedReplies);
                        holder.getView(R.id.moreLayout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.downBtn).setVisibility(View.VISIBLE);
                        holder.getView(R.id.upBtn).setVisibility(View.VISIBLE);
                        if (item.getTwoCommentData().getHasNextMark() == 0) {
                            changeTips((TextView) holder.getView(R.id.downBtn), false, "刷到底了哟");
                        } else {
                            changeTips((TextView) holder.getView(R.id.downBtn), true, "查看更多 (" + item.getTwoCommentData().getRemainTotalNum() + ")");
                        }
                    } else {
                        // When collapsed with several replies loaded, only the first is shown and
                        // the rest are counted. For example, 3 loaded and 7 remaining on the
                        // server give 3 - 1 + 7 = 9.
                        if (twoCommentList.size() > 1) {
                            // 收起状态只显示第一条回复
                            List<TwoCommentInfo> shownReplies = new ArrayList<>();
                            shownReplies.add(twoCommentList.get(0));
                            initTwoCommentAdapter(holder, shownReplies);
                            int moreCount = twoCommentList.size() - 1 + item.getTwoCommentData().getRemainTotalNum();
                            holder.getView(R.id.moreLayout).setVisibility(VISIBLE);
                            holder.getView(R.id.upBtn).setVisibility(GONE);
                            holder.getView(R.id.downBtn).setVisibility(VISIBLE);
                            changeTips((TextView) holder.getView(R.id.downBtn), true, "查看更多（" + moreCount + ")");
                        } else {
                            // When collapsed with a single loaded reply, that reply is shown, and
                            // the more button appears only while the server reports more replies.
                            initTwoCommentAdapter(holder, twoCommentList);

                            if (item.getTwoCommentData().getHasNextMark() == 0 || twoCommentList.size() == 0) {
                                // 展开的最后一项,隐藏显示更多
                                holder.getView(R.id.moreLayout).setVisibility(GONE);
                            } else {
                                holder.getView(R.id.moreLayout).setVisibility(VISIBLE);
                                holder.getView(R.id.upBtn).setVisibility(GONE);
                                holder.getView(R.id.downBtn).setVisibility(VISIBLE);
                                changeTips((TextView) holder.getView(R.id.downBtn), true, "查看更多（" + item.getTwoCommentData().getRemainTotalNum() + ")");
                            }
                        }

                    }
                }

                holder.getView(R.id.downBtn).setOnClickListener(v -> {
                    // Nothing happens when CommonUtils.isFastClick returns false. The button acts
                    // only while its label contains "查看更多", so a click on the end label does
                    // nothing.
                    if (!CommonUtils.isFastClick()) return;
                    String text = ((TextView) holder.getView(R.id.downBtn)).getText().toString().trim();
                    if (text.contains("查看更多")) {
                        item.setExpandable(true);
                        List<TwoCommentInfo> loadedReplies = item.getTwoCommentData().getTwoCommentList();
                        BaseQuickAdapter replyAdapter = (BaseQuickAdapter) replyRecyclerView.getAdapter();
                        // 本地已有未显示的回复时直接展开，否则请求下一页
                        if (loadedReplies.size() > 1 && replyAdapter.getData().size() != loadedReplies.size()) {
                            notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            getTwoComment(holder);
                        }
                    }
                });

                holder.getView(R.id.upBtn).setOnClickListener(v -> {
                    // Collapsing is local: the flag is cleared and the row rebinds showing one
                    // reply.
                    item.setExpandable(false);
                    notifyItemChanged(holder.getAdapterPosition());
                });

                holder.getView(R.id.likeTotalCountLayout).setOnClickListener(v -> {
                    // The position is captured at click time and passed to the like callback,
                    // which uses it to rebind the row.
                    base_like_operate(item, holder.getAdapterPosition());
                });

                holder.getView(R.id.commentGiftLayout).setOnClickListener((v) -> {
                    // If gifts were already given, the gift record dialog opens and can lead to
                    // the upgrade dialog; if none were given, the upgrade dialog opens directly.
                    // Both paths copy the gift and like totals from the result and rebind the row.
                    if (item.getGiveGiftTotalNum() > 0) {
                        GiftRecordDialog giftRecordDialog =
                                GiftRecordDialog.newInstance(2, 2, item.getCommentId(), item.getUserInfo().getUsername(), item.getUserInfo().getAvatar());
                        giftRecordDialog.setGiftRecordListener((type, id, ruleType) -> {
                            UpgradeGiftDialog upgradeGiftDialog = UpgradeGiftDialog.newInstance(type, id, ruleType);
                            upgradeGiftDialog.setUpgradeGiftListener((result) -> {
                                item.setGiveGiftTotalNum(result.getGiveGiftTotalNum());
                                item.setLikeTotalCount(result.getLikeTotalCount());
                                adapter.notifyItemChanged(holder.getAdapterPosition());
                            });
                            upgradeGiftDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "upgradeGiftDialog");
                        });
                        giftRecordDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "giftRecordDialog");
                    } else {
                        UpgradeGiftDialog upgradeGiftDialog = UpgradeGiftDialog.newInstance(2, 2, item.getCommentId());
                        upgradeGiftDialog.setUpgradeGiftListener((result) -> {
                            item.setGiveGiftTotalNum(result.getGiveGiftTotalNum());
                            item.setLikeTotalCount(result.getLikeTotalCount());
                            adapter.notifyItemChanged(holder.getAdapterPosition());
                        });
                        upgradeGiftDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "upgradeGiftDialog");
                    }
                });

            }
        });


        // Tapping a first-level row sets up a reply to it: type "2", its comment id as the parent,
        // an empty replyCommentId, and a hint naming its author. Here position indexes itemList
        // directly.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            videoCommentInfoBean = itemList.get(position);
            replyPosition = position;
            iComment = "2";//回复一级评论
            primaryCommentId = itemList.get(position).getCommentId() + "";//一级评论编号
            replyCommentId = "";//清空回复谁的评论id
            replyTarget = "回复" + itemList.get(position).getUserInfo().getUsername();
            showReplyMsgDialog(view);
        });
    }


    /**
     * Puts a list of replies into a row's nested RecyclerView. On the first bind it creates the
     * layout manager and an adapter over the list; on later binds it reuses that adapter and swaps
     * in the list with setNewData. The item click listener is set again on each call, so it refers
     * to the current holder.
     */
    private void initTwoCommentAdapter(BaseViewHolder holder, List<TwoCommentInfo> list) {
        BaseQuickAdapter replyAdapter;
        RecyclerView replyRecyclerView = holder.getView(R.id.replyRecyclerView);
        if (replyRecyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            replyRecyclerView.setLayoutManager(linearLayoutManager);
            replyRecyclerView.setHasFixedSize(true);
            replyAdapter = new BaseQuickAdapter<TwoCommentInfo, BaseViewHolder>(R.layout.item_comment_two, list) {
                @Override
                protected void convert(BaseViewHolder holder, TwoCommentInfo item) {
                    // A reply row shows the avatar, the name and the content with emoticons, with
                    // no time, like or gift counts. The title and medal follow the same rules as
                    // first-level rows.
                    GlideUtil.showNetCircleImg(mContext, item.getUserInfo().getAvatar(), holder.getView(R.id.avatar));
                    TextView usernameTv = holder.getView(R.id.username);
                    holder.setText(R.id.username, item.getUserInfo().getUsername());

                    SpannableString spannableString = new SpannableString(item.getCommentContent());
                    holder.setText(R.id.commentInfo, EmoticonUtil.getCommentEmoSpanStr(mContext, spannableString));
                    UserTitleView userTitleView = holder.getView(R.id.userTitleView);
                    if (TextUtils.isEmpty(item.getUserInfo().getTitleName())) {
                        userTitleView.setVisibility(GONE);
                        usernameTv.setOnClickListener(null);
                        usernameTv.setClickable(false);
                    } else {
                        userTitleView.setUserTitleData(item.getUserInfo().getTitleResourceUrl(), item.getUserInfo().getTitleName());
                        userTitleView.setVisibility(VISIBLE);
                        usernameTv.setOnClickListener(v -> level2GotoLevelOther(item));
                        userTitleView.setOnClickListener(v -> level2GotoLevelOther(item));
                    }

                    MedalView medalView = holder.getView(R.id.medalView);
                    if (item.getUserInfo().getMedalCount() <= 0) {
                        medalView.setVisibility(GONE);
                    } else {
                        medalView.setVisibility(VISIBLE);
                        medalView.setMedalViewData(item.getUserInfo().getMedalResourceUrl(), "");
                    }
                }
            };
            replyRecyclerView.setAdapter(replyAdapter);
        } else {
            replyAdapter = (BaseQuickAdapter) replyRecyclerView.getAdapter();
            replyAdapter.setNewData(list);
        }

        // Tapping any reply sets up a reply to its first-level comment, not to the reply itself.
        replyAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (IntentStart.starLogin(mContext)) {
                return;
            }
            int index = holder.getAdapterPosition();
            // Holder positions include headers, so they are removed to get the itemList index; for
            // example, position 4 with one header gives index 3.
            if (adapter.getHeaderLayoutCount() != 0)
                index -= adapter.getHeaderLayoutCount();
            videoCommentInfoBean = itemList.get(index);
            replyPosition = index;
            iComment = "2";//回复一级评论
            primaryCommentId = itemList.get(index).getCommentId() + "";//一级评论编号
            replyCommentId = "";//清空回复谁的评论id
            replyTarget = "回复" + itemList.get(index).getUserInfo().getUsername();
            showReplyMsgDialog(view);
        });


    }

    /**
     * When show is true, the down-arrow icon is added at the start. setCompoundDrawables draws
     * nothing without bounds, so the icon is given its minimum size first. When show is false, the
     * icon is removed. The text color is the same in both cases.
     */
    private void changeTips(TextView textView, boolean show, String text) {
        if (show) {
            Drawable drawable = mContext.getResources()
                    .getDrawable(R.mipmap.content_down_gray_def);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#628996"));
        } else {
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#628996"));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Fetches the next page of replies for the row at this holder. commentId comes from the last
     * loaded reply's oneCommentId, and queryId from the stored next-page id, so the row must
     * already hold at least one reply.
     */
    private void getTwoComment(BaseViewHolder holder) {
        int replyPosition = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        List<TwoCommentInfo> twoCommentList = itemList.get(replyPosition).getTwoCommentData().getTwoCommentList();
        int commentId = twoCommentList.get(twoCommentList.size() - 1).getOneCommentId();
        int queryId = itemList.get(replyPosition).getTwoCommentData().getNextPageQueryId();
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("queryId", queryId);
        params.put("pageSize", twoPageSize);
        mAnchorImpl.get_plan_two_level_comment(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<TwoLevelCommentInfo> response = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<TwoLevelCommentInfo>>() {
                }.getType());
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // The server's hasNextMark, remaining count and next-page id replace the
                        // stored ones, and the new replies are appended. The rebind then shows
                        // them expanded, because the click already set the flag.
                        itemList.get(replyPosition).getTwoCommentData().setHasNextMark(response.getData().getHasNextMark());
                        itemList.get(replyPosition).getTwoCommentData().setRemainTotalNum(response.getData().getRemainTotalNum());
                        itemList.get(replyPosition).getTwoCommentData().getTwoCommentList().addAll(response.getData().getTwoCommentList());
                        itemList.get(replyPosition).getTwoCommentData().setNextPageQueryId(response.getData().getNextPageQueryId());
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Toggles the like: operationType is 1 when the comment is not liked and 0 when it is. On
     * success the local flag flips and the count takes the server's total; for example, isLike 0
     * sends 1 and then becomes 1.
     */
    public void base_like_operate(VideoCommentInfoBean item, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("planId", planId);
        params.put("commentId", item.getCommentId());
        params.put("operationType", item.getIsLike() == 0 ? 1 : 0);
        mAnchorImpl.comment_like(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<LikeTotalNum> response = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (response.isSuccess()) {
                    item.setIsLike(item.getIsLike() == 0 ? 1 : 0);
                    item.setLikeTotalCount(response.getData().getLikeTotalNum());
                    adapter.notifyItemChanged(position);
                } else if (TextUtils.equals(response.getCode(), "get_circle_post_info_fail")) {
                    // Handled the same way as that code on a post: show the message, post event
                    // 105, and finish the host.
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent(105));
                    ((FragmentActivity)mContext).finish();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Nulls the bound views so that late callbacks can detect teardown, then disposes the last
     * list-request callback. The post, reply-page and like callbacks are not disposed here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ButterKnife.reset(this);
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }

    /**
     * The listener may stay null; every call to it is guarded.
     */
    public void setCommentListViewListener(CommentListViewListener commentListViewListener){
        mListener = commentListViewListener;
    }
}
