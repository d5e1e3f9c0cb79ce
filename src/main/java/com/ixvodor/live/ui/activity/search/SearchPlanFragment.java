/*
 * Lists plan search results for the text held by the hosting SearchHistoryActivity, loaded in
 * pages with search type 4. Refreshes, from resume, pull-down, the status layout's reload action
 * or event id 40, restart the planId cursor at 0 and replace the list, while load more sends the
 * cursor and appends the next page. Each successful page moves the cursor to the last held item's
 * plan id, and a hasNextMark of 0 marks the list as complete. PlanAdapter was built on the same
 * itemList, so in-place changes followed by notifyDataSetChanged update what is shown.
 */
package com.ixvodor.live.ui.activity.search;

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
import com.ixvodor.live.modle.PlanCollectInfoBean;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.search.adapter.PlanAdapter;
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

public class SearchPlanFragment extends Fragment {

    private Context mContext;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MultipleStatusLayout state_layout;

    private PlanAdapter adapter;
    private int types;
    private View view;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Shared with the adapter by reference; it is only cleared and appended to, never replaced.
     */
    private List<PlanCollectInfoBean> itemList = new ArrayList<>();
    /**
     * Cursor for the next page: 0 on a refresh, then the plan id of the last item. For example, a
     * refresh returning three plans, the last with id 812, makes the next load more send planId
     * 812.
     */
    private int planId = 0;
    private String searchContent = "";

    public static SearchPlanFragment newInstance(int types) {
        SearchPlanFragment fragment = new SearchPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_plan, container, false);
        ButterKnife.inject(this, view);
        // Registration is guarded because EventBus throws if this subscriber is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }

        initAdapter();
        initRefreshLayout();

        state_layout.setReloadListener(() -> query_all_data(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume restarts paging, so the no-more-data mark left by an earlier last page is
        // lifted first.
        refreshLayout.setNoMoreData(false);
        query_all_data(true);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                query_all_data(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                query_all_data(false);
            }
        });
    }

    private void query_all_data(boolean isRefresh) {
        // A load more keeps planId as the last success left it, so a failed page is simply
        // requested again with the same cursor.
        if (isRefresh) planId = 0;

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("searchType", "4");
        // Throws if the host is not a SearchHistoryActivity.
        searchContent = ((SearchHistoryActivity) getActivity()).getContent();
        paramMap.put("content", searchContent);
        paramMap.put("planId", planId);
        mAnchorImpl.query_all_data(paramMap, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String message) {
                // After ButterKnife.reset both fields are null, so a response arriving once the
                // view is gone is ignored.
                if (state_layout == null || refreshLayout == null) return;
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                finishRefreshLayout();
                NetJsonBean<SearchBean> netJsonBean = (NetJsonBean<SearchBean>) GsonTool.json2Bean(message, new TypeToken<NetJsonBean<SearchBean>>() {}.getType());
                if (netJsonBean.isSuccess()) {
                    // With hasNextMark 0 the footer shows no more data; only a refresh or resume
                    // calls setNoMoreData(false) again.
                    if (netJsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // For a load more the new page is appended after the items already shown.
                    if (isRefresh) itemList.clear();
                    itemList.addAll(netJsonBean.getData().getPlanCollectInfoList());
                    // the last item's id is the paging cursor for the next load
                    if (itemList.size() > 0) {
                        planId = itemList.get(itemList.size()-1).getPlanInfo().getPlanId();
                    }

                    adapter.setSearchContent(searchContent);
                    adapter.notifyDataSetChanged();

                    // Empty only happens after a refresh with no results, because a load more
                    // never removes items.
                    if (itemList.size() <= 0) state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);

                } else {
                    // The error page replaces the list, though itemList itself keeps its items for
                    // the next success.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (state_layout == null || refreshLayout == null) return;
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Called on both success and failure, ending whichever of the two gestures triggered the
     * request.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new PlanAdapter(itemList);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            case 40:
                // Event 40 starts a refresh from the first page through the listener's onRefresh.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks at the top of both callbacks depend on reset clearing state_layout and
        // refreshLayout here.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
