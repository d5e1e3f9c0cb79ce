/*
 * Lists the user's card and coupon usage records in a paged, pull-to-refresh list and lets gift
 * card rows be opened for detail. init binds the views, wires the adapter and refresh listeners,
 * then loads the first page; refresh, load-more and time-picker selection all lead into
 * getRecords. getRecords sends a cursor, queryId, taken from the last loaded row. Its success
 * handler appends rows to mLuckyInfoList, the list shared with CardUsedAdapter, or swaps in an
 * EmptyAdapter when nothing is loaded. The address info from the latest response is kept and
 * passed along when a gift card row is clicked.
 */
package com.ixvodor.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.ReplyCardCouponInfoDTOSMode;
import com.ixvodor.live.modle.ReplyCardInfoMode;
import com.ixvodor.live.modle.ReplycardCouponUserAddressInfoVOMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.ObtainCardInfoActivity;
import com.ixvodor.live.ui.adapter.CardUsedAdapter;
import com.ixvodor.live.ui.myaccount.EmptyAdapter;
import com.ixvodor.live.ui.myaccount.bean.ExchangeInfoList;
import com.ixvodor.live.utils.IntentStart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardUseRecordsFragment extends AliFragment {

    /**
     * Cleared on every refresh; the rows shown come from mLuckyInfoList instead.
     */
    List<ExchangeInfoList.MyExchangeInfoList> itemList = new ArrayList<>();
    private TimePickerView pvCustomTime;
    /**
     * Address info from the most recent successful response that had data; null until then, and
     * forwarded as is to ObtainCardInfoActivity.
     */
    private ReplycardCouponUserAddressInfoVOMode rbListAddress;
    private CardUsedAdapter usedAdapter;
    /**
     * Handed to CardUsedAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ReplyCardCouponInfoDTOSMode> mLuckyInfoList = new ArrayList<>();
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the receiveId of the last row
     * already loaded.
     */
    private int queryId = 0;
    /**
     * When true, load-more ends the spinner and returns without a request; refresh resets it to
     * false.
     */
    private boolean markLast = false;
    private RecyclerView containerRcv;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout activity_rootview;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_use_record;
    }

    @Override
    public void init() {
        // Views must be bound before getRecords runs, since its callbacks touch refreshLayout and
        // containerRcv.
        iniView(view);
        getRecords(true);
    }

    private void iniView(View view) {
        containerRcv = view.findViewById(R.id.rcv_notify_friend_container);
        refreshLayout = view.findViewById(R.id.srl_refresh_layout);
        activity_rootview = view.findViewById(R.id.activity_rootview);
        initRecyclerView();
    }

    private void initRecyclerView() {
        usedAdapter = new CardUsedAdapter(getActivity(), mLuckyInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApp.getInstance());
        containerRcv.setLayoutManager(linearLayoutManager);
        containerRcv.setAdapter(usedAdapter);
        // A row opens the detail screen only when its status is 2 and its coupon type contains the
        // gift wording; an empty type returns early, and any exception is caught and printed
        // inside the click.
        usedAdapter.setListClickListener(new CardUsedAdapter.ListClickListener() {
            @Override
            public void onListClick(int pos, ReplyCardCouponInfoDTOSMode mode) {
                try {
                    String rewardName = mode.getCouponType();
                    if (TextUtils.isEmpty(rewardName)) {
                        return;
                    }
                    if (mode.getStatus() == 2 && rewardName.contains("礼品")) {//只有状态为2的礼品卡才能查看
                        Bundle bundle = new Bundle();
                        // rbListAddress may still be null here if no response with data has
                        // arrived yet; the row's receiveId travels under the key couponId.
                        bundle.putSerializable("address", rbListAddress);
                        bundle.putInt("couponId", mode.getReceiveId());
                        IntentStart.star(mContext, ObtainCardInfoActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //下拉刷新上拉加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from queryId 0.
                getRecords(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more continues from the last row's receiveId.
                getRecords(false);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    private void initCustomTimePicker() {
        // The picker shows only year and month columns, ranges from a fixed start year up to now,
        // and opens on the current date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 1, 1);
        Calendar endDate = Calendar.getInstance();
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
                Log.i("onTimeSelect", date + "----");
                monthFormat.format(date);
                new SimpleDateFormat("yyyy-MM");

                // Any selection reloads the list from the first page.
                getRecords(true);
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)//注：根据情况来确定是否使用
                .setDecorView(activity_rootview)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, -20, -40, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#7B7B7B"))
                .build();

    }

    /**
     * Loads one page of records; clearList true starts over from queryId 0, while false continues
     * after the last loaded row.
     */
    private void getRecords(boolean clearList) {
        // Skips the request once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        if (clearList) {//是否刷新
            markLast = false;
            queryId = 0;
            // mLuckyInfoList is not cleared here but in the success handler, so old rows stay
            // visible until the new first page arrives.
            itemList.clear();
        } else {
            //加载更多
            if (markLast) {
                refreshLayout.finishLoadMore();
                return;
            }
            if (mLuckyInfoList != null) {
                // The last row's receiveId becomes the cursor: with three rows whose last
                // receiveId is 57, the request carries queryId 57; with no rows, queryId keeps its
                // current value.
                int firstIndex = mLuckyInfoList.size() - 1;
                if (firstIndex >= 0) {//小于零是说明数据为空，第一次刷新
                    queryId = mLuckyInfoList.get(firstIndex).getReceiveId();
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("queryId", queryId);
        // queryType is fixed at 2 for every request from this screen.
        map.put("queryType", 2);

        // The subscription goes through addDispose, and both the success and error callbacks end
        // the refresh and load-more spinners.
        addDispose(AnchorImpl.api().getPackageList(map)
                .compose(Convert.io_main())
                .subscribe(bean -> {
                    finishRefreshLayout();
                    ReplyCardInfoMode data = bean.getData();
                    if (data != null) {
                        // queryId 0 marks a first-page response, so the old rows are dropped only
                        // at this point.
                        if (queryId == 0) {//说明是刷新的 清空数据列表
                            mLuckyInfoList.clear();
                        }
                        if (data.getCardCouponInfoDTOS() != null && data.getCardCouponInfoDTOS().size() > 0) {
                            mLuckyInfoList.addAll(data.getCardCouponInfoDTOS());
                        } else {
                            // An empty page keeps the loaded rows; the empty view wrapping
                            // usedAdapter appears only when nothing is loaded.
                            if (mLuckyInfoList.size() == 0) {
                                // Once set, the EmptyAdapter stays on containerRcv; later notifies
                                // go to usedAdapter, which it wraps.
                                containerRcv.setAdapter(new EmptyAdapter(usedAdapter, mContext));
                            }
                        }
                        // Replaced on each response that has data, even when the new value is
                        // null.
                        rbListAddress = data.getCardCouponUserAddressInfoVO();
                    } else {
                        if (mLuckyInfoList.size() == 0) {
                            containerRcv.setAdapter(new EmptyAdapter(usedAdapter, mContext));
                        }
                    }
                    // Needed because mLuckyInfoList is changed in place.
                    usedAdapter.notifyDataSetChanged();
                }, new InternetException() {
                    @Override
                    public void onError(int i, String s) {
                        LaLog.d("package数据获取失败-卡片历史记录");
                        // On failure, loaded rows are kept; the empty view appears only when
                        // nothing has been loaded.
                        if (mLuckyInfoList.size() <= 0) {//数据为空才显示默认图
                            containerRcv.setAdapter(new EmptyAdapter(usedAdapter, mContext));
                            usedAdapter.notifyDataSetChanged();
                        }
                        finishRefreshLayout();

                    }

                }));
    }

    //结束刷新和加载
    private void finishRefreshLayout() {
        // Both are ended because the same handler serves refresh and load-more requests.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
