/*
 * Shows live-room search results in a two-column grid for the text held by the hosting
 * SearchHistoryActivity. A query is sent on every resume, on pull-to-refresh, on the status
 * layout's reload action and when an event with id 40 arrives. Each query reads the current text,
 * asks the server with search type 3 and, on success, refills itemList in place. That list is the
 * same instance LiveAdapter was built with, so clearing, refilling and notifying is what updates
 * the grid, while the status layout switches between normal, empty and error.
 */
package com.ixvodor.live.ui.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.search.adapter.LiveAdapter;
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

public class SearchLiveFragment extends Fragment {

    private Context mContext;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MultipleStatusLayout state_layout;

    private LiveAdapter adapter;
    private int types;
    private View view;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Handed to LiveAdapter by reference in initAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<SearchBean.AnchorRoomInfoListBean> itemList = new ArrayList<>();
    /**
     * Holds the text of the latest request; it is passed to the adapter only after that request
     * succeeds.
     */
    private String searchContent = "";

    /**
     * Keeps types in the argument bundle, which the fragment reads back in onActivityCreated.
     */
    public static SearchLiveFragment newInstance(int types) {
        SearchLiveFragment fragment = new SearchLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_live, container, false);
        ButterKnife.inject(this, view);
        // The guard keeps a repeated onCreateView from registering twice, which EventBus rejects
        // with an exception.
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

        // The adapter must exist before onResume sends the first query, because the success
        // callback calls notifyDataSetChanged on it.
        initAdapter();
        initRefreshLayout();

        state_layout.setReloadListener(() -> query_all_data());
    }

    @Override
    public void onResume() {
        super.onResume();
        query_all_data();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        // Load more stays off because the request carries no paging cursor; every response
        // replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                query_all_data();
            }
        });
    }

    private void query_all_data() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("searchType", "3");
        // The cast fails if the fragment is hosted by any other activity.
        searchContent = ((SearchHistoryActivity) getActivity()).getContent();
        paramMap.put("content", searchContent);
        mAnchorImpl.query_all_data(paramMap, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String message) {
                // A response may arrive after onDestroyView has run and reset has nulled the
                // views; it is then dropped.
                if (getView() == null || state_layout == null) return;
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                refreshLayout.finishRefresh();
                NetJsonBean<SearchBean> netJsonBean = (NetJsonBean<SearchBean>) GsonTool.json2Bean(message, new TypeToken<NetJsonBean<SearchBean>>() {}.getType());
                if (netJsonBean.isSuccess()) {
                    itemList.clear();
                    itemList.addAll(netJsonBean.getData().getAnchorRoomInfoList());
                    adapter.setSearchContent(searchContent);
                    adapter.notifyDataSetChanged();

                    // An empty result still goes through the notify above, so the grid is emptied
                    // before the empty state shows.
                    if (itemList.size() <= 0) state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);

                } else {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (getView() == null || state_layout == null) return;
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                refreshLayout.finishRefresh();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveAdapter(itemList);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            case 40:
                // autoRefresh plays the refresh animation and then fires onRefresh, which runs
                // query_all_data again.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views here is what the null checks in the query callbacks rely on.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
