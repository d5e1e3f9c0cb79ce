/*
 * Shows a paged list of gifts received in a chosen month inside a pull-to-refresh list. Creating
 * the view wires up the month picker and the list, and autoRefresh then starts the first load.
 * Refreshes and month picks call getRecords(true), which clears the shared itemList and restarts
 * paging; load-more calls getRecords(false) to append. Paging state lives in queryId and
 * hashNextMark, and requestSeq lets a reply be dropped when a newer refresh has started. The
 * adapter is handed itemList itself, so rows change when this fragment edits that list and calls
 * notifyDataSetChanged.
 */
package com.ixvodor.live.ui.myaccount;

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
import com.ixvodor.live.ui.myaccount.bean.GiftInfoList;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftFragment extends Fragment {


    private SmartRefreshLayout refreshLayout;
    /**
     * Same list instance the adapter renders; each edit here is followed by notifyDataSetChanged
     * so the RecyclerView stays in step with it.
     */
    List<GiftInfoList.MyreceiveGiftsInfoList> itemList = new ArrayList<>();
    private RecyclerView containerRcv;
    private GiftListRcvAdapter rcvAdapter;
    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * Sent with every request as the number of rows wanted per page.
     */
    private int pageSize = 20;
    /**
     * Cursor for the next page: 0 after a refresh, then the receiveGiftId of the last row
     * appended.
     */
    private int queryId = 0;
    private Handler mHandler = new Handler();
    /**
     * Month filter in yyyy-MM form sent to the server; set to the current month in iniView and
     * replaced by each picker choice.
     */
    private String month = "";
    /**
     * Copied from each applied reply; a load-more appends rows only while the saved value is
     * nonzero, so 0 ends paging until the next refresh.
     */
    private int hashNextMark = 0;
    /**
     * Counts refreshes, so a response to a request made before the latest refresh is not applied.
     */
    private int requestSeq = 0;


    private TextView fdm_time;//筛选时间
    private LinearLayout ll_fdm_time;
    private TimePickerView pvCustomTime;
    private RelativeLayout activity_rootview;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_records, container, false);
        iniView(view);
        initRecyclerView();
        return view;
    }

    private void iniView(View view) {

        ll_fdm_time = view.findViewById(R.id.ll_fdm_time);
        fdm_time = view.findViewById(R.id.fdm_time);
        containerRcv = view.findViewById(R.id.rcv_notify_friend_container);
        refreshLayout = view.findViewById(R.id.srl_refresh_layout);
        activity_rootview = view.findViewById(R.id.activity_rootview);
        // Must run after activity_rootview is found, because the picker is attached to it, and
        // before the click listeners below, which show the picker.
        initCustomTimePicker();
        fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });
        ll_fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });

        //获取当前时间
        month = TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM");
        // The label uses a year-month pattern with Chinese units while month uses yyyy-MM, so the
        // picker callback has to update both together.
        fdm_time.setText(TimeUtil.timestampToStr(System.currentTimeMillis(), "yyyy年MM月"));

    }

    private void initRecyclerView() {
        rcvAdapter = new GiftListRcvAdapter(getActivity(), itemList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApp.getInstance());
        containerRcv.setLayoutManager(linearLayoutManager);
        containerRcv.setAdapter(rcvAdapter);

        rcvAdapter.setOnItemClickListener(new GiftListRcvAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
        rcvAdapter.setOnItemLongClickListener(new GiftListRcvAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                getRecords(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                getRecords(false);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh fires the refresh listener, so the first page is loaded through
        // getRecords(true) rather than by a direct call.
        refreshLayout.autoRefresh();


    }

    /**
     * Builds a picker that shows only the year and month columns (only the first two flags in the
     * type array are true), ranges from a fixed start up to now and opens on the current date;
     * picking a value updates the label, sets month and reloads from the first page.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        /*起始日期*/
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 1 here selects the second month of the year.
        startDate.set(2015, 1, 1);
        /*终止日期*/
        Calendar endDate = Calendar.getInstance();
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                Log.i("onTimeSelect", date + "----");
                String format2 = format.format(date);
                fdm_time.setText(format2);

                SimpleDateFormat format13 = new SimpleDateFormat("yyyy-MM");
                month = format13.format(date);
                // Passing true resets the cursor and clears the list, so rows from the previous
                // month are not mixed with the new month's rows.
                getRecords(true);
            }
        }).setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDecorView(activity_rootview)// 非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时","分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, -20, -40, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setDividerColor(Color.parseColor("#7B7B7B"))
                .build();

    }


    /**
     * Builds the request from month, queryId, pageSize and the saved token and sends it through
     * MyAccountInfoImpl; the OnSuccess callbacks then close whichever indicator, refresh or
     * load-more, matches the refresh flag.
     */
    private void getRecords(boolean refresh) {

        // The OnSuccess wrapper is built from getActivity(), so no request is sent once the
        // fragment has no activity.
        if (getActivity() == null) {
            return;
        }

        // A refresh bumps requestSeq and clears the paging state and rows at once, before any
        // reply arrives, so the list empties straight away.
        if (refresh) {
            requestSeq++;
            queryId = 0;
            hashNextMark = 0;
            itemList.clear();
            rcvAdapter.notifyDataSetChanged();
        }
        // Example: a load-more is sent with seq 1, then the user picks a new month and requestSeq
        // becomes 2; when the older reply arrives, 1 != 2, so its rows are discarded.
        final int seq = requestSeq;


        Map<String, Object> map = new HashMap<>();

        map.put("month", month);
        map.put("queryId", queryId);
        map.put("pageSize", pageSize);

        String token = SignOutUtil.getToken();
        map.put("token", token);


        if (mMyAccountInfoImpl == null) {
            mMyAccountInfoImpl = new MyAccountInfoImpl();
        }
        mMyAccountInfoImpl.queryReceiveGiftsList(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String object) {


                Gson gson = new Gson();
                GiftInfoList giftInfoList = gson.fromJson(object, GiftInfoList.class);

                // The indicator is finished before the staleness check, so even a discarded reply
                // stops its own spinner.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (seq != requestSeq) {
                    return;
                }
                Log.e("getRecords", "--onSuccess--" + object);

                if (giftInfoList != null) {
                    if (giftInfoList.getData() != null) {
                        if (refresh) {
                            hashNextMark = giftInfoList.getData().getHashNextMark();

                            // The loop leaves queryId at the last row's id: rows with ids 50 down
                            // to 31 set queryId to 31, which the next load-more sends.
                            for (GiftInfoList.MyreceiveGiftsInfoList giftList : giftInfoList.getData().getReceiveGiftsInfoList()) {
                                itemList.add(giftList);
                                queryId = giftList.getReceiveGiftId();
                            }

                        } else {
                            // This tests the mark saved from the previous reply, not the one just
                            // received; once it is 0 the reply is ignored and nothing is appended.
                            if (hashNextMark == 0) {
                                // 没数据了
                            } else {
                                hashNextMark = giftInfoList.getData().getHashNextMark();


                                for (GiftInfoList.MyreceiveGiftsInfoList giftList : giftInfoList.getData().getReceiveGiftsInfoList()) {
                                    itemList.add(giftList);
                                    queryId = giftList.getReceiveGiftId();
                                }
                            }
                        }
                    }
                }
                // Notified even when nothing was added, so an empty list still redraws as the
                // adapter's placeholder row.
                rcvAdapter.notifyDataSetChanged();
                if (!refresh) {
                    // After a load-more, the list jumps to its last row.
                    containerRcv.scrollToPosition(itemList.size() - 1);
                }

            }

            @Override
            public void onFault(String textMsg) {
                // Paging state is left unchanged on failure, so the next load-more sends the same
                // queryId again.
                rcvAdapter.notifyDataSetChanged();
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }));

    }

}
