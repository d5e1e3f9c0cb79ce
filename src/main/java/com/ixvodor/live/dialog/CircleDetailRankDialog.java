/*
 * Shows a circle's daily check-in area as a dialog: a header with the circle's name, today's
 * check-in count, a progress bar of check-ins against fans and the circle avatar, above a paged
 * list of check-in records loaded from the network. The constructor takes the CircleInfo and
 * circle id from the hosting CircleDetailActivity. onCreate then sizes the window, binds the
 * views, fills the header and requests page 1. Pull-to-refresh and load-more share pageNo,
 * hasNextMark and itemList with the response handler, and itemList is the same list the adapter
 * renders. Every dismissal is reported through the callback's dialogClose.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetException;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.CircleInfo;
import com.ixvodor.live.modle.PostDetails;
import com.ixvodor.live.modle.response.ReplyCircleDaka;
import com.ixvodor.live.modle.response.ReplyTopLineMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.CircleDetailActivity;
import com.ixvodor.live.ui.adapter.TopLineCircleAdapter;
import com.ixvodor.live.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleDetailRankDialog extends Dialog {

    private Activity myActivity;
    private SendMsgDialogCallBack callBack;

    /**
     * The activity must be a CircleDetailActivity: any other type throws a ClassCastException,
     * which is caught and printed, leaving mCircleInfo null and circleId at its default of 0. A
     * null activity dismisses and returns before either field is set.
     */
    public CircleDetailRankDialog(Activity activity, SendMsgDialogCallBack callBack) {
        super(activity, R.style.CircleDetailRankDialog);
        this.callBack = callBack;
        try {
            myActivity = activity;
            if (activity == null) {
                dismiss();
                return;
            }
            // Field initializers have already run by this point, so circleId is 0 unless the
            // circle info supplies an id.
            mCircleInfo = ((CircleDetailActivity) activity).getCircleInfo();
            if (mCircleInfo != null) {
                circleId = mCircleInfo.getCircleID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_circle_detail_rank);
        // Width and height are set to MATCH_PARENT here, but setLayout runs next and overrides the
        // height to WRAP_CONTENT, so the dialog ends up full width and as tall as its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayout();
        initView();
    }

    private void setLayout() {
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the input method, while
        // STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private TextView tv_avatar_1, tv_top;
    private TextView tv_title_1, tv_title_2;
    private ProgressBar pb_anLevel;
    private ImageView iv_avatar;

    private void initView() {
        tv_avatar_1 = findViewById(R.id.tv_avatar_1);
        tv_top = findViewById(R.id.tv_top);

        iv_avatar = findViewById(R.id.iv_avatar);
        tv_title_1 = findViewById(R.id.tv_title_1);
        tv_title_2 = findViewById(R.id.tv_title_2);
        pb_anLevel = findViewById(R.id.pb_anLevel);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Both the refresh layout and the adapter must exist before getClockSheetList, because its
        // response handler calls finishRefresh and notifyDataSetChanged on them.
        initRefreshLayout();
        initRecyclerView();

        setData();
        getClockSheetList();

        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        tv_avatar_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // callBack is used without a null check, so a null callback throws on any dismissal,
        // including back-press or a touch outside.
        setOnDismissListener(dialog -> {
            callBack.dialogClose();
        });

        setOnShowListener(dialog -> {
        });
    }

    /**
     * The bar's max is the fan total and its progress is today's check-in total; for example, 40
     * fans and 10 check-ins fill a quarter of the bar. An exception from any getter is printed and
     * skips the remaining steps, including the avatar load.
     */
    private void setData() {
        if (mCircleInfo != null) {
            try {
                tv_title_1.setText(mCircleInfo.getCircleName() + "圈子打卡区");
                tv_title_2.setText("今日打卡人数：" + mCircleInfo.getClockOutTotal() + "人");
                pb_anLevel.setMax(mCircleInfo.getFansTotal());
                pb_anLevel.setProgress(mCircleInfo.getClockOutTotal());
                GlideUtil.showNetCircleImg(myActivity, mCircleInfo.getHttpCircleAvata(), iv_avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses tv_top's window token, so it only works after initView has bound tv_top; before that it
     * throws a NullPointerException.
     */
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv_top.getWindowToken(), 0);
    }

    /**
     * Dismissing here also fires the dismiss listener, so the callback hears about closes from
     * tv_top and tv_avatar_1 too.
     */
    private void closeDialog() {
        closeKeyBoard();
        if (isShowing()) {
            this.dismiss();
        }
    }

    /**
     * true hides the keyboard through closeKeyBoard; false toggles the soft keyboard's visibility
     * with the HIDE_IMPLICIT_ONLY flag.
     */
    public void isShowEmojiLayout(boolean isShow) {
        if (isShow) {
            closeKeyBoard();
        } else {
            InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void showEmojiLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Sent as the circleId request parameter, and stays 0 when no circle info was found.
     */
    private int circleId = 0;
    private CircleInfo mCircleInfo;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * pageNo is 1-based and moved by refresh, load-more and the error handler. hasNextMark holds
     * the last non-empty response's flag and gates load-more.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private boolean hasNextMark = false;
    private List<PostDetails> itemList = new ArrayList<>();

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(myActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter receives this exact list instance, so clearing or appending to itemList and
        // then calling notifyDataSetChanged is what updates the screen.
        adapter = new TopLineCircleAdapter(myActivity, itemList);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        // Refresh goes back to page 1 and re-enables load-more, which a previous last page may
        // have turned off.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNo = 1;
            refreshlayout.setNoMoreData(false);
            getClockSheetList();
        });
        // A new page is requested only when the last non-empty response said more exist. For
        // example, page 1 answered with hasNextMark 1 makes the next load-more fetch page 2;
        // otherwise the footer switches to no-more-data without a request.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (hasNextMark) {
                pageNo++;
                getClockSheetList();
            } else {
                layout.setNoMoreData(true);
            }
        });
    }

    private void getClockSheetList() {
        Map<String, Object> map = new HashMap<>();
        // The same map shape serves refresh and load-more, and only pageNo differs between them.
        map.put("circleId", circleId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("operationType", 2);
        // The subscription is handed to InternetClient through addDispose, with success and
        // failure each handled by their own callback below.
        InternetClient.getInstance()
                .addDispose(AnchorImpl.api().circleDakaInfo(map)
                        .compose(Convert.io_main())
                        .subscribe(data -> {
                            final ReplyCircleDaka replyCircleDaka = data.getData();
                            // Every answer ends the refresh or load-more that asked for it.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (replyCircleDaka != null) {
                                List<PostDetails> pageRecords = replyCircleDaka.getClockOutRecordList();
                                // A null or empty later page leaves the list unchanged; an empty
                                // page 1 empties it.
                                if (pageRecords != null && pageRecords.size() > 0) {
                                    if (pageNo == 1) {
                                        itemList.clear();
                                    }
                                    itemList.addAll(pageRecords);
                                    // Only the value 1 means more pages; any other value ends
                                    // paging and tells the refresh layout there is no more data.
                                    if (replyCircleDaka.getHasNextMark() == 1) {
                                        hasNextMark = true;
                                    } else {
                                        hasNextMark = false;
                                        refreshLayout.setNoMoreData(true);
                                    }

                                    // pageRecords was non-empty, so index 0 exists. On a later
                                    // page, though, index 0 is still the first record of page 1,
                                    // not of the new page. The user info, mark and relate info of
                                    // each record read here must be non-null, or this handler
                                    // throws.
                                    PostDetails.UserInfoBean userInfoBeanf1 = itemList.get(0).getUserInfo();
                                    PostDetails.UserMark userMarkf1 = itemList.get(0).getUserMark();
                                    PostDetails.RelateInfoBean relateInfoBeanf1 = itemList.get(0).getRelateInfo();
                                    ReplyTopLineMode replyTopLineModef1 = new ReplyTopLineMode();
                                    replyTopLineModef1.setTitleName(userInfoBeanf1.getUsername());
                                    replyTopLineModef1.setResourceThumbUrl(userInfoBeanf1.getAvatar());
                                    replyTopLineModef1.setCurrentLevel(userMarkf1.getUserLevel());
                                    replyTopLineModef1.setNextTitleName(relateInfoBeanf1.getTimeDistance());

                                    // The second and third records are read the same way, but only
                                    // when the list is long enough: with one record, neither block
                                    // runs.
                                    if (itemList.size() >= 2) {
                                        PostDetails.UserInfoBean userInfoBeanf2 = itemList.get(1).getUserInfo();
                                        PostDetails.UserMark userMarkf2 = itemList.get(1).getUserMark();
                                        PostDetails.RelateInfoBean relateInfoBeanf2 = itemList.get(1).getRelateInfo();
                                        ReplyTopLineMode replyTopLineModef2 = new ReplyTopLineMode();
                                        replyTopLineModef2.setTitleName(userInfoBeanf2.getUsername());
                                        replyTopLineModef2.setResourceThumbUrl(userInfoBeanf2.getAvatar());
                                        replyTopLineModef2.setCurrentLevel(userMarkf2.getUserLevel());
                                        replyTopLineModef2.setNextTitleName(relateInfoBeanf2.getTimeDistance());
                                    }

                                    if (itemList.size() >= 3) {
                                        PostDetails.UserInfoBean userInfoBeanf3 = itemList.get(2).getUserInfo();
                                        PostDetails.UserMark userMarkf3 = itemList.get(2).getUserMark();
                                        PostDetails.RelateInfoBean relateInfoBeanf3 = itemList.get(2).getRelateInfo();
                                        ReplyTopLineMode replyTopLineModef3 = new ReplyTopLineMode();
                                        replyTopLineModef3.setTitleName(userInfoBeanf3.getUsername());
                                        replyTopLineModef3.setResourceThumbUrl(userInfoBeanf3.getAvatar());
                                        replyTopLineModef3.setCurrentLevel(userMarkf3.getUserLevel());
                                        replyTopLineModef3.setNextTitleName(relateInfoBeanf3.getTimeDistance());
                                    }

                                    // The whole list is redrawn because a page-1 reload replaces
                                    // every item, not just the appended range.
                                    adapter.notifyDataSetChanged();
                                } else if (pageNo == 1) {
                                    itemList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // A failed load-more asks for the same page again next time.
                                if (pageNo > 1) pageNo--;
                            }
                        }));
    }

    /**
     * Supplied by whoever creates the dialog. dialogClose is invoked from the dismiss listener set
     * in initView.
     */
    public interface SendMsgDialogCallBack {
        void sendMsg(String msg);

        /**
         * 关闭窗体
         */
        void dialogClose();
    }

    /**
     * Assigned in initRecyclerView, so it stays null until onCreate has run.
     */
    private TopLineCircleAdapter adapter;
}
