/*
 * Shows the accounts the logged-in user follows, in a pull-to-refresh list. init binds views,
 * registers for events, and loads only when logged in. Pull-to-refresh, the empty-view button, the
 * adapter callback, and events 6 or 7 all reload the list. Each load replaces the whole list and
 * shows an empty message when nothing returns. Tapping an entry opens that account's live room.
 */
package com.ixvodor.live.ui.activity;

import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionBean;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.UserListAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends AliFragment {
    private RecyclerView mRecyclerView;
    private UserListAdapter adapter;
    /**
     * Package-visible so the injector can assign it.
     */
    SmartRefreshLayout refreshLayout;
    private INABadLayout inaBadlayout;
    private List<AttentionList> mFollowList = new ArrayList<>();

    /**
     * Sent with every request, so a load asks for page 1 with 10 entries.
     */
    private int  pageSize = 10, pageNo = 1;
    private boolean hasNextMark = false;

    @Override
    public int getLayoutId() {return R.layout.fragment_user_list; }

    @Override
    public void init() {
        // Must run before initRefreshLayout, which uses the injected refreshLayout.
        ButterKnife.inject(this,view);
        // The check keeps the fragment from registering twice if init runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inaBadlayout = view.findViewById(R.id.inaBadlayout);
        inaBadlayout.setOnIvClickListener(() -> refreshData());
        initRecyclerView();
        initRefreshLayout();
        requestData();
    }

    private void requestData() {
            // Logged-out users get no request, and the list stays empty.
            if(SignOutUtil.getIsLogin()) {
                refreshData();
            }
    }

    private void initRecyclerView() {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new UserListAdapter(mContext, mFollowList);
        mRecyclerView.setAdapter(adapter);
        adapter.setListClickListener(new UserListAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, AttentionList data) {
                String playUrl = "";
                // The stream url is passed only when isLive is 1; otherwise an empty string is
                // sent.
                if (data.getIsLive() == 1) {
                    playUrl = data.getPullm3u8();
                }
                IntentStart.jumpLiveRoom(mContext, data.getLiveInputType(), 1, data.getTitle(), playUrl,
                        data.getUid()+"", data.getAvatar());
            }

            @Override
            public void onRefreshdata() {
                refreshData();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        // Load-more is off, so only pull-to-refresh triggers reloads from this layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("queryType", "1");
        addDispose(AnchorImpl.api().uAttention(map)
                .compose(Convert.io_main())
                .subscribe(bean -> {
                            AttentionBean mData = bean.getData();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Clearing before adding makes each response replace the list. Null
                            // data leaves the list empty, which then shows the empty message.
                            mFollowList.clear();
                            if (mData != null) {
                                mFollowList.addAll(mData.getAttentionList());
                            }
                            adapter.notifyDataSetChanged();
                            if (mFollowList.isEmpty()) {
                                UiUtil.showBadLayout(inaBadlayout, "暂无数据");
                            } else {
                                inaBadlayout.trigger();
                            }
                        },
                        new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                // Shows the server message and stops the refresh spinner, leaving
                                // the current list unchanged.
                                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int msgId = messageEvent.getMsgId();
        // Events 6 and 7 reload through requestData, so the login check still applies.
        if (msgId == 6 ||
                msgId == 7
        ) {
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with the registration in init so the destroyed view no longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
