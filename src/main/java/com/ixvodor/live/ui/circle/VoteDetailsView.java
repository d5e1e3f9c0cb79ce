/*
 * Shows one vote inside a circle post: participant count, closing date, the options through
 * VoteDetailsAdapter, and a vote button. updateUI fills the view from a SquareVoteInfo. A button
 * click passes a click-throttle check and a login check, then opens a VoteCommentDialog. The
 * comment entered there and the selected option go to the server in commitToServer. On success the
 * vote info returned by the server is fed back into updateUI and OnVoteSuccessListener is
 * notified. onDestroy disposes the pending request callback, but it only runs if the view is added
 * to a Lifecycle as an observer.
 */
package com.ixvodor.live.ui.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jasonutil.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.dialog.VoteCommentDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostComments;
import com.ixvodor.live.modle.SquareVoteInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.circle.adapter.VoteDetailsAdapter;
import com.ixvodor.live.ui.mall.GridSpacingItemDecoration;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.ScreenUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * As the adapter's OnSelectChangeListener this view turns the vote button on or off whenever the
 * selection changes.
 */
public class VoteDetailsView extends LinearLayout implements VoteDetailsAdapter.OnSelectChangeListener, LifecycleObserver {

    private TextView vvdTvParticipation, vvdTvCloseDate;
    private RecyclerView vvdRlvVote;
    private Button vvdBtVote;
    private VoteDetailsAdapter adapter;
    private SquareVoteInfo mVoteInfo;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private OnVoteSuccessListener onVoteSuccessListener;
    /**
     * Holds the callback of the latest submission so onDestroy can dispose it; each commitToServer
     * call replaces it.
     */
    private OnSuccess onSuccess;
    private LoadingProgressDialog loadingProgressDialog;
    private VoteCommentDialog voteCommentDialog;
    /**
     * Kept from init and used to build the loading dialog.
     */
    private Context context;

    public VoteDetailsView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VoteDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public VoteDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     * Shared by all three constructors; attrs is not read.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_vote_details, this);
        vvdTvParticipation = findViewById(R.id.vvd_tv_participation);
        vvdTvCloseDate = findViewById(R.id.vvd_tv_close_date);
        vvdRlvVote = findViewById(R.id.vvd_rlv_vote);
        vvdBtVote = findViewById(R.id.vvd_bt_vote);

        vvdRlvVote.setLayoutManager(new LinearLayoutManager(context));
        // Single-column spacing of 10dp, converted to pixels for the screen density.
        vvdRlvVote.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dp2px(context, 10f), false));
        // Starts with no data; updateUI supplies the option list through setNewData.
        adapter = new VoteDetailsAdapter(null);
        vvdRlvVote.setAdapter(adapter);
        vvdBtVote.setOnClickListener(v -> {
            // When ClickUtil.hasExecute returns false the click is dropped without any effect.
            if (!ClickUtil.hasExecute())
                return;
            // commitVote runs only when IntentStart.starLogin returns false.
            if (!IntentStart.starLogin(getContext())) {
                commitVote();
            }
        });
        adapter.setOnSelectChangeListener(this);

    }


    /**
     * A null info or an empty option list hides the whole view and leaves mVoteInfo as it was, so
     * a later submission still uses the previous info.
     */
    public void updateUI(SquareVoteInfo voteInfo) {
        if (voteInfo == null || ListUtils.isEmpty(voteInfo.getVoteList())) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        mVoteInfo = voteInfo;
        vvdTvParticipation.setText(String.format("%s人参与", voteInfo.getJoinCount()));
        vvdTvCloseDate.setText(String.format("投票截止日期%s", mVoteInfo.getVoteEndTime()));
        // The vote counts as closed if the user already has a choice (non-empty mySelect) or
        // voteStatus equals 1. For example, mySelect "" with status 0 stays open, while mySelect
        // set with status 0 is closed and shows progress bars.
        boolean isClosed = !StringUtils.isEmpty(voteInfo.getMySelect()) || mVoteInfo.getVoteStatus() == 1;

        adapter.setMySelect(voteInfo.getMySelect());
        adapter.setShowProgressBar(isClosed);
        // If ListUtils.getObj finds a bean for the adapter's current selection, that bean is
        // flagged as selected before the list is handed to the adapter.
        SquareVoteInfo.VoteListBean bean = ListUtils.getObj(voteInfo.getVoteList(), adapter.getCurrentSelectItem());
        if (bean != null) {
            bean.setSelect(true);
        }
        adapter.setNewData(voteInfo.getVoteList());
        // The button is enabled only while the vote is open and an option is selected.
        vvdBtVote.setEnabled(!isClosed && adapter.getCurrentSelectItem() != null);
        // Picks one of three labels: open single-choice vote, already voted by this user, or vote
        // ended.
        if (!isClosed) {
            vvdBtVote.setText("投票(单选)");
        } else if (!StringUtils.isEmpty(mVoteInfo.getMySelect())){
            vvdBtVote.setText("投票成功");
        }else {
            vvdBtVote.setText("投票已结束");
        }
    }

    /**
     * The selected option is captured when the dialog opens, so changing the selection while the
     * dialog is up does not change what gets submitted.
     */
    private void commitVote() {
        SquareVoteInfo.VoteListBean bean = adapter.getCurrentSelectItem();
        // A fresh dialog is created on each click; the field always points to the newest one, so a
        // successful reply dismisses that one.
        voteCommentDialog = new VoteCommentDialog(getContext());
        voteCommentDialog.setOnCommentCommitListener(content -> {
            commitToServer(bean, content);
        });
        voteCommentDialog.show();
    }


    /**
     * Expects mVoteInfo to have been set by an earlier updateUI call and a non-null bean, because
     * both are read here to fill the request map.
     */
    private void commitToServer(SquareVoteInfo.VoteListBean bean, String content) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", mVoteInfo.getCircleId());
        map.put("businessDetailId", mVoteInfo.getBusinessDetailId());
        map.put("commentType", 1);
        map.put("content", content);
        map.put("businessType", "3");
        map.put("vote", bean.getName());
        // A new callback is created per request and stored in the field so that onDestroy can
        // dispose it.
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean<PostComments> netJsonBean = (NetJsonBean<PostComments>) GsonTool.json2Bean(data, new TypeToken<NetJsonBean<PostComments>>() {
                }.getType());
                // The returned vote info goes through updateUI before the dialogs close. If that
                // info has no options, the view hides itself.
                if (netJsonBean.isSuccess()) {
                    SquareVoteInfo voteInfoDTO = netJsonBean.getData().getVoteInfoDTO();
                    updateUI(voteInfoDTO);
                    dismissLoading();
                    if (voteCommentDialog != null) {
                        voteCommentDialog.dismiss();
                    }
                    if (onVoteSuccessListener != null) {
                        onVoteSuccessListener.onVoteSuccess();
                    }
                } else {
                    // A failed result takes the same path as a network fault: the message is
                    // toasted and the loading dialog closes, while the comment dialog stays open
                    // for another attempt.
                    onFault(netJsonBean.getMsg());
                }
            }

            @Override
            public void onFault(String err) {
                ToastUtils.show(getContext(), err);
                dismissLoading();
            }
        });
        mAnchorImpl.base_user_release_comments(map, onSuccess);
    }

    /**
     * Runs only if this view has been added as an observer of a Lifecycle; it then disposes the
     * pending request callback.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (onSuccess != null)
            onSuccess.dispose();
        onSuccess = null;
    }

    private void showLoading() {
        // Any earlier loading dialog is closed first, so only one is on screen at a time.
        dismissLoading();
        loadingProgressDialog = new LoadingProgressDialog(context, R.style.LoadingProgressDialog2);
        loadingProgressDialog.createDialog();
        loadingProgressDialog.showDialog();
    }

    private void dismissLoading() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
        }
    }

    @Override
    public void onSelect(SquareVoteInfo.VoteListBean bean) {
        // A null bean, meaning nothing is selected, disables the vote button.
        vvdBtVote.setEnabled(bean != null);
    }

    public void setOnVoteSuccessListener(OnVoteSuccessListener onVoteSuccessListener) {
        this.onVoteSuccessListener = onVoteSuccessListener;
    }

    /**
     * Notified after the server accepts a vote and the view has refreshed.
     */
    public interface OnVoteSuccessListener {
        void onVoteSuccess();
    }
}
