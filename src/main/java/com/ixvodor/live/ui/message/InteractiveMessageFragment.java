/*
 * Shows a paged list of interaction notices in a RecyclerView, with pull-to-refresh, load-more,
 * and empty or error states from a status layout. onCreateView inflates and binds the views and
 * registers with EventBus. onActivityCreated then wires the refresh listeners and the adapter, and
 * only after that issues the first query, because the query's callback writes into the adapter's
 * list. Each query sends, for each notice type, the notice id of the last item of that type seen
 * so far; a refresh sets these back to 0. onDestroyView unbinds the views, unregisters, and
 * disposes every callback issued.
 */
package com.ixvodor.live.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.InteractionNoticeList;
import com.ixvodor.live.modle.InteractionNoticeListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.message.adapter.InteractiveMessageAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractiveMessageFragment extends Fragment {

    /**
     * Bound by the view injector in onCreateView and set back to null in onDestroyView, so these
     * can only be used while the view exists.
     */
    RecyclerView recyclerView;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout refreshLayout;

    private View view;
    private Context mContext;
    /**
     * The adapter is built on this same list instance, so the callback changes the list in place
     * and then notifies the adapter, rather than replacing the list.
     */
    private List<InteractionNoticeListBean> itemList = new ArrayList<>();
    private InteractiveMessageAdapter adapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Paging cursors sent with each query: the notice id of the last item of each type received so
     * far, all 0 for the first page.
     */
    private int interactionId = 0;
    private int planId = 0;
    private int postId = 0;
    private int pageNo = 1;
    private int pageSize = 20;
    private int types;
    private OnSuccess interactionNoticeOnSuccess;
    private final List<OnSuccess> issuedOnSuccess = new ArrayList<>();


    /**
     * Puts the type in the arguments bundle so it is restored with the fragment; onActivityCreated
     * reads it back into types.
     */
    public static InteractiveMessageFragment newInstance(int types) {
        InteractiveMessageFragment fragment = new InteractiveMessageFragment();
        Bundle args = new Bundle();
        args.putInt("types", types);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_interactive_message, container, false);
        ButterKnife.inject(this, view);
        // The isRegistered check keeps a second onCreateView on the same instance from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        // The listeners and the adapter must exist before the first query below, since its
        // callback finishes the refresh layout and notifies the adapter.
        initRefreshLayout();
        initAdapter();
        // Tapping reload in the error or empty state starts again from the first page.
        stateLayout.setReloadListener(() -> {
            queryInteractionNotice(true);
        });
        queryInteractionNotice(true);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag that a previous last page set, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                queryInteractionNotice(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                queryInteractionNotice(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);
        adapter = new InteractiveMessageAdapter(itemList, mContext);
        this.recyclerView.setAdapter(adapter);
    }


    /**
     * Builds the request from the cursor fields and pageSize. When isRefresh is true it starts
     * over with all cursors at 0; when false it continues from the last cursors seen.
     */
    private void queryInteractionNotice(boolean isRefresh) {

        if (isRefresh) {
            pageNo = 1;
            interactionId = 0;
            planId = 0;
            postId = 0;
        } else {
            pageNo++;
        }
        Map<String, Object> waitMap = new HashMap<>();
        waitMap.put("interactionId", interactionId);
        waitMap.put("planId", planId);
        waitMap.put("postId", postId);
        waitMap.put("pageSize", pageSize);
        // Each call replaces the stored callback. Every issued callback is kept and disposed in
        // onDestroyView.
        interactionNoticeOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Stops both spinners first, so the request ends whichever gesture started it. The
                // state returns to NORMAL before the response can set EMPTY or ERROR.
                finishRefreshLayout();
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                TypeToken<NetJsonBean<InteractionNoticeList>> typeToken = new TypeToken<NetJsonBean<InteractionNoticeList>>() {
                };
                NetJsonBean<InteractionNoticeList> netJsonBean = (NetJsonBean<InteractionNoticeList>) GsonTool.json2Bean(json, typeToken.getType());
                if (netJsonBean.isSuccess()) {
                    // A mark of 0 means the server has no further page, so load-more stays off
                    // until the next refresh clears the flag.
                    if (netJsonBean.getData().getHasNextPageMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Old items are cleared only once a refresh succeeds, so they stay on screen
                    // while the request is pending or if it fails.
                    if (isRefresh) {
                        itemList.clear();
                    }
                    List<InteractionNoticeListBean> interactionNoticeList = netJsonBean.getData().getInteractionNoticeList();
                    // Moves each type's cursor to the id of the last item of that type in this
                    // page. For example, for types 1, 2, 1 the interaction cursor ends on the
                    // third item's id and the plan cursor on the second's; any other type leaves
                    // all cursors unchanged.
                    for (int i = 0; i < interactionNoticeList.size(); i++) {
                        int type = interactionNoticeList.get(i).getType();
                        switch (type) {
                            case 1:
                                interactionId = interactionNoticeList.get(i).getInteractionNoticeInfo().getNoticeId();
                                break;
                            case 2:
                                planId = interactionNoticeList.get(i).getPlanNoticeInfo().getNoticeId();
                                break;
                            case 3:
                                postId = interactionNoticeList.get(i).getCirclePostNoticeInfo().getNoticeId();
                                break;
                        }
                    }

                    itemList.addAll(interactionNoticeList);
                    adapter.notifyDataSetChanged();
                    // The list can be empty here only when nothing has been loaded since the last
                    // refresh, because load-more appends to what is already there.
                    if (itemList.size() <= 0) {
                        stateLayout
                                .setEmptyText("暂无内容，先看看其它的吧~")
                                .changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
            }

            @Override
            public void onFault(String err) {
                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
            }
        });
        mAnchorImpl.queryInteractionNotice(waitMap, interactionNoticeOnSuccess);
        issuedOnSuccess.add(interactionNoticeOnSuccess);
    }


    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event id 105 triggers a refresh through the layout, which shows the header and calls
        // onRefresh. The null check covers the case where the views are already unbound.
        if (messageEvent.getMsgId() == 105) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Disposes every callback this fragment's queries issued, not only the latest one. The
        // list is then emptied so a recreated view starts with none.
        for (OnSuccess onSuccess : issuedOnSuccess) {
            onSuccess.dispose();
        }
        issuedOnSuccess.clear();
    }
}
