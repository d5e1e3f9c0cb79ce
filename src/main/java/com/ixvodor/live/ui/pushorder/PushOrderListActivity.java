/*
 * Shows the plan list for one event, with the event id and title passed in by start. init binds
 * views, registers with EventBus, colors the title bar, reads the extras, sets up refresh and the
 * adapter, then fires the first request. Every load, whether from init, pull-to-refresh or the
 * status layout's reload button, goes through getPlanListByEventId. That method swaps in a fresh
 * OnSuccess callback and hands it to AnchorImpl. The callback refills the shared itemList and sets
 * the page state. onDestroy undoes the binding and registration and disposes the last callback.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PushOrderListBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.adapter.PushOrderListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushOrderListActivity extends BaseActivity {


    ImageView backBtn;
    View titleView;
    TextView titleText;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    MultipleStatusLayout state_layout;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private Context mContext;
    /**
     * The adapter receives this exact list instance, so loads clear and refill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<PushOrderListBean.PlanListInfoListBean> itemList = new ArrayList<>();
    private PushOrderListAdapter adapter;
    private String planTitle;
    private int eventId;
    /**
     * The callback of the most recent request, kept so it can be disposed on the next load or on
     * destroy.
     */
    private OnSuccess pushOrderSuccess;

    /**
     * The extra keys must match the ones init reads back.
     */
    public static void start(Context context, int eventId, String title) {
        Intent intent = new Intent(context, PushOrderListActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("planTitle", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_order_list;
    }

    @Override
    protected void init() {
        // Must run before any view field is touched, since they stay null until injected.
        ButterKnife.inject(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        StateUtils.setLightStatusBar(PushOrderListActivity.this, false);
        StateUtils.setStatusBarColor(PushOrderListActivity.this, R.color.r_FF3434);
        titleText.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.color.r_FF3434);
        backBtn.setImageResource(R.mipmap.nav_back_normal);
        // Without an intent, init stops after styling: no adapter, refresh listener or request is
        // set up.
        if (getIntent() == null) {
            return;
        }
        // A missing extra gives 0, and the request is still sent with that id.
        eventId = getIntent().getIntExtra("eventId", 0);
        planTitle = getIntent().getStringExtra("planTitle");
        titleText.setText(planTitle);
        // Set before initAdapter and getPlanListByEventId, which both pass mContext on.
        mContext = PushOrderListActivity.this;
        initRefreshLayout();
        initAdapter();
        getPlanListByEventId();
        state_layout.setReloadListener(() -> getPlanListByEventId());
    }

    private void initRefreshLayout() {
        // The whole list comes back in one response, so only pull-down refresh is offered.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPlanListByEventId();
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PushOrderListAdapter(itemList);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Each call disposes the previous callback before replacing pushOrderSuccess, so onDestroy
     * only needs to dispose the latest request's callback.
     */
    private void getPlanListByEventId() {
        if (pushOrderSuccess != null) {
            pushOrderSuccess.dispose();
        }
        pushOrderSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String message) {
                // The refresh spinner is stopped on both success and failure.
                finishRefreshLayout();
                // NORMAL is set first; the size check below switches to EMPTY when nothing is left
                // to show.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<PushOrderListBean> result = (NetJsonBean<PushOrderListBean>) GsonTool.json2Bean(message, new TypeToken<NetJsonBean<PushOrderListBean>>() {
                }.getType());
                // If the response is not a success or has no data, itemList keeps its previous
                // rows. For example, a failed first load leaves it empty, which shows the empty
                // state.
                if (result.isSuccess() && result.getData() != null) {
                    itemList.clear();
                    itemList.addAll(result.getData().getPlanListInfoList());
                }
                if (itemList.size() <= 0) {
                    state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errMsg) {
                finishRefreshLayout();
                // The rows from the last good load stay in itemList; only the page state changes.
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
            }
        });
        mAnchorImpl.getPlanListByEventId(eventId, pushOrderSuccess);
    }


    public void onViewClicked() {
        finish();
    }

    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        // Both indicators are stopped, so whichever is active gets closed.
        mRefreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        int msgId = msg.getMsgId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The callback is disposed after the view fields are reset, so any further callback work
        // is released with the activity.
        if (pushOrderSuccess != null) {
            pushOrderSuccess.dispose();
        }
    }
}
