/*
 * Shows a paged vertical list of followed users fetched from the anchor API, with pull-to-refresh
 * and load-more. init binds the views, builds the list and the refresh handlers, then requests the
 * first page. Each request sends pageSize, pageNo and queryType. The response handler either
 * replaces or appends to itemList, which the adapter reads directly. pageNo and hasNextMark carry
 * the paging state between the two refresh listeners and the response handler. Tapping a row opens
 * the live room when the user is an anchor who is live, and the user's homepage otherwise.
 */
package com.ixvodor.live.ui.homepage;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.modle.response.ReplyKingAttentionMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.UserRelationshipActivity;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.adapter.KingFouceAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingFouceFragment extends AliFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private KingFouceAdapter adapter;
    private List<AttentionList> itemList = new ArrayList<>();
    private INABadLayout inaBadlayout;
    /**
     * Sent as queryType on every request and passed to the adapter; nothing in this class changes
     * it from -2.
     */
    private int type = -2;
    private int pageSize = 10;
    /**
     * One-based page number: the refresh listener resets it to 1, and load-more increments it only
     * while hasNextMark is true.
     */
    private int pageNo = 1;
    /**
     * Stays false until a response reports getHasNextMark() == 1, so a load-more before any such
     * response shows the "nothing more" footer instead of requesting.
     */
    private boolean hasNextMark = false;


    public static KingFouceFragment newInstance() {
        KingFouceFragment fragment = new KingFouceFragment();
        return fragment;
    }

    @Override
    public void init() {
        // Must run first: recyclerView and refreshLayout are null until injected, and the next
        // three calls use them.
        ButterKnife.inject(this, view);
        inaBadlayout = view.findViewById(R.id.inaBadlayout);
        initRecyclerView();
        initRefreshLayout();
        // The first request runs after the adapter exists, because the response handler calls
        // adapter.notifyDataSetChanged().
        getUserAttention();
        fitStatusBar(false,true);
    }

    /**
     * Sends a logged-out user to the login screen; otherwise opens UserRelationshipActivity with
     * the given type under the "type" extra.
     */
    public static void jumpUserRelationship(Context context,int type) {
        if (!SignOutUtil.getIsLogin()){
            context.startActivity(new Intent(context, LoginActivity.class));
        }else {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.setClass(context, UserRelationshipActivity.class);
            context.startActivity(intent);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Resetting pageNo before the request makes the response handler clear itemList, so a
            // refresh replaces the rows instead of appending.
            pageNo = 1;
            refreshlayout.setNoMoreData(false);
            getUserAttention();
            showToast("已刷新");
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Example: after page 2 reported more data, pageNo becomes 3 and the rows from that
            // response are appended.
            if (hasNextMark) {
                pageNo++;
                getUserAttention();
            } else {
                refreshlayout.setNoMoreData(true);
                showToast(getString(R.string.srl_footer_nothing));
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps this same list instance; the response handler only clears and adds to
        // it and never reassigns it, so notifyDataSetChanged sees the new rows.
        adapter = new KingFouceAdapter(mContext, itemList);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        adapter.setListClickListener(new KingFouceAdapter.ListClickListener() {
            @Override
            public void onListClick(int position, AttentionList item) {
                // The pull URL is filled only for a live user and stays an empty string otherwise.
                String pullm3u8 = "";
                if (item.getIsLive() == 1) {
                    pullm3u8 = item.getPullm3u8();
                }
                // The live room needs both the anchor flag and the live flag. Otherwise the
                // homepage opens, but only for a nonzero uid, so a row with uid 0 does nothing.
                if (item.getIsAnchor() == 1 && item.getIsLive() == 1) {
                    IntentStart.jumpLiveRoom(getActivity(), item.getLiveInputType(), 1,
                            item.getTitle(), pullm3u8, item.getUid() + "", item.getAvatar());

                } else {
                    if (item.getUid()!=0){
                        IntentStart.toHomepage(mContext, item.getUid()+"");
                    }
                }
            }

            @Override
            public void onRefreshdata() {

            }
        });

    }

    private void getUserAttention() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("queryType", type);
        addDispose(AnchorImpl.api()
                .kAttention(map)
                .compose(Convert.io_main())
                .subscribe(kingAttentionModeNetJsonBean -> {
                    ReplyKingAttentionMode replyKingAttentionMode = kingAttentionModeNetJsonBean.getData();
                    // Both indicators are finished whichever gesture started the request, because
                    // the same handler serves refresh and load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (replyKingAttentionMode != null) {
                        // This local shadows the field, so the field is reached through
                        // KingFouceFragment.this.
                        List<AttentionList> itemList = replyKingAttentionMode.getKingUserList();
                        if (pageNo == 1) {
                            KingFouceFragment.this.itemList.clear();
                        }
                        // An empty first page shows the error state with a no-data message;
                        // itemList has already been cleared, so the list renders empty.
                        if (pageNo == 1 && itemList.size() == 0) {
                            inaBadlayout.setLightContent("暂无数据").setIvErrorDrawableRes(R.mipmap.net_default).trigger(INABadLayout.ErrorState.ERROR);
                        } else {
                            inaBadlayout.trigger();
                            KingFouceFragment.this.itemList.addAll(itemList);
                            // Example: a flag of 1 lets the next load-more fetch pageNo + 1; any
                            // other value stops paging and marks the footer as having no more
                            // data.
                            if (replyKingAttentionMode.getHasNextMark() == 1) {
                                hasNextMark = true;
                            } else {
                                hasNextMark = false;
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                        // Runs for every non-null response, including an empty first page, so
                        // cleared rows disappear.
                        adapter.notifyDataSetChanged();
                    } else {
                        inaBadlayout.setLightContent("暂无数据").setIvErrorDrawableRes(R.mipmap.net_default).trigger(INABadLayout.ErrorState.ERROR);
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure the bad layout is shown and both indicators are finished;
                        // rows already loaded are not removed.
                        UiUtil.showBadLayout(inaBadlayout, "暂无数据!");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }));

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_fouce;
    }

}
