/*
 * Shows who has rewarded a piece of content and lets the viewer send a reward. The constructors
 * inflate the layout and bind the views. loadData stores the RewardParm and requests the ranking
 * list through AnchorImpl; on a successful reply, loadSuccess fills the avatar strip and the count
 * text. The reward button and the users list both read the stored RewardParm, so loadData must run
 * before they are tapped. The reward dialog's callback calls loadData again to refresh the list.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.jasonutil.dialog.ConfirmCancelDialog;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.adapter.RewardUsersAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.SignOutUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;

public class RewardWidgetView extends LinearLayout implements LifecycleObserver {

    TextView vrwTvRewardDesc;
    TextView vrwBtReward;
    RecyclerView vrwRlvUsers;
    TextView vrwTvUsersDesc;
    LinearLayout vrwLayoutUsers;

    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Callback of the latest ranking request; dispose is called on it before each new request and
     * in onDestroy.
     */
    private OnSuccess onSuccess;
    private RewardParm rewardParm;
    private RewardUsersAdapter adapter;

    public RewardWidgetView(Context context) {
        super(context);
        init(context, null);
    }

    public RewardWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RewardWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating must come before ButterKnife.inject, because inject looks the ids up among the
     * inflated children. initView must precede initListener, which registers a click listener on
     * the adapter that initView creates.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_reward_widget, this);
        ButterKnife.inject(this);

        initView();

        initListener();
    }

    public void loadData(RewardParm rewardParm) {
        this.rewardParm = rewardParm;

        if (onSuccess != null) {
            onSuccess.dispose();
        }

        Map params = new HashMap<>();

        params.put("rewardType", rewardParm.rewardType);
        params.put("contentId", rewardParm.contentId);


        // onFault is empty, so a failed request leaves the previous list and text on screen; a
        // reply whose isSuccess is false is ignored in the same way.
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<NetJsonBean<RewardUsersInfo>>() {
                }.getType();
                NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(data, type);

                if (netJsonBean.isSuccess()) {
                    loadSuccess((RewardUsersInfo) netJsonBean.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        });

        anchorImpl.get_user_reward_ranking_list_info(params, onSuccess);
    }

    private void loadSuccess(RewardUsersInfo rewardUsersInfo) {
        // After onDestroy has reset the bound views, a late reply would reach null fields; this
        // null check catches that case.
        if (vrwLayoutUsers==null){
            return;
        }

        int usersCount = ListUtils.getSize(rewardUsersInfo.getRewardRankList());

        vrwLayoutUsers.setVisibility(usersCount > 0 ? VISIBLE : GONE);

        // at most 8 avatars are shown
        if (usersCount > 8) {
            // For example, with 12 users the adapter gets entries 0 to 7 and the text is formatted
            // with 12 and the 等 prefix; with 5 users all five are shown. With 0 users the whole
            // users block has already been set to GONE.
            adapter.setNewData(rewardUsersInfo.getRewardRankList().subList(0, 8));
            vrwTvUsersDesc.setText(String.format("等%s人赞赏", usersCount));
        } else {
            adapter.setNewData(rewardUsersInfo.getRewardRankList());
            vrwTvUsersDesc.setText(String.format("%s人赞赏", usersCount));
        }
    }

    private void initView() {

        vrwRlvUsers.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        vrwRlvUsers.addItemDecoration(new OverlapItemDecoration());
        adapter = new RewardUsersAdapter(R.layout.item_reward_user, null);
        vrwRlvUsers.setAdapter(adapter);
    }

    private void initListener() {
        vrwBtReward.setOnClickListener(view -> {
            // Checks run in this order: the author must have isKing equal to 1; the flow then
            // continues only when IntentStart.starLogin returns false; the viewer must not be the
            // author and must not be an anchor. Each failure shows a hint dialog and stops.
            if (rewardParm.isKing != 1) {
                showHintDialog("只有已认证王者号作者才能接受赞赏哦！");

                return;
            }

            if (!IntentStart.starLogin(getContext())) {
                if (ObjectUtils.equals(rewardParm.authorId, SignOutUtil.getUserId())) {

                    showHintDialog("不能自己给自己赞赏哦");

                    return;
                }

                if (rewardParm.currentUserIsAnchor == 1) {

                    showHintDialog("主播无法进行赞赏哦！");

                    return;
                }

                RewardPushOrderDialog dialog = new RewardPushOrderDialog(getContext(), rewardParm);

                // After a reward the list is reloaded with the same parameters, which also
                // disposes the previous request.
                dialog.setOnRewardListener(()->{
                    loadData(rewardParm);
                });

                dialog.show();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            showRewardUsersDialog();
        });

        vrwTvUsersDesc.setOnClickListener(view -> showRewardUsersDialog());
    }

    private void showHintDialog(String title) {
        new ConfirmCancelDialog(getContext()).showDialog().setTvTitle(title);
    }

    /**
     * 查看赞赏的人
     */
    private void showRewardUsersDialog() {
        RewardUsersDialog dialog = new RewardUsersDialog(getContext(), rewardParm.rewardType, rewardParm.contentId);
        dialog.show();
    }

    /**
     * Runs only when this view has been added as an observer to a Lifecycle and that lifecycle
     * reaches ON_DESTROY. The bound views are nulled first, then the pending request is disposed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ButterKnife.reset(this);
        if (onSuccess!=null){
            onSuccess.dispose();
        }
    }

    public void setDescVisibility(int visibility) {
        vrwTvRewardDesc.setVisibility(visibility);
    }
}
