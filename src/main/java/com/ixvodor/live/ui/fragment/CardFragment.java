/*
 * A fragment listing the user's card coupons with pull-to-refresh and paged loading. Each page is
 * requested with queryType 1 and a queryId cursor: 0 asks for the first page and clears the list,
 * and otherwise the cursor is the receiveId of the last loaded item. The response also carries the
 * user's address info, which is handed to the coupon detail screen. An EventBus message with id 59
 * reloads from the first page; the subscription lasts from init to onDestroyView.
 */
package com.ixvodor.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ReplyCardCouponInfoDTOSMode;
import com.ixvodor.live.modle.ReplyCardInfoMode;
import com.ixvodor.live.modle.ReplycardCouponUserAddressInfoVOMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.CardInfoActivity;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.adapter.PackageCardListAdapter;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.MultipleStatusLayout1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 我的卡劵
 */
public class CardFragment extends AliFragment  {

    /**
     * Package-visible so CardFragment$$ViewInjector can assign them during init.
     */
    MultipleStatusLayout1 state_layout;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;


    private PackageCardListAdapter adapter;
    /**
     * Replaced by each successful response; passed to CardInfoActivity when a non-lottery coupon's
     * right icon is tapped.
     */
    private ReplycardCouponUserAddressInfoVOMode rbListAddress;//领取信息
    /**
     * Holds the cursor last used by load-more; getPrizeList's parameter of the same name shadows
     * it.
     */
    private int queryId=0;
    /**
     * Set from the response's hasNextMark (1 means more pages); load-more only requests when it is
     * true.
     */
    private boolean hasNextMark = false;
    /**
     * The adapter is built on this list and refreshed with notifyDataSetChanged whenever it
     * changes.
     */
    private List<ReplyCardCouponInfoDTOSMode> mLuckyInfoList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_package_card_fragment;
    }


    @Override
    public void init() {
        // Injection must run first, because every later step uses the bound views.
        ButterKnife.inject(this, view);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Runs before initRecyclerView creates the adapter, which is why getPrizeList checks
        // adapter for null before notifying.
        getPrizeList(0);
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter=new PackageCardListAdapter(mContext,mLuckyInfoList);
        recyclerView.setAdapter(adapter);
        adapter.setListClickListener(new PackageCardListAdapter.ListClickListener() {
            @Override
            public void onListClick(int postion, ReplyCardCouponInfoDTOSMode rbMode) {
                Bundle bundle = new Bundle();
                bundle.putString("source_page", "使用说明");
                bundle.putString("title", "使用说明");
                bundle.putString("url", rbMode.getDetailUrl());
                // This second put under "url" replaces the first, so the page opened is
                // cardBagDetails with the coupon id.
                bundle.putString("url", Constants.getBaseUrl() +"H5/topic/#/APP/cardBagDetails?id="+rbMode.getCouponId());
                IntentStart.star(mContext, HtmlActivity.class, bundle);
            }
        });

        // Type text containing "抽奖" opens the lottery page. Any other non-empty type opens
        // CardInfoActivity with the saved address and the receiveId as couponId. An empty type
        // does nothing.
        adapter.setOnRightIvClick((postion, rbMode) -> {
            String couponTypeTittle = rbMode.getCouponType();
            if (!TextUtils.isEmpty(couponTypeTittle)){
                if (couponTypeTittle.contains("抽奖")){
                    Bundle bundle = new Bundle();
                    bundle.putString("source_page", "抽奖");
                    bundle.putString("title", "抽奖");
                    bundle.putString("url",Constants.LUCK_DRAW_URL);
                    IntentStart.star(mContext, HtmlActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", rbListAddress);
                    bundle.putInt("couponId", rbMode.getReceiveId());
                    IntentStart.star(mContext, CardInfoActivity.class, bundle);
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a previous end-of-list state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getPrizeList(0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: if the last item has receiveId 812, the next page is requested with
                // queryId 812. With an empty list no request is sent.
                if (hasNextMark) {
                    if (mLuckyInfoList != null) {
                        int index = mLuckyInfoList.size() - 1;
                        if (index >= 0) {
                            queryId = mLuckyInfoList.get(index).getReceiveId();
                            getPrizeList(queryId);
                        }
                    }
                } else {
                    refreshLayout.setNoMoreData(true);
                    showToast(getString(R.string.srl_footer_nothing));
                }
            }
        });
    }

    // 获取卡券列表
    private void getPrizeList(int queryId) {
        Map<String, Object> body = new HashMap<>();
        body.put("queryId", queryId);
        // Clearing before the request removes stale rows at once; the adapter may not exist yet on
        // the first call.
        if (queryId == 0) {
            mLuckyInfoList.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        body.put("queryType", 1);
        addDispose(AnchorImpl.api()
                .getPackageList(body)
                .compose(Convert.io_main())
                .subscribe(response -> {
                    // The same callback serves refresh and load-more, so both spinners are
                    // stopped.
                    state_layout.changePageState(MultipleStatusLayout1.PageState.NORMAL);
                    finishRefreshLayout();
                    ReplyCardInfoMode data = response.getData();
                    if (data != null) {
                        // Cleared again for the first page, so two first-page responses in flight
                        // (a refresh plus event 59) do not both append their rows.
                        if (queryId == 0)mLuckyInfoList.clear();
                        // addAll throws on a null list, so a non-null data must carry a coupon
                        // list.
                        mLuckyInfoList.addAll(data.getCardCouponInfoDTOS());
                        rbListAddress = data.getCardCouponUserAddressInfoVO();
                        // An empty result switches the page to the empty-state view instead of
                        // showing an empty list.
                        if (mLuckyInfoList!=null&&mLuckyInfoList.size()>0) adapter.notifyDataSetChanged();
                        else state_layout.setEmptyText("你还未领取任何票券").setImageResource(R.mipmap.image_no_card).changePageState(MultipleStatusLayout1.PageState.PACKAGE);
                        // Any value other than 1 ends paging and shows the no-more-data footer.
                        if (data.getHasNextMark() == 1) {
                            hasNextMark = true;
                        } else {
                            hasNextMark = false;
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        // A null data shows the empty state, with text from defaultEmpty given the
                        // server message and the fallback "你未领取卡券".
                        state_layout.setEmptyText(DataService.getInstance().defaultEmpty(response.getMsg(), "你未领取卡券")).setImageResource(R.mipmap.image_no_card).changePageState(MultipleStatusLayout1.PageState.PACKAGE);
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        finishRefreshLayout();
                        showToast("网络异常");
                        // Rows already loaded stay visible after a failed load-more; the empty
                        // state appears only when nothing is listed.
                        if (mLuckyInfoList==null||mLuckyInfoList.size()<=0)
                            state_layout.setEmptyText("系统玩儿命加载中, 请稍后再试!").setImageResource(R.mipmap.image_no_card).changePageState(MultipleStatusLayout1.PageState.PACKAGE);
                    }
                }));
    }

    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread, so the reload may touch views directly; every other
        // message id is ignored.
        if (event.getMsgId() == 59) getPrizeList(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init so the destroyed view receives no further events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
