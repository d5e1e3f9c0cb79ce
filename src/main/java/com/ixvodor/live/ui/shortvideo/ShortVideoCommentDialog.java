/*
 * Shows a bottom-sheet list of comments for one video, loads them page by page from the server and
 * lets a signed-in user post a top-level comment or a reply. onViewCreated reads the creation
 * arguments (video id, collection id, optional jump position), builds the list, binds the views,
 * sets up load-more and fetches page 1. The input box, the emoji button and taps on list items or
 * replies all first set the shared fields iComment, primaryCommentId, replyCommentId and
 * replyTarget, then open a ReplyMsgDialog whose send callback posts using those fields. A
 * successful post notifies the CommentsListener and reloads the list from page 1.
 */
package com.ixvodor.live.ui.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ReplyMsgDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostCommentInfo;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoCommentDialog extends BottomSheetDialogFragment {

    private View view;
    private MultipleStatusLayout state_layout;
    private Context mContext;
    private EditText etCommentInput;
    private ImageView emojiBtn;
    private TextView sendBtn;

    private TextView commentTotal;
    private ImageView closeBtn;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter; it is cleared and appended to in place and never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<>();
    private ShortVideoTwoLevelCommentAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Current page, starting at 1; incremented before a load-more request, decremented again if
     * that request fails, and reset to 1 by every refresh.
     */
    private int pageNo = 1;
    private int pageSize = 50;
    private CommentsListener mListener;
    /**
     * videoId is sent as businessDetailId and collectionId as businessId; both fall back to 0 when
     * the argument is absent.
     */
    private int videoId;
    private int collectionId;
    /**
     * Set only by the emoji button so the next ReplyMsgDialog opens with its emoji layout; cleared
     * when that dialog closes.
     */
    private boolean isShowEmoji = false;
    private ReplyMsgDialog replyMsgDialog;
    /**
     * Hint passed to the reply dialog: a fixed prompt for top-level comments, or the reply prefix
     * plus the target user's name.
     */
    private String replyTarget = "";
    private int offsetY;
    /**
     * Adapter position to smooth-scroll to after a load, where 0 means no jump; cleared on
     * load-more and before the reload after posting so later loads do not jump again.
     */
    private int jumpPosition = 0;
    /**
     * Sent as commentType: "1" for a top-level comment with both ids empty, "2" for a reply to a
     * top-level comment, "3" for a reply to a reply; each click handler sets it together with the
     * two id fields.
     */
    private String iComment = "1";
    private String replyCommentId = "";
    private String primaryCommentId = "";

    /**
     * Stores the ids in the arguments bundle without jumpPosition, so initData reads it as 0 and
     * no jump happens.
     */
    public static ShortVideoCommentDialog newInstance(int videoId, int collectionId) {
        ShortVideoCommentDialog fragment = new ShortVideoCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("collectionId", collectionId);
        bundle.putInt("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as above, but also stores a list position to scroll to once the first page has loaded.
     */
    public static ShortVideoCommentDialog newInstance(int videoId, int collectionId, int jumpPosition) {
        ShortVideoCommentDialog fragment = new ShortVideoCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("collectionId", collectionId);
        bundle.putInt("videoId", videoId);
        bundle.putInt("jumpPosition", jumpPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the BottomSheetEdit theme; setStyle has to run in onCreate, before the dialog is
        // created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetEdit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_short_video_comment, container,
                false);
        // SOFT_INPUT_ADJUST_NOTHING on both the dialog window and the host activity window stops
        // the keyboard from resizing or panning either one; typing happens in the separate
        // ReplyMsgDialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The order matters: initData must run before initRecyclerView because the adapter is
        // built with videoId and collectionId, and initView must bind refreshLayout and
        // state_layout before initRefreshLayout configures the first and queryCommentsInfo uses
        // both.
        initData();
        initRecyclerView();
        initView();
        initRefreshLayout();
        queryCommentsInfo(true);

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * 获取传递进来的参数
     */
    private void initData() {
        Bundle bundle = getArguments();
        // Missing keys fall back to 0.
        videoId = bundle.getInt("videoId", 0);
        collectionId = bundle.getInt("collectionId", 0);
        jumpPosition = bundle.getInt("jumpPosition", 0);
    }

    /**
     * 初始化刷新组件
     */
    private void initRefreshLayout() {
        // Pull-to-refresh is off, so the list only grows through load-more at the bottom.
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page and clears jumpPosition so that appending a page does not
                // scroll the list back to the jump target.
                pageNo += 1;
                jumpPosition = 0;
                queryCommentsInfo(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog and its bottom-sheet container exist by
        // then.
        setLayout();
    }

    private void setLayout() {
        // design_bottom_sheet is the container view that BottomSheetDialog wraps the content in.
        final View bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int deviceHeight = dm.heightPixels;
            // The sheet takes 70% of the screen height; for example, a 2000 px tall screen gives a
            // 1400 px peek height.
            int peekHeight = (int) (deviceHeight * 0.7);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet gets the same fixed height as the peek height and opens expanded, so it
            // appears at exactly that size.
            layoutParams.height = peekHeight;
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initView() {
        state_layout = (MultipleStatusLayout) view.findViewById(R.id.state_layout);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        commentTotal = (TextView) view.findViewById(R.id.commentTotal);
        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
        etCommentInput = (EditText) view.findViewById(R.id.etCommentInput);
        emojiBtn = (ImageView) view.findViewById(R.id.emojiBtn);
        sendBtn = (TextView) view.findViewById(R.id.sendBtn);
        // The field is not focusable, so a tap opens ReplyMsgDialog instead of the keyboard.
        etCommentInput.setFocusable(false);
        etCommentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When starLogin returns true, the handler ends without opening the dialog; the
                // same check guards every posting action here.
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                iComment = "1";
                primaryCommentId = "";
                replyCommentId = "";
                replyTarget = "爱评论的人最有趣~";
                showMsgDialog();
            }
        });
        emojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                iComment = "1";
                primaryCommentId = "";
                replyCommentId = "";
                // Makes showMsgDialog open the emoji panel; dialogClose resets the flag.
                isShowEmoji = true;
                replyTarget = "爱评论的人最有趣~";
                showMsgDialog();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // For a signed-in user this button only shows a toast saying the comment content
                // cannot be empty; posting happens from ReplyMsgDialog.
                ToastUtils.show(mContext, "评论内容不能为空");
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        state_layout.setReloadListener(new MultipleStatusLayout.ReloadListener() {
            @Override
            public void reloadClickListener() {
                // Retrying after an error reloads from page 1.
                queryCommentsInfo(true);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Lets the bottom sheet behaviour respond to the list's nested scrolls.
        mRecyclerView.setNestedScrollingEnabled(true);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Built with the same list instance that queryCommentsInfo fills.
        adapter = new ShortVideoTwoLevelCommentAdapter(mContext, mCommentInfoList, videoId, collectionId);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener(new ShortVideoTwoLevelCommentAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, VideoCommentInfoBean bean, View clickView) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Replying to a top-level comment: its id becomes primaryCommentId and
                // replyCommentId stays empty.
                iComment = "2";
                primaryCommentId = bean.getCommentId() + "";
                replyCommentId = "";
                replyTarget = "回复" + bean.getUserInfo().getUsername();
                showReplyMsgDialog(clickView);
            }

            @Override
            public void onReplyListClick(int position, TwoCommentInfo bean, View clickView) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Replying to a second-level comment: primaryCommentId is the top-level comment it
                // belongs to, replyCommentId is the reply itself, and the hint names the user from
                // getRecallUserInfo.
                iComment = "3";
                primaryCommentId = bean.getOneCommentId() + "";
                replyCommentId = bean.getCommentId() + "";
                replyTarget = "回复" + bean.getRecallUserInfo().getUsername();
                showReplyMsgDialog(clickView);
            }
        });
    }

    /**
     * 展示回复评论的弹框
     *
     * @param clickView
     */
    private void showReplyMsgDialog(View clickView) {
        // Opens the same dialog used for top-level comments; the caller has already set the reply
        // fields.
        showMsgDialog();
    }

    private void showMsgDialog() {
        // A new dialog is created on each call; sendMsg hands the text to userReleaseComments,
        // which reads iComment and the id fields as they are at send time.
        replyMsgDialog = new ReplyMsgDialog(mContext, new ReplyMsgDialog.SendMsgDialogCallBack() {
            @Override
            public void sendMsg(String content) {
                userReleaseComments(content);
            }

            @Override
            public void dialogClose() {
                isShowEmoji = false;
            }
        });
        replyMsgDialog.show();
        // Only the emoji button sets isShowEmoji, so only that path opens with the emoji panel
        // showing.
        if (isShowEmoji) {
            replyMsgDialog.showEmojiLayout();
        }
        replyMsgDialog.setReplyTarget(replyTarget);
    }

    /**
     * 列表定位
     *
     * @param offsetY
     */
    public void scrollLocation(int offsetY) {
        try {
            // Scrolls by a pixel distance, not to a position; if this is called before
            // onViewCreated, mRecyclerView is null and the NullPointerException is caught and
            // printed.
            mRecyclerView.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户发评论
     */
    private void userReleaseComments(String content) {
        Map<String, Object> map = new HashMap<>();
        // businessId carries the collection and businessDetailId the video, while the query
        // filters by businessDetailId alone; businessType is always "5" here.
        map.put("businessId", collectionId);
        map.put("businessDetailId", videoId);
        map.put("commentType", iComment);
        map.put("content", content);
        map.put("replyCommentId", replyCommentId);
        map.put("primaryCommentId", primaryCommentId);
        map.put("businessType", "5");
        mAnchorImpl.base_user_release_comments(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<Object> bean = (NetJsonBean<Object>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<Object>>() {
                }.getType());
                // On success the listener is told first, then the list reloads from page 1 with no
                // jump so it shows the server's current comments.
                if (bean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onComments();
                    }
                    jumpPosition = 0;
                    queryCommentsInfo(true);
                } else {
                    // A rejected post shows the server message and leaves the list unchanged.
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
     * 查询评论详情信息
     */
    private void queryCommentsInfo(boolean isRefresh) {
        // A refresh starts again at page 1 and re-enables load-more, which an earlier last page
        // may have switched off.
        if (isRefresh) {
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("businessDetailId", videoId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("queryType", 1);
        mAnchorImpl.base_query_comments_info(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The page state is set to NORMAL first; later steps may switch it to EMPTY.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                NetJsonBean<PostCommentInfo> bean = (NetJsonBean<PostCommentInfo>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<PostCommentInfo>>() {
                }.getType());
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        //是否还有更多
                        if (bean.getData().getHasNextMark() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        commentTotal.setText("评论 " + bean.getData().getCommentTotalCount());
                        //清除原有对象
                        if (isRefresh) {
                            mCommentInfoList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // A null page list leaves the current items as they are; otherwise the
                        // page is appended, so with pageSize 50 the second load-more (page 3) adds
                        // items 100 to 149.
                        if (bean.getData().getBaseUserOneLevelCommentInfoDTOS() != null) {
                            mCommentInfoList.addAll(bean.getData().getBaseUserOneLevelCommentInfoDTOS());
                            //刷新列表
                            adapter.notifyDataSetChanged();
                            if (isRefresh) {
                                //滚动到第一个item的位置
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                        // The state becomes EMPTY only when nothing has been loaded at all, so an
                        // empty later page keeps the earlier items on screen.
                        if (mCommentInfoList.size() <= 0) {
                            state_layout.changePageState(MultipleStatusLayout.PageState.EMPTY);
                        }
                        try {
                            // TopSmoothScroller is given the target adapter position; any
                            // exception from the scroll is caught and printed, so a failed jump
                            // leaves the loaded list intact.
                            if (jumpPosition != 0) {
                                LinearSmoothScroller linearSmoothScroller =
                                        new TopSmoothScroller(getActivity());
                                linearSmoothScroller.setTargetPosition(jumpPosition);
                                linearLayoutManager.startSmoothScroll(linearSmoothScroller);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Only a failed load-more rolls pageNo back, e.g. from 3 to 2, so the next
                    // load-more asks for page 3 again; a refresh has already reset pageNo to 1.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A network failure gets the same rollback and error state as a rejected response,
                // and also stops the load-more indicator.
                if (!isRefresh) {
                    pageNo--;
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 设置监听
     */
    public void setCommentsListener(CommentsListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.mListener = listener;
    }


    /**
     * 用户评论成功后的监听
     */
    public interface CommentsListener {
        /**
         * Called after the server accepts a posted comment, before the list reloads.
         */
        void onComments();
    }


}
