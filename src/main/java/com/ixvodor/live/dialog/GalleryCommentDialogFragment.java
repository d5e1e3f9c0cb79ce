/*
 * Shows the comments of one post, identified by the newsId passed to newInstance, in a bottom
 * sheet with load-more paging. onViewCreated reads the arguments, builds the list, finds and wires
 * the views, configures load-more, then fetches the first page. Paging is cursor based: a refresh
 * sends queryId 0, and load-more sends the commentId of the last loaded item, with a page size of
 * 50. Tapping the input, the emoji button or a comment first sets iComment, oneCommentId and
 * replyTarget and then opens a new ReplyMsgDialog; publish_post_comment reads those fields when
 * the message is sent. A successful post notifies the CommentsListener and reloads from the first
 * page.
 */
package com.ixvodor.live.dialog;

import android.content.Context;
import android.os.Bundle;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.TwoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfo;
import com.ixvodor.live.modle.response.VideoCommentInfoBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.GalleryCommentAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryCommentDialogFragment extends BottomSheetDialogFragment {


    private Context mContext;
    private View view;
    private ImageView closeBtn;
    private EditText etCommentInput;
    private ImageView emojiBtn;
    private TextView sendBtn;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    // 数据容器
    private List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<>();
    /**
     * The adapter holds the same list instance as mCommentInfoList, so the list is only changed in
     * place with clear and addAll, never reassigned.
     */
    private GalleryCommentAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private int pageNo = 1, pageSize = 50;
    private int newsId, offsetY;
    private TextView commentTotal;
    /**
     * Holds the data of the latest successful page response.
     */
    private VideoCommentInfo videoCommentInfo;
    // 加载状态
    private MultipleStatusLayout state_layout;
    /**
     * Set only by the emoji button and cleared only when ReplyMsgDialog reports dialogClose, so
     * the emoji panel also opens for any message dialog shown before that close.
     */
    private boolean isShowEmoji = false;
    /**
     * iComment is "1" for a top-level comment and "2" for a reply. oneCommentId is empty for
     * top-level comments, and replyTarget becomes the hint shown in the message dialog.
     */
    private String replyTarget = "", iComment = "1", oneCommentId = "";
    private ReplyMsgDialog replyMsgDialog;

    private CommentsListener mListener;

    /**
     * Stored in fragment arguments, so the id is still available when the framework recreates the
     * fragment.
     */
    public static GalleryCommentDialogFragment newInstance(int newsId) {
        GalleryCommentDialogFragment fragment = new GalleryCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because it has to take effect before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetEdit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sheet_dialog_fragment_comment, container,
                false);
        // Both the dialog and the host activity windows are told not to resize for the keyboard.
        // The activity's mode is changed as well, and this fragment does not put it back.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The order matters: newsId must be read before the adapter is built with it, and initView
        // finds refreshLayout and state_layout before initRefreshLayout and the first fetch use
        // them.
        initData();
        initRecyclerView();
        initView();
        initRefreshLayout();
        get_news_one_comments(true, 0);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    private void initData() {
        // Defaults to 0 when the key is missing. If the fragment is created without newInstance,
        // getArguments() is null and this line throws.
        newsId = getArguments().getInt("newsId", 0);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is turned off, so new pages come only from load-more at the bottom of
        // the list.
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With an empty list there is no cursor, so nothing is requested.
                if (mCommentInfoList.size() > 0) {
                    pageNo++;
                    // For example, if the last loaded comment has id 812, the request is queryId
                    // 812 and the server's next page of at most 50 comments is appended.
                    get_news_one_comments(false, mCommentInfoList.get(mCommentInfoList.size() - 1).getCommentId());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置弹出高度
        setLayout();
    }

    /**
     * Uses 70% of the screen height as both the peek height and the sheet height, then expands the
     * sheet. For example, a 2000 px screen gives a 1400 px sheet. It runs from onStart, and the
     * null check skips the layout when the sheet view is not found.
     */
    private void setLayout() {
        View bottomSheet = ((BottomSheetDialog) getDialog())
                .getDelegate()
                .findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            // 弹窗高度设置
            int layoutHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.7);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(layoutHeight);
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = layoutHeight;
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initView() {
        // 加载动画
        state_layout = view.findViewById(R.id.state_layout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        commentTotal = view.findViewById(R.id.commentTotal);
        closeBtn = view.findViewById(R.id.closeBtn);
        etCommentInput = view.findViewById(R.id.etCommentInput);
        emojiBtn = view.findViewById(R.id.emojiBtn);
        sendBtn = view.findViewById(R.id.sendBtn);
        // The field never takes focus or the keyboard; a tap only opens ReplyMsgDialog.
        etCommentInput.setFocusable(false);
        etCommentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When IntentStart.starLogin returns true, the handler stops before it changes any
                // reply state.
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Starts a top-level comment, so any reply target kept from an earlier tap is
                // cleared.
                iComment = "1";
                oneCommentId = "";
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
                oneCommentId = "";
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
                ToastUtils.show(mContext, "评论内容不能为空");
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reload starts again from the beginning, with queryId 0.
        state_layout.setReloadListener(new MultipleStatusLayout.ReloadListener() {
            @Override
            public void reloadClickListener() {
                get_news_one_comments(true, 0);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new GalleryCommentAdapter(mContext, mCommentInfoList, newsId);
        mRecyclerView.setAdapter(adapter);
        // Both handlers set oneCommentId to a top-level comment id; a reply to a reply uses that
        // reply's getOneCommentId, so the new reply joins the same thread.
        adapter.setListClickListener(new GalleryCommentAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, VideoCommentInfoBean data, View view) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                iComment = "2";
                oneCommentId = "" + data.getCommentId();
                replyTarget = "回复" + data.getUserInfo().getUsername();
                showReplyMsgDialog(view);
            }

            @Override
            public void onReplyListClick(int position, TwoCommentInfo data, View view) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                iComment = "2";
                oneCommentId = "" + data.getOneCommentId();
                replyTarget = "回复" + data.getUserInfo().getUsername();
                showReplyMsgDialog(view);
            }
        });
    }

    private void showReplyMsgDialog(View view) {
        showMsgDialog();
    }

    /**
     * 评论弹窗
     */
    private void showMsgDialog() {
        // A new ReplyMsgDialog is built on every call, and the field keeps only the latest one.
        // Its callbacks read the fields at send time.
        replyMsgDialog = new ReplyMsgDialog(mContext, new ReplyMsgDialog.SendMsgDialogCallBack() {
            @Override
            public void sendMsg(String msgStr) {
                publish_post_comment(msgStr);
            }

            @Override
            public void dialogClose() {
                isShowEmoji = false;
            }
        });
        replyMsgDialog.show();
        // The dialog is shown first, then its emoji panel is opened if requested, and then its
        // reply target is set.
        if (isShowEmoji) {
            replyMsgDialog.showEmojiLayout();
        }
        replyMsgDialog.setReplyTarget(replyTarget);
    }

    /**
     * If called before the views exist, mRecyclerView is null; the exception is caught and only
     * printed.
     */
    public void scrollLocation(int offset) {
        try {
            mRecyclerView.smoothScrollBy(0, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发布评论
    private void publish_post_comment(String msgStr) {
        // The request takes iComment and oneCommentId as they are when the message is sent, which
        // are the values set by the last tap that opened the dialog.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("postId", newsId);       // 帖子Id
        requestParams.put("commentType", iComment);   // 评论类型:1一级评论,2二级评论
        requestParams.put("content", msgStr);    // 评论内容
        requestParams.put("oneCommentId", oneCommentId);     // 一级评论Id   二级评论时不可为空
        mAnchorImpl.publish_post_comment(requestParams, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String josn) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(josn, new TypeToken<NetJsonBean<Object>>() {
                }.getType());
                // On success the listener is told first, then the list is reloaded from the first
                // page so the new comment appears.
                if (netJsonBean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onComments();
                    }
                    get_news_one_comments(true, 0);
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * isRefresh resets paging and clears the list once the response arrives; otherwise the page is
     * appended after the existing items.
     */
    private void get_news_one_comments(boolean isRefresh, int queryId) {
        if (isRefresh) {
            // Resetting NoMoreData re-enables load-more after an earlier last page had turned it
            // off.
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("postId", newsId);
        requestParams.put("queryId", queryId);
        requestParams.put("pageSize", pageSize);
        mAnchorImpl.get_news_one_comments(requestParams, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String josn) {
                // 关闭加载动画
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                NetJsonBean netJsonBean = GsonTool.json2Bean(josn, new TypeToken<NetJsonBean<VideoCommentInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    if (netJsonBean.getData() != null) {
                        videoCommentInfo = (VideoCommentInfo) netJsonBean.getData();
                        // A hasNextMark of 0 marks the last page and turns off further load-more.
                        if (((VideoCommentInfo) netJsonBean.getData()).getHasNextMark() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        commentTotal.setText("评论 " + ((VideoCommentInfo) netJsonBean.getData()).getCommentTotalCount());
                        // The old items are cleared only after a successful response with data, so
                        // a failed refresh keeps the current list.
                        if (isRefresh) {
                            mCommentInfoList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (((VideoCommentInfo) netJsonBean.getData()).getVideoCommentInfo() != null) {
                            mCommentInfoList.addAll(((VideoCommentInfo) netJsonBean.getData()).getVideoCommentInfo());
                            adapter.notifyDataSetChanged();
                            if (isRefresh) {
                                // After a refresh the list scrolls back to the first comment.
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                        // Checked after merging, so the empty state appears only when no comments
                        // are held at all.
                        if (mCommentInfoList.size() <= 0) {
                            state_layout.changePageState(MultipleStatusLayout.PageState.EMPTY);
                        }
                    }
                } else {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String error) {
                // A failed load-more also switches the whole page to the error state, from which
                // reload fetches the first page again.
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    public void setCommentsListener(CommentsListener listener) {
        this.mListener = listener;
    }

    /**
     * 对外暴露的接口
     */
    public interface CommentsListener {
        void onComments();
    }

}
