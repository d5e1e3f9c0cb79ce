/*
 * Shows one month of lucky-draw records in a paged, pull-to-refresh list and opens a detail screen
 * when a record is tapped. View setup fills in the current month, builds a year-month picker and
 * attaches the shared itemList to LuckyInfoListRcvAdapter; autoRefresh then starts the first
 * getRecords(true). Each request sends the month, a queryId cursor, pageSize and sourceType along
 * with the user's token. A refresh resets the cursor and the list, while a load-more continues
 * from the last received luckyId until an empty page sets markLast. Picking a new month rewrites
 * the label and the month string, then reloads from the first page.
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
import com.ixvodor.live.ui.myaccount.bean.LuckyInfoList;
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
 * Page state lives between calls to getRecords: itemList is the same list the adapter renders,
 * queryId is the paging cursor, and markLast stops further load-more requests.
 */
public class LuckDrawRecordsFragment extends Fragment {
    private TextView fdm_time;
    private LinearLayout ll_fdm_time;
    private Handler mHandler = new Handler();
    private RelativeLayout activity_rootview;
    private RecyclerView containerRcv;
    private SmartRefreshLayout refreshLayout;
    List<LuckyInfoList.MyluckyInfoList> itemList = new ArrayList<>();
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * Defaults to 1 when no arguments are given. onCreate replaces it from the bundle written by
     * newInstance, and it is sent both as a request parameter and to the detail screen.
     */
    private int sourceType = 1;
    /**
     * Requested page size. The end of data is detected only by an empty page, not by a page
     * shorter than this.
     */
    private int pageSize = 20;
    /**
     * Paging cursor: 0 asks for the first page, and afterwards it holds the luckyId of the last
     * appended item.
     */
    private int queryId = 0;
    private LuckyInfoListRcvAdapter rcvAdapter;
    /**
     * Stores sourceType under the "sourceType" key so onCreate can read it back, including after
     * the fragment is re-created.
     */
    public static LuckDrawRecordsFragment newInstance(int sourceType) {
        LuckDrawRecordsFragment luckDrawRecordsFragment = new LuckDrawRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sourceType",sourceType);
        luckDrawRecordsFragment.setArguments(bundle);
        return luckDrawRecordsFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            sourceType = getArguments().getInt("sourceType",1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_luck_draw_records, container, false);
        // iniView must run before initRecyclerView because it finds the refresh layout and list,
        // sets month and builds the picker, all of which the autoRefresh in initRecyclerView
        // relies on.
        iniView(inflate);
        initRecyclerView();
        return inflate;
    }
    private void iniView(View v) {
        ll_fdm_time = (LinearLayout) v.findViewById(R.id.ll_fdm_time);
        fdm_time = (TextView) v.findViewById(R.id.fdm_time);
        containerRcv = (RecyclerView) v.findViewById(R.id.rcv_notify_friend_container);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.srl_refresh_layout);
        activity_rootview = (RelativeLayout) v.findViewById(R.id.activity_rootview);

        // Built after activity_rootview is found, because the picker uses it as its decor view;
        // both click listeners below assume pvCustomTime is already set.
        initCustomTimePicker();
        fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });
        // The whole time row and its text both hide the keyboard and open the same picker.
        ll_fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });
        // month holds the yyyy-MM form sent as luckyDate, while the label shows year and month
        // with Chinese unit characters; both start at the current month.
        month = TimeUtil.timeStamp2Date(System.currentTimeMillis(),"yyyy-MM");
        fdm_time.setText(TimeUtil.timestampToStr(System.currentTimeMillis(),"yyyy年MM月"));
    }
    private void initRecyclerView() {
        rcvAdapter = new LuckyInfoListRcvAdapter(getActivity(), itemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApp.getInstance());
        containerRcv.setLayoutManager(linearLayoutManager);
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setOnItemClickListener(new LuckyInfoListRcvAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // An exception during lookup or launch is printed and the click is ignored.
                try{
                    Intent luckDrawDetailsActivity = new Intent(getActivity(),LuckDrawDetailsActivity.class);
                    luckDrawDetailsActivity.putExtra("sourceType",sourceType);
                    // FROM is 1 for a winning record (luckyResult exactly "1") and 0 for any other
                    // value, including null.
                    if ("1".equals(itemList.get(position).getLuckyResult())) {
                        luckDrawDetailsActivity.putExtra("FROM",1);
                    }else {
                        luckDrawDetailsActivity.putExtra("FROM",0);
                    }
                    // The detail screen receives the record's luckyId as ID, together with
                    // sourceType.
                    luckDrawDetailsActivity.putExtra("ID",itemList.get(position).getLuckyId());
                    startActivity(luckDrawDetailsActivity);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // The adapter consumes long presses, but this listener does nothing with them.
        rcvAdapter.setOnItemLongClickListener(new LuckyInfoListRcvAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position) {
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads the selected month from the first page; pull-up appends the
                // next page.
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
        // Fires onRefresh, so the first page loads as soon as the view is created.
        refreshLayout.autoRefresh();
    }
    private TimePickerView pvCustomTime;

    /**
     * Builds a year-and-month picker limited to the range from a start in 2015 up to the current
     * time, initially showing now.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015,1,1);
        Calendar endDate = Calendar.getInstance();
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // On confirm, the label and month are rewritten from the chosen date and the list
                // reloads from the first page. Only year and month columns are enabled by setType,
                // so neither string depends on a day or time.
                SimpleDateFormat y = new SimpleDateFormat("yyyy年MM月");
                Log.i("onTimeSelect", date + "----");
                String format = y.format(date);
                fdm_time.setText(format);
                SimpleDateFormat y1 = new SimpleDateFormat("yyyy-MM");
                month = y1.format(date);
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#7B7B7B"))
                .build();

    }
    /**
     * Empty until iniView sets it to the current month.
     */
    private String month = "";
    /**
     * Set when a response had no data, no list or an empty list. Each refresh clears it; while it
     * is set, load-more finishes immediately without sending a request.
     */
    private boolean markLast = false;
    // Raised on every refresh. A response whose request was sent before the latest refresh is
    // not applied to the list.
    private int requestSeq = 0;
    /**
     * Loads one page for month. refresh=true clears the list, resets queryId and markLast, and
     * raises requestSeq before sending. refresh=false sends queryId as the cursor unless markLast
     * is set. Returns early when the fragment has no activity.
     */
    private void getRecords(boolean refresh){
        if (getActivity() == null) {
            return;
        }
        if (refresh) {
            markLast = false;
            queryId = 0;
            itemList.clear();
            // Notifying right after the clear shows the empty placeholder row while the request is
            // in flight.
            rcvAdapter.notifyDataSetChanged();
            requestSeq++;
        }else {
            if (markLast) {
                refreshLayout.finishLoadMore();
                return;
            }
        }

        Map<String, Object> parmas = new HashMap<>();
        parmas.put("luckyDate",month);
        parmas.put("queryId", queryId);
        parmas.put("pageSize", pageSize);
        parmas.put("sourceType", sourceType);
        final String token = SignOutUtil.getToken();
        // Captured per request. For example, a load-more sent at seq 1 that returns after a month
        // change has raised requestSeq to 2 is dropped.
        final int seq = requestSeq;
        parmas.put("token", token);
        if (mMyAccountInfoImpl == null) {
            mMyAccountInfoImpl = new MyAccountInfoImpl();
        }
        mMyAccountInfoImpl.querluckyInfoList(parmas,new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String s1) {
                Log.e("queryExchangeList11", "--onSuccess--" + s1);

                // The indicator is finished before the sequence check, so even a stale response
                // stops its own spinner.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (seq != requestSeq) {
                    return;
                }
                // A null body, null data, null list or empty list each end paging through
                // markLast.
                LuckyInfoList luckyInfoList = new Gson().fromJson(s1, LuckyInfoList.class);
                if (null !=luckyInfoList) {
                    if (null==luckyInfoList.getData()) {
                        markLast = true;
                    } else if (null==luckyInfoList.getData().getLuckyInfoList()) {
                        markLast = true;
                    } else {
                        // A short page still allows one more request; only an empty page marks the
                        // end.
                        if (luckyInfoList.getData().getLuckyInfoList().size() < 1) {
                            markLast = true;
                        }
                        // Items are appended in response order, and queryId ends at the last
                        // item's luckyId. For example, a page ending with luckyId 512 makes the
                        // next load-more send queryId 512.
                        for (LuckyInfoList.MyluckyInfoList item : luckyInfoList.getData().getLuckyInfoList()) {
                            Log.e("querluckyInfoList", "--onSuccess--4" + s1);
                            itemList.add(item);
                            queryId = item.getLuckyId();
                        }
                    }
                }else {
                    markLast = true;
                }
                rcvAdapter.notifyDataSetChanged();
                if (!refresh) {
                    // After a load-more the list jumps to its last row so the new items are in
                    // view.
                    containerRcv.scrollToPosition(itemList.size()-1);
                }
            }

            @Override
            public void onFault(String s) {
                // Failures leave the list, queryId and markLast unchanged and skip the requestSeq
                // check, so they only redraw and stop the indicator that started the request.
                rcvAdapter.notifyDataSetChanged();
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                Log.e("queryExchangeList", "--onFault--" + s);
            }
        }));

    }
}
