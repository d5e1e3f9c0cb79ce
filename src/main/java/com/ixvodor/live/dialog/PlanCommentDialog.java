/*
 * A dialog fragment that shows the comment list for one plan id, sized to 70% of the app screen
 * height. The plan id travels in the fragment arguments and onCreate reads it back. initViews then
 * hands the id to the list view and starts loading. The list's callbacks update the count label
 * and are passed on to an optional outer listener.
 */
package com.ixvodor.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.comment.PlanCommentListView;

public class PlanCommentDialog extends BaseDialogFragment {

    private ImageView mDcBtClose;
    private TextView mDcTvCommentCount;

    private PlanCommentListView mDcCommentView;
    private String planId;
    /**
     * Optional outer listener. The inner listener checks it at each callback, so a listener set
     * after the views are built still receives later events.
     */
    private PlanCommentListView.CommentListViewListener commentListViewListener;

    public PlanCommentListView.CommentListViewListener getCommentListViewListener() {
        return commentListViewListener;
    }

    public void setCommentListViewListener(PlanCommentListView.CommentListViewListener commentListViewListener) {
        this.commentListViewListener = commentListViewListener;
    }

    public PlanCommentDialog() {}

    /**
     * The field is overwritten from the arguments in onCreate, so the Bundle value is the one that
     * counts.
     */
    public PlanCommentDialog(String planId) {
        this.planId = planId;
        Bundle args = new Bundle();
        args.putString("planId", planId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a dialog the system recreates shows the same plan.
        planId = getArguments().getString("planId");
    }

    @Override
    protected void initViews(View v) {
        mDcTvCommentCount = (TextView) v.findViewById(R.id.dc_tv_comment_count);
        mDcBtClose = (ImageView) v.findViewById(R.id.dc_bt_close);
        mDcCommentView = (PlanCommentListView) v.findViewById(R.id.dc_comment_view);
        // setPlanId returns the list view itself, which lets the first load be chained onto it.
        mDcCommentView.setPlanId(planId).getCommentsList(true);

        mDcBtClose.setOnClickListener(view -> dismiss());

        // This replaces any listener the list view had, so outside code receives list events only
        // through this dialog's commentListViewListener.
        mDcCommentView.setCommentListViewListener(new PlanCommentListView.CommentListViewListener() {
            @Override
            public void commentTotalCount(int totalCount) {
                // For example, a total of 12 is shown with 12 inside the parentheses. The label is
                // updated before the outer listener is told.
                mDcTvCommentCount.setText(String.format("评论(%s)", totalCount));

                if (commentListViewListener!= null){
                    commentListViewListener.commentTotalCount(totalCount);
                }
            }

            @Override
            public void sendCommentSuccess() {
                if (commentListViewListener!= null){
                    commentListViewListener.sendCommentSuccess();
                }
            }
        });
    }

    @Override
    public int setHeight() {
        // For example, an app screen height of 2000 px gives 1400; the int cast drops any
        // fraction.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7d);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected int getStyleId() {
        return R.style.comment_dialog_style;
    }
}
