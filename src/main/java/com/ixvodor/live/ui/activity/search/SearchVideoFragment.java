/*
 * Shows video search results in a list that pages by the id of the last video received.
 * query_all_data builds the request and fills itemList, which is shared by reference with
 * VideoAdapter. It runs on every resume, on pull-to-refresh, on the status layout's reload action,
 * on an EventBus message with id 40 (through autoRefresh), and on load-more. A refresh resets the
 * cursor to 0 and replaces the list, while load-more sends the last id and appends. Views are
 * injected in onCreateView, wired in onActivityCreated, and cleared in onDestroyView.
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
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.search.adapter.VideoAdapter;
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

public class SearchVideoFragment extends Fragment {

    // Bound by SearchVideoFragment$$ViewInjector
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private VideoAdapter adapter;

    MultipleStatusLayout state_layout;
    private View view;
    private Context mContext;

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * Handed to VideoAdapter in initAdapter and only cleared and refilled in place, so the adapter
     * always sees the current items.
     */
    private List<SearchBean.VideoCollectInfoListBean> itemList = new ArrayList<>();

    /**
     * Paging cursor: 0 requests the first page, otherwise it is the videoId of the last item held.
     * For example, after a page ending in video 512, load-more sends 512.
     */
    private int videoId = 0;

    private String searchContent = "";
    private int types;
    /**
     * Puts types in the argument Bundle so it survives the fragment being recreated;
     * onActivityCreated reads it back.
     */
    public static SearchVideoFragment newInstance(int types){
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        args.putInt("types", types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_video, container, false);
        ButterKnife.inject(this, view);
        // The guard prevents a second registration if the view is created again on the same
        // instance; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
        initAdapter();
        initRefreshLayout();
        // A reload from the error or empty page repeats the query as a refresh.
        state_layout.setReloadListener(() -> query_all_data(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a no-more-data flag left by an earlier search, so load-more works again after
        // this first-page reload.
        refreshLayout.setNoMoreData(false);
        query_all_data(true);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                query_all_data(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                query_all_data(false);
            }
        });
    }

    private void query_all_data(boolean refresh) {
        if (refresh)
            videoId = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("searchType", "6");
        // The host must be a SearchHistoryActivity or this cast throws. The text is reread on
        // every call, so a new search term takes effect on the next refresh.
        searchContent = ((SearchHistoryActivity) getActivity()).getContent();
        map.put("content", searchContent);
        map.put("videoId", videoId);
        mAnchorImpl.query_all_data(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after onDestroyView has nulled the views; returning here
                // avoids touching them.
                if (state_layout == null || refreshLayout == null)
                    return;
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                finishRefreshLayout();
                NetJsonBean<SearchBean> jsonBean = (NetJsonBean<SearchBean>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<SearchBean>>() {
                }.getType());
                if (jsonBean.isSuccess()) {
                    // A hasNextMark of 0 turns off further load-more until a refresh or resume
                    // clears the flag.
                    if (jsonBean.getData().getHasNextMark() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (refresh)
                        itemList.clear();
                    itemList.addAll(jsonBean.getData().getVideoCollectInfoList());
                    // With items ending in ids 101, 205 and 512, videoId becomes 512. An empty
                    // list leaves it unchanged, which is 0 after a refresh.
                    if (itemList.size() > 0)
                        videoId = itemList.get(itemList.size() - 1).getVideoCollectInfo().getVideoId();
                    adapter.setSearchContent(searchContent);
                    adapter.notifyDataSetChanged();
                    // The empty state replaces the NORMAL state set above.
                    if (itemList.size() <= 0) {
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    // The server reported failure: the list is left as it was and the message is
                    // shown.
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (state_layout == null || refreshLayout == null)
                    return;
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Stops both animations, because the same callbacks serve refresh and load-more requests.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoAdapter(itemList);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {
            case 40:
                // autoRefresh goes through onRefresh, so this also clears the no-more-data flag
                // and reloads from the first page.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
