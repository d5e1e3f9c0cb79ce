/*
 * Shows anchor results for the current search text in a four-column grid, with pull-to-refresh and
 * no paging. Each query reads the text from the hosting SearchHistoryActivity and sends it with
 * search type "2" through AnchorImpl. On success it replaces the whole list, hands the text to the
 * adapter and sets the status layout to normal, empty or error. A query runs on every resume, on a
 * pull, on the status layout's reload action, and through a refresh animation when an EventBus
 * message with id 40 arrives. Views and the EventBus registration are set up in onCreateView and
 * released in onDestroyView.
 */
package com.ixvodor.live.ui.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixvodor.live.ui.activity.search.adapter.AnchorAdapter;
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

public class SearchAnchorFragment extends Fragment {
    /**
     * Package-private so the view injector can assign them; they are null before onCreateView and
     * again after onDestroyView.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MultipleStatusLayout state_layout;
    private View view;
    private Context mContext;
    private int types;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Only ever cleared and refilled in place, never reassigned; initAdapter builds the adapter
     * with this same list object.
     */
    private List<SearchBean.AnchorInfoListBean> itemList = new ArrayList<>();
    private AnchorAdapter adapter;
    private  String searchContent = "";
    public static SearchAnchorFragment newInstance(int types) {
        SearchAnchorFragment fragment = new SearchAnchorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_anchor, container, false);
        ButterKnife.inject(this, view);
        // Registering an object that is already registered makes EventBus throw, so the check
        // covers a view that is created again while this fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext has to be set before initAdapter, which passes it to the grid layout manager
        // and to the adapter.
        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        initAdapter();
        initRefreshLayout();
        state_layout.setReloadListener(() -> {
            query_all_data();

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume, not once at creation, means coming back to this screen always
        // reloads with the activity's current search text.
        query_all_data();

    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        // Load-more is off because the anchor search sends no paging key and takes its whole
        // result from one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                query_all_data();
            }
        });

    }

    private void query_all_data() {
        Map<String,Object> map = new HashMap<>();
        map.put("searchType", "2");
        // The host must be a SearchHistoryActivity, or this cast throws ClassCastException; the
        // text is kept so the success callback can give the adapter the text that was searched.
        searchContent = ((SearchHistoryActivity)getActivity()).getContent();
        map.put("content", searchContent);
        mAnchorImpl.query_all_data(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // ButterKnife.reset in onDestroyView nulls these views, so a response that arrives
                // after the view is gone is dropped here.
                if (state_layout == null || refreshLayout == null) {
                    return;
                }
                // The page state and the refresh spinner are reset before the body is parsed, so a
                // response that reports failure still ends the refresh before switching to the
                // error page below.
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                refreshLayout.finishRefresh();
                NetJsonBean<SearchBean> mNetJsonBean = (NetJsonBean<SearchBean>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<SearchBean>>() {
                }.getType());
                if (mNetJsonBean.isSuccess()) {
                    itemList.clear();
                    // Every query replaces the whole list; an empty result leaves an empty grid
                    // and switches to the empty page.
                    itemList.addAll(mNetJsonBean.getData().getAnchorInfoList());
                    adapter.setSearchContent(searchContent);
                    adapter.notifyDataSetChanged();
                    if (itemList.size()<=0){
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);

                    }

                } else {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, mNetJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String funCode) {
                if (state_layout == null || refreshLayout == null) {
                    return;
                }
                // The error page offers the reload action set in onActivityCreated, and the fault
                // code is shown as a toast.
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                refreshLayout.finishRefresh();
                Toast.makeText(mContext, funCode, Toast.LENGTH_SHORT).show();
            }
        }));
    }



    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AnchorAdapter(itemList,mContext);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        if (msgId == 40) {
            // 40 is the only id handled; autoRefresh plays the refresh animation and then fires
            // the refresh listener, so this reaches query_all_data by the same path as a pull.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields; the null checks in the query callbacks rely on
        // this.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
}
