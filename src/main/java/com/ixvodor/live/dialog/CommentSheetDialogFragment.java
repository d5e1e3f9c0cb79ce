/*
 * Shows a bottom sheet that lists a video's comments, loaded page by page from the server, and
 * lets a logged-in user post a comment or reply to one. onViewCreated reads the arguments, sets up
 * the list, views and load-more listener, then requests page one. queryCommentsInfo fills the
 * shared mCommentInfoList that the adapter draws, and it updates the comment total and paging
 * state. Clicking the input, the emoji button or a list row sets iComment, primaryCommentId,
 * replyCommentId and replyTarget, then opens a ReplyMsgDialog. The text that dialog returns is
 * posted by userReleaseComments using those fields, and a successful post notifies the optional
 * CommentsListener and reloads from page one.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ixvodor.live.ui.adapter.ShortVideoCommentAdapter;
import com.ixvodor.live.ui.widget.TopSmoothScroller;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentSheetDialogFragment extends BottomSheetDialogFragment {

    private Context mContext;
    private View view;
    private MultipleStatusLayout state_layout;
    private ImageView closeBtn;
    private SmartRefreshLayout refreshLayout;
    private EditText etCommentInput;
    private RecyclerView mRecyclerView;
    private TextView commentTotal;
    private LinearLayoutManager linearLayoutManager;
    private ShortVideoCommentAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place and then followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<VideoCommentInfoBean> mCommentInfoList = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private ImageView emojiBtn;
    private TextView sendBtn;
    /**
     * pageNo is the next page to request and is reset to 1 on refresh; 50 items are asked for per
     * request. videoId and collectionId default to 0 when the arguments lack them.
     */
    private int pageNo = 1, pageSize = 50,videoId, collectionId;
    private ReplyMsgDialog replyMsgDialog;
    /**
     * Set only by the emoji button so that showMsgDialog opens the emoji panel; cleared when the
     * reply dialog reports it closed.
     */
    private boolean isShowEmoji = false;
    /**
     * Hint handed to the reply dialog: a fixed prompt for a top-level comment, or the reply prefix
     * plus the target user's name.
     */
    private String replyTarget = "";
    /**
     * List position to scroll to after a load. It is nonzero only when the three-argument
     * newInstance was used, and it is zeroed before load-more and before the reload after a post,
     * so those loads do not scroll.
     */
    private int jumpPosition = 0;

    /**
     * Reply state sent with each post. iComment is "1" for a top-level comment, "2" for a reply to
     * a top-level comment and "3" for a reply to a reply. The two ids stay empty strings unless
     * that type needs them.
     */
    private String iComment = "1", replyCommentId = "", primaryCommentId = "";
    /**
     * Latest page data received; it stays null until the first successful load, and load-more does
     * nothing while it is null.
     */
    private com.ixvodor.live.modle.response.VideoCommentInfo videoCommentInfo;
    private int offsetY;

    /**
     * Optional; notified only after a post the server accepts.
     */
    private CommentsListener mListener;

    /**
     * initData reads these arguments back; with no jumpPosition stored it reads 0, which means no
     * scroll after loading.
     */
    public static CommentSheetDialogFragment newInstance(int videoId, int collectionId) {
        CommentSheetDialogFragment fragment = new CommentSheetDialogFragment();
        Bundle args = new Bundle();
        args.putInt("collectionId", collectionId);
        args.putInt("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }
    public static CommentSheetDialogFragment newInstance(int videoId, int collectionId, int position) {
        CommentSheetDialogFragment fragment = new CommentSheetDialogFragment();
        Bundle args = new Bundle();
        args.putInt("collectionId", collectionId);
        args.putInt("videoId", videoId);
        args.putInt("jumpPosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because setStyle must run before the dialog is created for the theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetEdit);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sheet_dialog_fragment_comment, container, false);
        // Both the dialog window and the host activity window are set not to resize or pan when
        // the keyboard opens; the activity's mode is changed on its own window, not just for this
        // sheet.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Order matters: initView finds refreshLayout and state_layout, so initRefreshLayout and
        // the first query must run after it. initRecyclerView only needs the inflated view, so it
        // can run earlier.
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

    private void initData() {
        Bundle arguments = getArguments();
        videoId = arguments.getInt("videoId", 0);
        collectionId = arguments.getInt("collectionId", 0);
        jumpPosition = arguments.getInt("jumpPosition", 0);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ignored until a first page has arrived. pageNo is advanced here,
                // and the query's failure paths roll it back.
                if (videoCommentInfo != null){
                    pageNo++;
                    jumpPosition = 0;
                    queryCommentsInfo(false);
                }
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet is resized and expanded again each time the dialog
        // becomes visible.
        setLayout();
    }

    private void setLayout() {
        View bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Example: on a display 2000 pixels tall, both peek height and layout height become
            // 1400 pixels (70%). The sheet is then set to expanded so it opens at that size at
            // once.
            int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * .7);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
            ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).height = height;
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    private void initView() {
        state_layout = view.findViewById(R.id.state_layout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        commentTotal = view.findViewById(R.id.commentTotal);
        closeBtn = view.findViewById(R.id.closeBtn);
        etCommentInput = view.findViewById(R.id.etCommentInput);
        emojiBtn = view.findViewById(R.id.emojiBtn);
        sendBtn = view.findViewById(R.id.sendBtn);
        // Not focusable, so a tap fires the click listener and does not bring up a keyboard in
        // this field.
        etCommentInput.setFocusable(false);

        etCommentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from starLogin ends the click here, before any reply state
                // changes.
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Resets to a top-level comment so that ids left over from an earlier reply are
                // not sent.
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
                // After the login check this button only shows a fixed toast; it never posts
                // anything.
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
                // The retry action on the error view reloads from page one. Any jumpPosition still
                // set makes that reload scroll again.
                queryCommentsInfo(true);
            }
        });
    }


    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the shared list object, so later in-place changes here are what it
        // renders.
        adapter = new ShortVideoCommentAdapter(mContext, mCommentInfoList, videoId, collectionId);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener(new ShortVideoCommentAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, VideoCommentInfoBean info, View view) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Reply to a top-level comment: the clicked comment becomes the primary id and
                // there is no reply id.
                iComment = "2";
                primaryCommentId = info.getCommentId()+"";
                replyCommentId = "";
                replyTarget = "回复"+info.getUserInfo().getUsername();
                showReplyMsgDialog(view);
            }

            @Override
            public void onReplyListClick(int position, TwoCommentInfo bean, View view) {
                if (IntentStart.starLogin(mContext)) {
                    return;
                }
                // Reply to a second-level reply: its parent top-level comment goes in
                // primaryCommentId and the reply itself in replyCommentId.
                iComment = "3";
                primaryCommentId = bean.getOneCommentId()+"";
                replyCommentId = bean.getCommentId()+"";
                replyTarget = "回复"+bean.getRecallUserInfo().getUsername();
                showReplyMsgDialog(view);
            }
        });
    }

    private void showReplyMsgDialog(View view) {
        showMsgDialog();
    }

    private void showMsgDialog() {
        // A new dialog is built on each open. sendMsg posts using the reply fields as they are
        // when the user sends, and closing clears the emoji flag so the next open starts as plain
        // text.
        replyMsgDialog = new ReplyMsgDialog(mContext, new ReplyMsgDialog.SendMsgDialogCallBack() {
            @Override
            public void sendMsg(String sendMsg) {
                userReleaseComments(sendMsg);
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
     * Public hook that scrolls the list vertically by offsetY pixels. Any exception, such as the
     * list not yet existing, is printed and ignored.
     */
    public void scrollLocation(int offsetY) {
        try {
            mRecyclerView.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void userReleaseComments(String sendMsg) {
        // commentType carries iComment. For type "1" both id fields go out as empty strings; for
        // type "2" only replyCommentId is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("collectionId",collectionId);
        map.put("videoId",videoId);
        map.put("commentType",iComment);
        map.put("content",sendMsg);
        map.put("replyCommentId",replyCommentId);
        map.put("primaryCommentId",primaryCommentId);
        mAnchorImpl.userReleaseComments(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<NetJsonBean<Object>>() {
                }.getType();
                NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(result, type);
                // On success the listener is told first, then the list reloads from page one with
                // no jump.
                if (netJsonBean.isSuccess()){
                    if (mListener != null){
                        mListener.onComments();
                    }
                    jumpPosition = 0;
                    queryCommentsInfo(true);
                }else {
                    // A rejected post shows the server's message and leaves the list as it is.
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    private void queryCommentsInfo(boolean isRefresh) {
        // A refresh starts over at page one and turns load-more back on if an earlier last page
        // had switched it off.
        if (isRefresh) {
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("videoId",videoId);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("uid", SignOutUtil.getUserId());
        mAnchorImpl.queryCommentsInfo(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Every reply resets the page state to normal and ends the load-more spinner
                // first; the checks below may then switch the state to empty or error.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                if (refreshLayout != null){
                    refreshLayout.finishLoadMore();
                }
                Type type = new TypeToken<NetJsonBean<VideoCommentInfo>>() {
                }.getType();
                NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(result, type);
                if (netJsonBean.isSuccess()){
                    if (netJsonBean.getData() != null){
                        videoCommentInfo = (com.ixvodor.live.modle.response.VideoCommentInfo) netJsonBean.getData();
                        // A hasNextMark of 0 marks the last page, so load-more stays off until the
                        // next refresh.
                        if (((com.ixvodor.live.modle.response.VideoCommentInfo) netJsonBean.getData()).getHasNextMark() == 0){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        commentTotal.setText("评论 "+((com.ixvodor.live.modle.response.VideoCommentInfo) netJsonBean.getData()).getCommentTotalCount());
                        // The old items are cleared only after new data has arrived, so a refresh
                        // that fails keeps what was already shown.
                        if (isRefresh){
                            mCommentInfoList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (((com.ixvodor.live.modle.response.VideoCommentInfo) netJsonBean.getData()).getVideoCommentInfo() != null){
                            mCommentInfoList.addAll(((com.ixvodor.live.modle.response.VideoCommentInfo) netJsonBean.getData()).getVideoCommentInfo());
                            adapter.notifyDataSetChanged();
                            if (isRefresh) {
                                // After a refresh the list returns to the top; appended pages keep
                                // the current scroll.
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                        // The empty view is shown only when nothing at all is loaded, not when
                        // just a later page is empty.
                        if (mCommentInfoList.size() <= 0){
                            state_layout.changePageState(MultipleStatusLayout.PageState.EMPTY);
                        }
                        try {
                            // Example: opened with position 5, the first load starts a
                            // TopSmoothScroller aimed at item 5. Any exception from the scroll is
                            // printed and ignored.
                            if (jumpPosition != 0) {
                                TopSmoothScroller smoothScroller = new TopSmoothScroller(getActivity());
                                smoothScroller.setTargetPosition(jumpPosition);
                                linearLayoutManager.startSmoothScroll(smoothScroller);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    // A failed load-more undoes the earlier pageNo++. Example: page 3 fails,
                    // pageNo returns to 2, and the next load-more asks for page 3 again.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFault(String errorMsg) {
                // Same rollback as for a rejected reply. A failed refresh keeps pageNo at 1.
                if (!isRefresh) {
                    pageNo--;
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                if (refreshLayout != null){
                    refreshLayout.finishLoadMore();
                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Callback run after each successful post, before the list reloads.
     */
    public interface CommentsListener{
        void onComments();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns notification off.
     */
    public void setCommentsListener(CommentsListener listener){
        this.mListener = listener;
    }

}
