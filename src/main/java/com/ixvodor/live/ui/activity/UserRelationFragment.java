/*
 * Shows a paged list of user relations loaded from the network, with pull-to-refresh and
 * load-more. onCreateView inflates and binds the views and registers with EventBus.
 * onActivityCreated then reads the list type from the arguments, sets up the adapter and refresh
 * layout, and loads page 1; it must run after binding because those steps use the bound views.
 * getUserAttention builds the paging parameters and replaces any pending request. Its callback
 * updates itemList, the adapter, the status layout and the no-more-data flag. onDestroyView
 * unbinds the views, unregisters and disposes the last request.
 */
package com.ixvodor.live.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AttentionBean;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.UserListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户关系列表，分页加载
 */
public class UserRelationFragment extends Fragment {

    private Context mContext;
    private View view;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private OnSuccess onSuccess;
    /**
     * Zero-based list type taken from the arguments. It stays 0 when there are no arguments, and
     * it is sent and given to the adapter as types + 1.
     */
    private int types;
    private UserListAdapter adapter;
    /**
     * Handed to the adapter when it is built, and only ever cleared or appended in place, never
     * reassigned.
     */
    private List<AttentionList> itemList = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 30;

    public UserRelationFragment() {
    }

    /**
     * Stores the type under "types" so that onActivityCreated can read it back after the fragment
     * is recreated.
     */
    public static UserRelationFragment newInstance(int type) {
        UserRelationFragment fragment = new UserRelationFragment();
        Bundle args = new Bundle();
        args.putInt("types", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Package-visible so that UserRelationFragment$$ViewInjector can assign and reset them.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MultipleStatusLayout statusLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_relation, container, false);
        ButterKnife.inject(this, view);
        // The guard stops a second registration when the view is created again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is only set here, so the adapter and every request are created after this
        // point.
        mContext = getContext();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        initAdapter();
        initRefreshLayout();
        getUserAttention(true);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier end-of-list state, so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getUserAttention(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getUserAttention(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter(mContext, itemList);
        adapter.setHideUnknownLayout(true);
        adapter.setType(types + 1);
        recyclerView.setAdapter(adapter);
        adapter.setListClickListener(new UserListAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, AttentionList item) {
                // pull stays empty unless the entry is live. For example, an anchor with isLive 0
                // opens the live room with an empty stream URL.
                String pull = "";
                if (item.getIsLive() == 1) {
                    pull = item.getPullm3u8();
                }
                // Anchors open the live room. Other entries open a homepage only when uid is
                // non-zero, so an entry with uid 0 does nothing on click.
                if (1 == item.getIsAnchor()) {
                    IntentStart.jumpLiveRoom(mContext, item.getLiveInputType(), 1, item.getTitle(), pull, item.getUid() + "", item.getAvatar());
                } else if (item.getUid() != 0) {
                    IntentStart.toHomepage(mContext, item.getUid() + "");
                }
            }

            @Override
            public void onRefreshdata() {
                // An adapter-triggered reload always restarts from page 1 and replaces the whole
                // list.
                getUserAttention(true);

            }
        });
    }

    /**
     * Refresh restarts at page 1 and load-more advances pageNo before the request, so pageNo
     * always names the page just asked for. A failed load-more steps it back.
     */
    private void getUserAttention(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> params = new HashMap<>();
        // queryType is 1-based, types is 0-based
        params.put("queryType", types + 1);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        // Each request disposes the previous one before replacing this field, so onDestroyView
        // only needs to dispose the most recent one.
        if (onSuccess != null)
            onSuccess.dispose();
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // NORMAL is set first and may then be overwritten by EMPTY below once the merged
                // list is known.
                statusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                finishRefreshLayout();
                NetJsonBean<AttentionBean> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AttentionBean>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // A hasNextMark of 0 marks the last page. The layout then refuses further
                    // load-more until onRefresh clears the flag.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    if (isRefresh) {
                        // The list is cleared only after a refresh succeeds, so a failed refresh
                        // leaves the old items in place.
                        itemList.clear();
                    }
                    if (netJsonBean.getData().getAttentionList() != null) {
                        itemList.addAll(netJsonBean.getData().getAttentionList());
                    }
                    adapter.notifyDataSetChanged();
                    // EMPTY is chosen only from the merged list, so an empty later page never
                    // hides items already shown.
                    if (itemList.size() <= 0) {
                        statusLayout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    if (!isRefresh) {
                        // For example, if pages 1 and 2 are loaded, load-more raises pageNo to 3;
                        // if that request fails, pageNo goes back to 2 and the next load-more asks
                        // for page 3 again.
                        pageNo--;
                    }
                    // The ERROR state is applied even when a load-more fails over a list that
                    // already has items.
                    statusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String message) {
                if (!isRefresh) {
                    pageNo--;
                }
                statusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                // finishRefreshLayout stops both indicators, because the callback does not track
                // which of the two gestures started the request.
                finishRefreshLayout();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getUserAttention(params, onSuccess);
    }

    private void finishRefreshLayout() {
        // refreshLayout is null after ButterKnife.reset, and this check keeps a late callback from
        // dereferencing it.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are null from here on, and the last request is disposed below, as
        // described in getUserAttention.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (onSuccess != null)
            onSuccess.dispose();
    }
}
