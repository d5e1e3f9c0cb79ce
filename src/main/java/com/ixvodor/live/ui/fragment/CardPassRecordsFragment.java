/*
 * A fragment showing the card usage record as a paged list with pull-to-refresh. getRecords(true)
 * resets the cursor and list, while getRecords(false) requests the page after the last item's
 * receiveId, with queryType 3 on the same endpoint CardFragment uses. When nothing can be shown,
 * the RecyclerView's adapter is swapped for an EmptyAdapter wrapping the real one. A month picker
 * can also be built, and picking a month reloads from the first page.
 */
package com.ixvodor.live.ui.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliFragment;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.ReplyCardCouponInfoDTOSMode;
import com.ixvodor.live.modle.ReplyCardInfoMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.CardUsedPassAdapter;
import com.ixvodor.live.ui.myaccount.EmptyAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用记录 页面
 */

public class CardPassRecordsFragment extends AliFragment {

    //时间选择器
    private TimePickerView pvCustomTime;

    //使用记录
    private List<ReplyCardCouponInfoDTOSMode> mLuckyInfoList = new ArrayList<>();
    private RecyclerView containerRcv;
    private CardUsedPassAdapter usedAdapter;

    private int pageSize = 10;
    /**
     * 0 requests the first page; otherwise it holds the receiveId of the last loaded item.
     */
    private int queryId = 0;
    /**
     * While true, load-more finishes immediately without a request; every refresh resets it to
     * false.
     */
    private boolean markLast = false;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout activity_rootview;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_use_record;
    }


    @Override
    public void init() {
        // Views and the adapter must exist before getRecords, which clears and notifies
        // usedAdapter.
        iniView(view);
        getRecords(true);
    }

    private void iniView(View v) {
        containerRcv = v.findViewById(R.id.rcv_notify_friend_container);
        refreshLayout = v.findViewById(R.id.srl_refresh_layout);
        activity_rootview = v.findViewById(R.id.activity_rootview);
        initRecyclerView();
    }

    /**
     * 使用记录
     */
    private void initRecyclerView() {
        usedAdapter = new CardUsedPassAdapter(getActivity(), mLuckyInfoList);
        // The layout manager is built with the application context from MyApp, not the fragment's
        // activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyApp.getInstance());
        containerRcv.setLayoutManager(mLayoutManager);
        containerRcv.setAdapter(usedAdapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getRecords(true);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getRecords(false);
        });

        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 时间选择器
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this range starts on 1 February 2015 and ends at the
        // current time.
        startDate.set(2015, 1, 1);
        Calendar endDate = Calendar.getInstance();
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                Log.i("onTimeSelect", date + "----");
                String chooseTime = sdf.format(date);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
                // The formatted month strings are not passed on; any selection simply reloads from
                // the first page.
                getRecords(true);
            }
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDecorView(activity_rootview)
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
     * 加载使用记录，refresh 为 true 时从头加载
     */
    private void getRecords(boolean refresh) {
        // Skips loading while the fragment has no activity.
        if(getActivity() == null) {
            return ;
        }

        // A refresh restarts from cursor 0 with an empty list before the request is sent.
        if (refresh) {
            markLast = false;
            queryId = 0;
            mLuckyInfoList.clear();
            usedAdapter.notifyDataSetChanged();
        } else {
            if (markLast) {
                refreshLayout.finishLoadMore();
                return;
            } else {
                // Example: a last item with receiveId 305 makes queryId 305. With an empty list,
                // queryId keeps its earlier value.
                if (mLuckyInfoList != null) {
                    int index = mLuckyInfoList.size() - 1;
                    if (index >= 0) {
                        queryId = mLuckyInfoList.get(index).getReceiveId();
                    }
                }
            }
        }

        Map<String, Object> body = new HashMap<>();
        body.put("queryId", queryId);
        body.put("queryType", 3);
        addDispose(AnchorImpl.api()
                .getPackageList(body)
                .compose(Convert.io_main())
                .subscribe(response -> {
                    LaLog.d("package数据获取成功-卡片历史记录");
                    ReplyCardInfoMode data = response.getData();
                    if (data != null) {
                        // Reads the queryId field at response time; for the first page, rows from
                        // another first-page response are dropped.
                        if (queryId == 0) mLuckyInfoList.clear();
                        if (data.getCardCouponInfoDTOS()!=null&&data.getCardCouponInfoDTOS().size()>0)
                            mLuckyInfoList.addAll(data.getCardCouponInfoDTOS());
                        else if (queryId == 0) {
                            mLuckyInfoList.clear();
                            containerRcv.setAdapter(new EmptyAdapter(usedAdapter, mContext));
                        }
                    }else if (mLuckyInfoList.size()==0){
                        containerRcv.setAdapter(new EmptyAdapter(usedAdapter, mContext));
                    }
                    // Notifies and finishes both spinners on every success, whichever path ran
                    // above.
                    usedAdapter.notifyDataSetChanged();
                    finishRefreshLayout();
                }, new InternetException() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LaLog.d("package数据获取失败-卡片历史记录");
                        // On failure, existing rows stay and the empty view appears only for an
                        // empty list.
                        if (mLuckyInfoList.size()<=0){
                            containerRcv.setAdapter(new EmptyAdapter(usedAdapter, mContext));
                            usedAdapter.notifyDataSetChanged();
                        }
                        finishRefreshLayout();
                    }
                }));
    }

    /**
     * Used by both refresh and load-more results, so both indicators are stopped.
     */
    private void finishRefreshLayout() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
