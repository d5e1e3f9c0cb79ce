/*
 * Shows a bottom dialog listing the users who rewarded one piece of content, in the order the
 * server returns them. onCreate sizes the window, injects views, builds the list with its adapter,
 * starts loading and wires listeners. loadData asks AnchorImpl for the ranking by rewardType and
 * contentId. The reply goes to loadSuccess, which fills the list or shows the empty state, or to
 * loadError, which shows the error state and a toast. The status layout's reload action repeats
 * loadData, and dismiss disposes the request callback and clears the bound views.
 */
package com.ixvodor.live.ui.pushorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RewardUsersInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.adapter.RewardUsersListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MultipleStatusLayout1;
import com.ixvodor.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看打赏用户榜单
 */
public class RewardUsersDialog extends Dialog {

    TextView druTvTitle;
    ImageView druBtClose;
    RecyclerView druRlv;
    MultipleStatusLayout1 druStatusLayout;
    private String id;
    private int type;
    /**
     * Kept separately because onCreate casts it to Activity to read the screen size, so the
     * constructor must be given an Activity.
     */
    private Context context;
    private RewardUsersListAdapter adapter;
    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Holds the latest request callback so dismiss can dispose it; each reload replaces it.
     */
    private OnSuccess onSuccess;

    public RewardUsersDialog(Context context, int type, String id) {
        super(context, R.style.matchBottomDialog);
        this.context = context;
        this.id = id;
        this.type = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_users);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a display 2000 pixels tall gives a height of 1300 pixels, 65 percent of the
        // screen.
        attributes.height = (int) (dm.heightPixels * 0.65);
        window.getDecorView().setPadding(0, 0, 0, 0);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    private void initData() {
        druRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, and loadSuccess supplies the list later.
        adapter = new RewardUsersListAdapter(R.layout.item_reward_user_list, null);
        druRlv.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("rewardType", type);
        parm.put("contentId", id);
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String msg) {
                loadError(msg);
            }

            @Override
            public void onSuccess(String res) {
                NetJsonBean<RewardUsersInfo> bean = (NetJsonBean<RewardUsersInfo>) GsonTool.json2Bean(res,
                        new TypeToken<NetJsonBean<RewardUsersInfo>>() {
                        }.getType());
                if (bean.isSuccess()) {
                    loadSuccess(bean.getData());
                } else {
                    loadError(bean.getMsg());
                }
            }
        });
        anchorImpl.get_user_reward_ranking_list_info(parm, onSuccess);
    }

    private void loadSuccess(RewardUsersInfo info) {
        // A null payload or an empty rank list shows the empty state rather than an empty list.
        if (info == null || ListUtils.isEmpty(info.getRewardRankList())) {
            druStatusLayout.changePageState(MultipleStatusLayout1.PageState.EMPTY);
            return;
        }
        druStatusLayout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
        List<RewardUsersInfo.RewardRankListBean> rewardRankList = info.getRewardRankList();
        adapter.setNewData(rewardRankList);
    }

    private void loadError(String msg) {
        druStatusLayout.changePageState(MultipleStatusLayout1.PageState.ERROR);
        ToastUtils.show(getContext(), msg);
    }


    private void initListener() {
        druBtClose.setOnClickListener(v -> dismiss());
        // Reload sends a fresh request with the same type and id.
        druStatusLayout.setReloadListener(() -> {
            loadData();
        });
        // Tapping a row opens that user's home page by uid.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            RewardUsersInfo.RewardRankListBean item = (RewardUsersInfo.RewardRankListBean) adapter1.getItem(position);
            IntentStart.toHomepage(getContext(), String.valueOf(item.getUserInfo().getUid()));
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The request callback is disposed before ButterKnife.reset nulls the view fields that
        // loadSuccess and loadError write to.
        if (null != onSuccess) {
            onSuccess.dispose();
        }
        ButterKnife.reset(this);
    }
}
