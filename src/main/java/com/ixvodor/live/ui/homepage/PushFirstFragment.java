/*
 * Shows a pull-to-refresh list of push orders topped by a header with followed users, fetching
 * both from one paged request. init finds the views and sets up the refresh layout and the order
 * adapter. addHeader then inflates the header, binds its views with ButterKnife and starts the
 * first load. queryBallAllInfo writes each response into two lists that the adapters hold directly
 * and toggles the header sections. hasNextMark and pageNo, shared with the refresh listener, drive
 * paging, and refresh, EventBus message 102 and load-more all go through that one query.
 */
package com.ixvodor.live.ui.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.PushOrderBean;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.modle.response.ReplyPushAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.UserRelationshipActivity;
import com.ixvodor.live.ui.adapter.KingFouceAdapter;
import com.ixvodor.live.ui.homepage.adapter.PushOrderAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushFirstFragment extends AliFragment {

    /**
     * The header fields from rlTips through hotPointBtn are filled from the inflated header view
     * in addHeader, not from the fragment's root, and are null before that call and after
     * onDestroyView.
     */
    RelativeLayout rlTips;

    TextView tvMore;

    LinearLayout llData;

    RecyclerView expertRecyclerView;
    TextView tvExpertTitle;
    TextView tvFouce2;

    View patchView;

    LinearLayout hotPointBtn;

    private PushOrderAdapter adapter;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Set from the server's hasNextMark and read by onLoadMore; because it starts false, a
     * load-more gesture before the first response only shows the no-more-data footer.
     */
    private boolean hasNextMark = false;
    INABadLayout inaBadlayout;
    /**
     * The same list instance is passed to PushOrderAdapter, so it is cleared and appended in place
     * and then notified; replacing the field would leave the adapter showing the old list.
     */
    private List<PushOrderBean> hotInfoList = new ArrayList<>();
    private KingFouceAdapter fouceAdapter;
    private List<AttentionList> itemList = new ArrayList<>();
    /**
     * One-based page index; reset to 1 by refresh and by message 102, bumped by load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent unchanged with every request and passed to PushOrderAdapter; newInstance stores its
     * argument under the bundle key "queryType".
     */
    private int queryType = -1;



    public static PushFirstFragment newInstance(int queryType) {
        PushFirstFragment pf = new PushFirstFragment();
        Bundle args = new Bundle();
        args.putInt("queryType", queryType);
        pf.setArguments(args);
        return pf;
    }

    @Override
    public void init() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated init from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        inaBadlayout = view.findViewById(R.id.inaBadlayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        fitStatusBar(false, true);
        // Order matters: the adapter must exist before addHeader attaches the header to it, and
        // the header views must be bound before the query's callback touches them.
        initRefreshLayout();
        initAdapter();
        addHeader();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new PushOrderAdapter(hotInfoList, queryType, "菜单名", mContext);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //第一个可见的item位置
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                //最后一个可见的item位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
    }

    private void addHeader() {
        View view = this.getLayoutInflater().inflate(R.layout.item_smartadapter_header, null, false);
        ButterKnife.inject(this, view);
        adapter.addHeaderView(view);
        queryBallAllInfo(true);
    }

    /**
     * Used when the server reports no followed users but itemList still has entries: a vertical
     * list in adapter type 3 shown alongside the tips area.
     */
    private void initNoFouceAttentionRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expertRecyclerView.setLayoutManager(linearLayoutManager);
        fouceAdapter = new KingFouceAdapter(mContext, itemList);
        fouceAdapter.setType(3);
        expertRecyclerView.setAdapter(fouceAdapter);
        fouceAdapter.setListClickListener(new KingFouceAdapter.ListClickListener() {
            @Override
            public void onListClick(int pos, AttentionList item) {
                String url = "";
                // Only live users get a stream URL. A live anchor opens the live room with it, any
                // other user with a nonzero uid opens their homepage, and uid 0 does nothing. For
                // example, isAnchor 1, isLive 0 and uid 42 goes to homepage "42".
                if (item.getIsLive() == 1) {
                    url = item.getPullm3u8();
                }
                if (item.getIsAnchor() == 1 && (item.getIsLive() == 1)) {
                    IntentStart.jumpLiveRoom(getActivity(), item.getLiveInputType(), 1, item.getTitle(), url, item.getUid() + "", item.getAvatar());
                } else if (item.getUid() != 0) {
                    IntentStart.toHomepage(mContext, item.getUid() + "");
                }

            }

            @Override
            public void onRefreshdata() {
            }
        });
    }
    /**
     * Rebuilt on every successful response that has followed users: a new 4-column grid adapter of
     * type 1 over itemList replaces the previous one.
     */
    private void initFollowedExpertRecyclerView() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        expertRecyclerView.setLayoutManager(linearLayoutManager);
        fouceAdapter = new KingFouceAdapter(mContext, itemList);
        fouceAdapter.setType(1);
        expertRecyclerView.setAdapter(fouceAdapter);
        fouceAdapter.setListClickListener(new KingFouceAdapter.ListClickListener() {
            @Override
            public void onListClick(int pos, AttentionList item) {
                String url = "";
                if (item.getIsLive() == 1) {
                    url = item.getPullm3u8();
                }
                if (item.getIsAnchor() == 1 && (item.getIsLive() == 1)) {
                    IntentStart.jumpLiveRoom(getActivity(), item.getLiveInputType(), 1, item.getTitle(), url, item.getUid() + "", item.getAvatar());
                } else if (item.getUid() != 0) {
                    IntentStart.toHomepage(mContext, item.getUid() + "");
                }

            }

            @Override
            public void onRefreshdata() {
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 and clearing no-more-data lets load-more work again after
                // the last page was reached; the toast shows before the response arrives.
                pageNo = 1;
                refreshLayout.setNoMoreData(false);
                queryBallAllInfo(true);
                showToast("已刷新");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // hasNextMark reflects the last response, so if page 1 reported more, pageNo goes
                // to 2 and that result is appended rather than replacing the lists.
                if (hasNextMark) {
                    pageNo++;
                    queryBallAllInfo(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                    showToast(getString(R.string.srl_footer_nothing));
                }
            }
        });
    }

    /**
     * Receives clicks from tvMore, hotPointBtn and iv_call_center; only tvMore has a case, opening
     * the relationship screen with 3.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMore: //更多
                UserRelationshipActivity.jumpUserRelationship(mContext, 3);
                break;
        }
    }

    /**
     * clearAll true rebuilds both lists from this response, while false appends to them for
     * load-more. The callback touches header views, so addHeader's binding must have run first.
     */
    private void queryBallAllInfo(boolean clearAll) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("queryType", queryType);
        map.put("isPc", 0);
        addDispose(AnchorImpl.api().push(map).compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyPushAttentionMode replyPushAttentionMode = bean.getData();
                    if (replyPushAttentionMode != null) {
                        // Any response with data hides the bad layout and stops the refresh and
                        // load-more animations before the lists change.
                        inaBadlayout.trigger();//隐藏badLayout
                        finishRefreshLayout();

                        // Followed users are cleared only on a full reload, so a load-more also
                        // appends the next page's users to the header.
                        if (clearAll) {
                            itemList.clear();
                        }
                        if (itemList != null) {
                            itemList.addAll(replyPushAttentionMode.getAttentionUserList());
                        }
                        if (replyPushAttentionMode.isHasAttentionUser()) {
                            llData.setVisibility(View.VISIBLE);
                            rlTips.setVisibility(View.GONE);

                            // The grid adapter is created per response rather than in init because
                            // the header switches between a grid and a vertical list depending on
                            // the response.
                            initFollowedExpertRecyclerView();
                            fouceAdapter.notifyDataSetChanged();

                            if (itemList.size() > 0) {
                                if (clearAll) {
                                    // The count comes from attentionNum, not from itemList, and is
                                    // written only on a full reload, for example "(12)".
                                    tvExpertTitle.setText("(" + replyPushAttentionMode.getAttentionNum() + ")");
                                }
                                tvMore.setVisibility(View.VISIBLE);
                            } else {
                                tvMore.setVisibility(View.INVISIBLE);
                            }

                            List<PushOrderBean> hotListList = replyPushAttentionMode.getPlanListInfoList();

                            // An empty first page hides the orders heading and leaves hasNextMark
                            // and the order list untouched; otherwise page 1 or a reload replaces
                            // the orders, and later pages append to them.
                            if ((pageNo == 1) && (hotListList.size() == 0)) {
                                patchView.setVisibility(View.GONE);
                                tvFouce2.setVisibility(View.GONE);
                            } else {
                                if ((pageNo == 1) || (clearAll)) {//刷新数据
                                    hotInfoList.clear();
                                }
                                mRecyclerView.setVisibility(View.VISIBLE);
                                hotInfoList.addAll(hotListList);
                                patchView.setVisibility(View.VISIBLE);
                                tvFouce2.setVisibility(View.VISIBLE);

                                // Any value other than 1 marks the footer exhausted, so later
                                // load-more gestures stop at the hasNextMark check.
                                if (replyPushAttentionMode.getHasNextMark() == 1) {//1：有下一页，0：没有下一页
                                    hasNextMark = true;
                                } else {
                                    hasNextMark = false;
                                    mRefreshLayout.setNoMoreData(true);
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            hotInfoList.clear();
                            adapter.notifyDataSetChanged();

                            llData.setVisibility(View.GONE);
                            rlTips.setVisibility(View.VISIBLE);
                            patchView.setVisibility(View.GONE);
                            tvFouce2.setVisibility(View.GONE);

                            // If itemList still has users, they are shown as a vertical list; with
                            // none, the page shows the bad layout with its empty-data message.
                            if (itemList != null && itemList.size() > 0) {
                                initNoFouceAttentionRecyclerView();
                            } else {
                                mRefreshLayout.setNoMoreData(true);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                UiUtil.showBadLayout(inaBadlayout,"暂无数据");
                            }
                            // fouceAdapter stays null until a list adapter has been built, and
                            // this branch builds one only when itemList is non-empty.
                            if (fouceAdapter != null) {
                                fouceAdapter.notifyDataSetChanged();
                            }

                            if (replyPushAttentionMode.getHasNextMark() == 1) {//1：有下一页，0：没有下一页
                                hasNextMark = true;
                            } else {
                                hasNextMark = false;
                                mRefreshLayout.setNoMoreData(true);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // A response without data keeps the current lists and only shows the
                        // server message; the refresh animation is not finished here.
                        showToast(bean.getMsg());
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int code, String message) {
                        // Any failure hides the orders heading, ends load-more with no more data
                        // and shows the bad layout; the lists keep their old contents and
                        // hasNextMark is unchanged.
                        patchView.setVisibility(View.GONE);
                        mRefreshLayout.setNoMoreData(true);
                        tvFouce2.setVisibility(View.GONE);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        finishRefreshLayout();
                        UiUtil.showBadLayout(inaBadlayout, "暂无数据！");
                    }
                })
        );
    }

    /**
     * Finishes both states because the same query serves pull-to-refresh and load-more.
     */
    private void finishRefreshLayout() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Runs on the main thread; message 102 forces a full reload from page 1, and any other id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsgId()) {

            case 102:
                pageNo = 1;
                queryBallAllInfo(true);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_first;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the header fields bound in addHeader, and unregisters so that message 102 no
        // longer reaches this fragment.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
