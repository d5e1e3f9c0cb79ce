/*
 * Shows post results for the current search text in a vertical list with pull-to-refresh and
 * load-more, paged by the id of the last post held. Each query reads the text from the hosting
 * SearchHistoryActivity and sends it through AnchorImpl with search type "7" and the postId
 * cursor. A refresh resets the cursor to 0 and replaces the list, while a load-more appends to it.
 * After each successful page the cursor moves to the last item's postId, and a next-page mark of
 * zero puts load-more into the no-more-data state. Queries start on resume, on a pull, on reload
 * and on an EventBus message with id 40; a post's share action opens ShareDialog.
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
import com.ixvodor.live.dialog.ShareDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PostInfoList;
import com.ixvodor.live.modle.ResourceInfoBean;
import com.ixvodor.live.modle.SearchBean;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.circle.adapter.CirclePostAdapter;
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

public class SearchCircleFragment extends Fragment {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MultipleStatusLayout state_layout;
    private View view;
    private Context mContext;
    private int types;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Only ever cleared and appended to, never reassigned; initAdapter builds the adapter with
     * this same list object.
     */
    private List<PostInfoList> itemList = new ArrayList<>();
    private CirclePostAdapter adapter;
    /**
     * The paging cursor sent as postId: 0 asks for the first page; after that it holds the postId
     * of the last item in itemList.
     */
    private int postId = 0;
    private  String searchContent = "";
    public static SearchCircleFragment newInstance(int types) {
        SearchCircleFragment fragment = new SearchCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_circle, container, false);
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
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
        initAdapter();
        initRefreshLayout();
        state_layout.setReloadListener(() -> {
            query_all_data(true);

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // No-more-data is cleared before reloading, so that if an earlier page reached the end,
        // load-more works again for the new first page.
        refreshLayout.setNoMoreData(false);
        query_all_data(true);

    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // As in onResume, the end-of-data state is cleared before the first page is
                // requested again.
                refreshLayout.setNoMoreData(false);
                query_all_data(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passing false keeps postId, so the request continues after the last post already
                // shown.
                query_all_data(false);
            }
        });

    }

    private void query_all_data(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh rewinds the cursor; a load-more sends whatever the last successful
            // page left there.
            postId = 0;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("searchType", "7");
        // The host must be a SearchHistoryActivity, or this cast throws ClassCastException.
        searchContent = ((SearchHistoryActivity)getActivity()).getContent();

        map.put("content", searchContent);
        map.put("postId", postId);
        mAnchorImpl.query_all_data(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // getView is null once onDestroyView has run, and by then the bound views are null
                // too, so a late response stops here.
                if (getView() == null) {
                    return;
                }
                state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                // Both spinners are ended on every response because refresh and load-more share
                // this path.
                finishRefreshLayout();
                NetJsonBean<SearchBean> mNetJsonBean = (NetJsonBean<SearchBean>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<SearchBean>>() {
                }.getType());
                if (mNetJsonBean.isSuccess()) {
                    //是否加载完
                    if (mNetJsonBean.getData().getHasNextMark() == 0) {
                        // A next-page mark of 0 is taken as the last page: the footer shows no
                        // more data and further load-more gestures stop until setNoMoreData(false)
                        // runs on the next refresh or resume.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (isRefresh) {
                        // The old items are cleared only when a refresh response succeeds, so a
                        // failed refresh keeps them in the list.
                        itemList.clear();
                    }
                    // A null post list is skipped, so such a page still updates the cursor and the
                    // page state from the items already held.
                    if (mNetJsonBean.getData().getPostInfoList()!=null){
                        itemList.addAll(mNetJsonBean.getData().getPostInfoList());

                    }

                    if (itemList.size()>0){
                        // If the list now ends with a post whose postId is 580, the next load-more
                        // sends postId 580; an empty list leaves the cursor unchanged, which is 0
                        // after a refresh.
                        postId = itemList.get(itemList.size() - 1).getPostId();
                    }
                    adapter.setSearchContent(searchContent);
                    adapter.notifyDataSetChanged();
                    if (itemList.size()<=0){
                        // The empty page shows only when no items are held at all, not when a
                        // load-more page adds nothing.
                        state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);

                    }

                } else {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                    Toast.makeText(mContext, mNetJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String funCode) {
                if (getView() == null) {
                    return;
                }
                // A fault during load-more also switches to the error page, even though the
                // earlier pages are still in itemList.
                state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
                Toast.makeText(mContext, funCode, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CirclePostAdapter(mContext,itemList);
        recyclerView.setAdapter(adapter);
        // The share action on a post row opens the share dialog for that post.
        adapter.setCirclePostAdapterListener((position, postInfoList) -> {
                    share(postInfoList);


        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        if (msgId == 40) {
            // 40 is the only id handled; autoRefresh fires onRefresh, which clears no-more-data
            // and reloads from the first page.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, which is why the callbacks above check getView
        // before touching them.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
    private void share(PostInfoList postInfoList) {
        // The share image is the post's first image, replaced by the first video's cover when the
        // post has videos; it stays an empty string when there is no resource info or neither list
        // has items.
        ResourceInfoBean resourceInfo = postInfoList.getResourceInfo();
        String imageUrl = "";
        if (resourceInfo != null) {
            List<ResourceInfoBean.ImageListBean> imageList = postInfoList.getResourceInfo().getImageList();
            List<ResourceInfoBean.VideoListBean> resultBeen = postInfoList.getResourceInfo().getVideoList();
            if (imageList != null && imageList.size() > 0) {
                imageUrl = imageList.get(0).getImage();
            }
            if (resultBeen != null && resultBeen.size() > 0) {
                imageUrl = resultBeen.get(0).getCoverImageUrl();
            }
        }
        ShareDialog dialog = new ShareDialog(getActivity(), new ArrayList<>(),false);
        // A final copy is needed because imageUrl is reassigned above, and the lambda below can
        // only capture variables that are effectively final.
        String shareImageUrl = imageUrl;
        dialog.initData().showAtLocation().setListOnClick(position -> {
            // Runs when a share target in the dialog is picked; its position goes to goShare
            // together with the post's share link, its title, the chosen image and a fixed line of
            // promotional text.
            dialog.goShare(getActivity(), postInfoList.getRelateInfo().getShareUrl(), postInfoList.getTitle(), "上星河TV，专业的赛事直播，更多福利等您来领！", shareImageUrl, position);
        });
    }
}
