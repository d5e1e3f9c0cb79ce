/*
 * Shows a horizontal strip of topics above a vertical list of hot items, both filled from one
 * kAttention request and paged through pull-to-refresh and load-more. init binds the views, wires
 * the refresh listener and both adapters, then calls firstLoadData, which resets the cursors and
 * calls queryTopicInfoList. The response callback merges each returned list into topicsList and
 * itemList, replacing them when pageNo is 1. It then updates hasNextMark and the newId cursor and
 * either shows or triggers the empty-state layout. Load-more sends a request only while
 * hasNextMark is true, and refresh always restarts from the first page.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HotInfoListBean;
import com.ixvodor.live.modle.SpecialNews;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.TopicsAdapter;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingTipicsFragment extends AliFragment {

    /**
     * Package-private so the injector in the same package can assign them; they stay null until
     * init runs ButterKnife.inject.
     */
    RecyclerView topicsRv;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    INABadLayout inaBadlayout;
    private BaseQuickAdapter topicsAdapter;
    private HotInfoAdapter adapter;
    /**
     * The adapters hold these same list objects, so the response code mutates them in place and
     * then notifies instead of assigning new lists.
     */
    private List<HotInfoListBean> itemList = new ArrayList<>();
    private List<SpecialNews> topicsList = new ArrayList<>();
    private int pageNo = 1; //分页
    private int specialId = 0; //搜索条件,主题id
    /**
     * Paging cursor: the newId of the last hot item from the previous response, with 0 meaning
     * start from the beginning.
     */
    private int newId = 0;
    /**
     * Set from the response's getHasNextMark() == 1 and read by onLoadMore to decide whether
     * another request is allowed.
     */
    private boolean hasNextMark = false;

    public KingTipicsFragment() {
    }



    public static KingTipicsFragment newInstance() {
        return new KingTipicsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_king_topics;
    }

    @Override
    public void init() {
        // Must run before any of the view fields below are used.
        ButterKnife.inject(this, view);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets every cursor; the toast appears right away, before the response
                // arrives.
                firstLoadData();
                showToast("已刷新");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only a previous hasNextMark allows another request. The cursor is read from
                // the last topic; with no topics it keeps its value.
                if (hasNextMark) {
                    if (!topicsList.isEmpty()) {
                        specialId = topicsList.get(topicsList.size() - 1).getId();
                    }
                    // pageNo is not sent to the server; it only decides in the callback whether
                    // results replace or append, and any value above 1 appends.
                    pageNo++;
                    queryTopicInfoList();
                } else {
                    // With no next page the footer switches to its no-more state and no request is
                    // made.
                    refreshLayout.setNoMoreData(true);
                    showToast(getString(com.ixvodor.live.R.string.srl_footer_nothing));
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 要设置 他适配的是一行  默认的是竖向的
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicsRv.setLayoutManager(layoutManager);
        topicsAdapter = new TopicsAdapter(topicsList);
        topicsRv.setAdapter(topicsAdapter);
        // Opens the detail screen with the tapped topic's id; a failure such as a position outside
        // topicsList is caught and only printed.
        topicsAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                Intent intent = new Intent(mContext, KindTipicsDetailsActivity.class);
                intent.putExtra("specialId", (topicsList.get(position).getId()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HotInfoAdapter(itemList, mContext, false, false, 1);
        recyclerView.setAdapter(adapter);
        firstLoadData();
        fitStatusBar(false,true);
    }

    private void firstLoadData() {
        // Clears the no-more state left by an earlier last page so load-more can fire again, and
        // zeroes both cursors so the request asks for the first page.
        refreshLayout.setNoMoreData(false);
        pageNo = 1;
        specialId = 0;
        newId = 0;
        queryTopicInfoList();
    }

    private void queryTopicInfoList() {
        // Only the specialId and newId cursors vary between calls; firstFlag 1 and queryType 2 are
        // constant.
        Map<String, Object> map = new HashMap<>();
        map.put("specialId", specialId);
        map.put("firstFlag", 1);
        map.put("newId", newId);
        map.put("queryType", 2);
        addDispose(AnchorImpl.api().kAttention(map)
                .compose(Convert.io_main())
                .subscribe(bean -> {

                            ReplyKingAttentionMode mode = bean.getData();

                            // Both spinners are stopped first, whatever the response holds.
                            finishRefreshLayout();
                            if (mode != null) {
                                List<SpecialNews> topicInfoList = mode.getTopicInfoList();
                                // Only a non-empty topic list touches topicsList: on page 1 it
                                // replaces the contents, otherwise it appends; a null or empty
                                // list leaves the current topics even on refresh.
                                if (topicInfoList != null && topicInfoList.size() > 0) {
                                    if (pageNo == 1) {
                                        topicsList.clear();
                                    }
                                    topicsList.addAll(topicInfoList);
                                    topicsAdapter.notifyDataSetChanged();
                                }

                                List<HotInfoListBean> hotInfoList = mode.getHotInfoList();
                                // Same replace-or-append rule as the topics, applied to itemList.
                                if (hotInfoList != null && hotInfoList.size() > 0) {
                                    if (pageNo == 1) {
                                        itemList.clear();
                                    }
                                    itemList.addAll(hotInfoList);
                                    adapter.notifyDataSetChanged();
                                }
                                if (mode.getHasNextMark() == 1) {
                                    hasNextMark = true;
                                    // The cursor advances to the last hot item's newId only when
                                    // hotInfoList is non-null; otherwise newId keeps its old
                                    // value.
                                    if (hotInfoList != null) {
                                        newId = hotInfoList.get(hotInfoList.size() - 1).getNewsCollectInfo().getNewInfo().getNewId();
                                    }
                                } else {
                                    hasNextMark = false;
                                    // The last page puts the footer into its no-more state so
                                    // further load-more gestures fall into the else branch of
                                    // onLoadMore.
                                    refreshLayout.setNoMoreData(true);
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                // The empty layout appears only when the topic list came back
                                // non-null and empty and itemList is empty; for example, a null
                                // topic list with no items still takes the trigger branch.
                                if (itemList != null && topicInfoList != null && topicInfoList.size() == 0 && itemList.size() == 0) {
                                    UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                                } else {
                                    inaBadlayout.trigger();
                                }
                            } else {
                                // A response without data shows the server message and leaves the
                                // lists, cursors and hasNextMark unchanged.
                                Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }, new InternetException() {
                            @Override
                            public void onError(int code, String msg) {
                                // On error the lists and cursors are kept, and pageNo stays at any
                                // value that load-more already raised.
                                finishRefreshLayout();
                                UiUtil.showBadLayout(inaBadlayout,"暂无数据！");
                            }
                        }
                ));
    }

    /**
     * Both are finished because the same request serves refresh and load-more, and the caller does
     * not track which gesture started it.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
