/*
 * Shows one month's withdrawal records in a pull-to-refresh list that pages forward with a cursor.
 * Picking a month, pulling down, and the automatic refresh at start all call getRecords with
 * refresh on. That call clears the shared list and restarts from cursor 0, while loading more
 * sends the id of the last record received. Responses append to the list the adapter also holds
 * and then redraw it. A generation counter drops responses to requests sent before the latest
 * refresh, and an end flag stops load-more requests once a page comes back empty.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.jasonutil.util.UtilTool;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.myaccount.bean.WithdrawInfoList;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * - 提现-记录
 */
public class DrawMoneyRecordsFragment extends Fragment {

    private TextView fdm_time;
    private LinearLayout ll_fdm_time;
    private RecyclerView containerRcv;
    private DrawMoneyListRcvAdapter rcvAdapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout activity_rootview;
    /**
     * 时间选择器
     */
    private TimePickerView pvCustomTime;

    private Handler mHandler = new Handler();
    /**
     * This is the same list object the adapter holds, so every change here needs a notify call on
     * rcvAdapter before it shows.
     */
    List<WithdrawInfoList.MyWithdrawInfoList> itemList = new ArrayList<WithdrawInfoList.MyWithdrawInfoList>();

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();

    /**
     * 分页长度
     */
    private int pageSize = 10;
    /**
     * 当前页码 ID
     */
    private int queryId = 0;

    /**
     * 查询月份
     */
    private String month = "";

    /**
     * true-数据载入完毕
     */
    private boolean markLast = false;

    /**
     * Raised on every refresh; responses to requests from before it are not applied.
     */
    private int requestGen = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draw_money_records, container, false);
        // iniView has to run first: initRecyclerView ends with autoRefresh, whose request reads
        // the month and views that iniView sets up.
        iniView(view);
        initRecyclerView();

        return view;
    }

    private void iniView(View view) {

        /**
         * 初始化控件
         */
        ll_fdm_time = (LinearLayout) view.findViewById(R.id.ll_fdm_time);
        fdm_time = (TextView) view.findViewById(R.id.fdm_time);
        containerRcv = (RecyclerView) view.findViewById(R.id.rcv_notify_friend_container);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh_layout);
        // The root is looked up before initCustomTimePicker runs, because the picker is attached
        // to it as its decor view.
        activity_rootview = (RelativeLayout) view.findViewById(R.id.activity_rootview);

        // 1. 初始化时间选择器
        initCustomTimePicker();

        // The label and its container both open the same picker, which already exists because
        // initCustomTimePicker ran just above.
        fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择年月
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();

            }
        });

        ll_fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择年月
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });

        // The query month and the label both start at the current month, in the same two formats
        // the picker callback later writes.
        month = TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM");
        fdm_time.setText(TimeUtil.timestampToStr(System.currentTimeMillis(), "yyyy年MM月"));
    }

    private void initRecyclerView() {
        // The adapter keeps itemList itself, so getRecords only edits this list and calls
        // notifyDataSetChanged.
        rcvAdapter = new DrawMoneyListRcvAdapter(getActivity(), itemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApp.getInstance());
        containerRcv.setLayoutManager(layoutManager);
        containerRcv.setAdapter(rcvAdapter);//设置Adapter
        rcvAdapter.setOnItemClickListener(new DrawMoneyListRcvAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    // The position indexes itemList directly; the try catches a position that no
                    // longer exists, such as after a refresh has cleared the list.
                    WithdrawInfoList.MyWithdrawInfoList myWithdrawInfoList = itemList.get(position);
                    Intent intent = new Intent(getActivity(), MyaccountDetailsActivity.class);
                    intent.putExtra("FROM", 1);
                    intent.putExtra("ID",myWithdrawInfoList.getWithdrawId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rcvAdapter.setOnItemLongClickListener(new DrawMoneyListRcvAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        // Pull-down starts a fresh query from cursor 0, and pull-up fetches the page after the
        // current cursor.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecords(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecords(false);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Shows the refresh animation and triggers the refresh listener set above, which makes the
        // first getRecords(true) call.
        refreshLayout.autoRefresh();
    }

    public static int getYear() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    /**
     * @return 值 1-12
     */
    public static int getMonth() {
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 and December gives 11 + 1 = 12.
        return date.get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.DAY_OF_MONTH);
    }


    private void initCustomTimePicker() {

        // These three values feed only the log line below; the picker's range and initial
        // selection come from the Calendar objects that follow.
        int cyear = 2020;
        int cmonth = 12;
        int cday = 28;

        Log.e("initCustomTimePicker", cyear + "---" + cmonth + "---" + cday);
        Log.e("initCustomTimePicker", getYear() + "---" + getMonth() + "---" + getDay());

        Calendar currentTime = Calendar.getInstance();

        Calendar startTime = Calendar.getInstance();
        // Calendar months start at 0, so month argument 1 means February here; the time of day
        // keeps the current value.
        startTime.set(2015, 1, 1);

        // Left at the current instant, so no month after the present one can be chosen.
        Calendar endTime = Calendar.getInstance();

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
                Log.i("onTimeSelect", date + "----");
                String dateStr = dateFormat.format(date);
                fdm_time.setText(dateStr);

                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");
                // The label gets the display pattern and the query gets "yyyy-MM"; any pick then
                // restarts from the first page of the new month, dropping what was loaded for the
                // old one.
                month = dateFormat2.format(date);

                // 2. 拉取月度详情
                getRecords(true);
            }
        }).setRangDate(startTime, endTime).setDate(currentTime)
                .setDecorView(activity_rootview)
                .setContentTextSize(20)//设置滚轮文字大小
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "日", "时", "分", "秒")//设置空字符串以隐藏单位提示   hide label
                .setLineSpacingMultiplier(1.2f)//设置两横线上下间隔
                .setTextXOffset(0, 0, 0, -20, -40, -40)  //设置x轴偏移量
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#7B7B7B"))
                .build();
    }


    /**
     * 提现记录
     */
    private void getRecords(boolean refreshDown) {
        // Returns early when the fragment has no activity, because the response wrapper is built
        // with getActivity().
        if (getActivity() == null) return;
        // A refresh resets the cursor and end flag and empties the list. The emptied list is drawn
        // at once.
        if (refreshDown) {
            // Raising the generation makes any response still in flight from an earlier request be
            // ignored when it arrives.
            requestGen++;
            markLast = false;
            queryId = 0;
            itemList.clear();
            rcvAdapter.notifyDataSetChanged();

        } else {
            // Once a page has come back empty, further pull-ups only close the indicator and send
            // no request.
            if (markLast) {
                refreshLayout.finishLoadMore();
                return;
            }
        }

        // queryId acts as a cursor, not a page number: 0 for the first page, otherwise the
        // withdrawal id of the last record already appended.
        Map<String, Object> params = new HashMap<>();
        /** 查询月份 */
        params.put("month", month);
        /** 当前页码 ID */
        params.put("queryId", queryId);
        /** 分页长度 */
        params.put("pageSize", pageSize);
        String token = SignOutUtil.getToken();
        params.put("token", token);
        Log.e("getRecords", "--month--" + month);
        // Captures the generation at send time so the response can be compared with the field's
        // value when it arrives.
        final int gen = requestGen;

        if (mMyAccountInfoImpl == null) {
            mMyAccountInfoImpl = new MyAccountInfoImpl();
        }
        mMyAccountInfoImpl.queryWithdrawList(params, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The indicator is closed before the generation check, so even a dropped response
                // still ends its refresh or load-more spinner.
                if (refreshDown) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A newer refresh has cleared the list and reset the cursor since this request
                // left, so its records are discarded.
                if (gen != requestGen) return;
                Gson gson = new Gson();
                WithdrawInfoList income = gson.fromJson(json, WithdrawInfoList.class);
                if (income != null) {
                    // The end flag is set only when the response carries no entries; a page
                    // shorter than pageSize does not set it, so the next pull-up makes one more
                    // request.
                    if (income.getData() == null) {
                        markLast = true;
                    } else if (income.getData().getWithdrawInfoList()== null){
                        markLast = true;
                    } else if (income.getData().getWithdrawInfoList().size() < 1) {
                        markLast = true;
                    }
                    if (income.getData() != null && income.getData().getWithdrawInfoList() != null && income.getData().getWithdrawInfoList().size() > 0) {
                        for (WithdrawInfoList.MyWithdrawInfoList data: income.getData().getWithdrawInfoList()) {
                            itemList.add(data);
                            // The cursor ends as the id of the last record in this page, and the
                            // next load-more sends it as queryId.
                            queryId = data.getWithdrawId();
                        }
                    }
                } else {
                    // A body that parses to null is treated as the end of the data.
                    markLast = true;
                    refreshLayout.finishRefresh();
                }
                rcvAdapter.notifyDataSetChanged();
                if (!refreshDown) {
                    // After a load-more, scrolls so the last appended record is in view.
                    containerRcv.scrollToPosition(itemList.size() - 1);
                }
            }

            @Override
            public void onFault(final String msg) {
                // On failure the list, cursor and end flag stay as they were, so pulling up again
                // resends the same cursor.
                rcvAdapter.notifyDataSetChanged();
                if (refreshDown) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }));
    }


}
