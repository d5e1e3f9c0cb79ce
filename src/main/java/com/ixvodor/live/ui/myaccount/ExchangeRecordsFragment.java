/*
 * Lists the user's exchange records for one chosen month, loaded page by page into a RecyclerView
 * inside a pull-to-refresh layout. A pull-down refresh, or choosing a month in the year/month
 * picker, clears the list and loads the first page; pulling up loads the next page. Paging uses a
 * cursor: queryId, which is the id of the last loaded record, plus pageSize. A generation counter
 * discards responses from before the latest refresh. itemList is the same list the adapter draws,
 * so each change to it is followed by a notify call. Tapping a row opens its details screen.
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
import com.ixvodor.live.ui.myaccount.bean.ExchangeInfoList;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeRecordsFragment extends Fragment {

    private Handler mHandler = new Handler();
    List<ExchangeInfoList.MyExchangeInfoList> itemList = new ArrayList<>();
    private ExchangeListRcvAdapter rcvAdapter;
    private RecyclerView containerRcv;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout activity_rootview;

    private LinearLayout ll_fdm_time;
    private TextView fdm_time;
    private TimePickerView pvCustomTime;

    private MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * Number of records asked for per request; it is sent to the server and not used to decide
     * when paging ends.
     */
    private int pageSize = 10;
    //记录最后一条兑换记录的ID
    private int queryId = 0;
    private String month = "";

    /**
     * Set once a page comes back empty or unreadable; load-more then only stops its indicator
     * until the next refresh clears it.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_records, container, false);
        iniView(view);
        initRecyclerView();
        return view;
    }

    private void iniView(View view) {
        ll_fdm_time = (LinearLayout)view.findViewById(R.id.ll_fdm_time);
        fdm_time = (TextView)view.findViewById(R.id.fdm_time);
        containerRcv = (RecyclerView)view.findViewById(R.id.rcv_notify_friend_container);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.srl_refresh_layout);
        // activity_rootview must be found before initCustomTimePicker runs, because the picker is
        // attached to it as its decor view.
        activity_rootview = (RelativeLayout)view.findViewById(R.id.activity_rootview);

        initCustomTimePicker();
        fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });
        ll_fdm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTool.closeKeybord(getActivity());
                pvCustomTime.show();
            }
        });

        // month, the request parameter, uses "yyyy-MM", while the label uses a separate display
        // pattern; both start at the current month.
        month = TimeUtil.timeStamp2Date(System.currentTimeMillis(),"yyyy-MM");
        fdm_time.setText(TimeUtil.timestampToStr(System.currentTimeMillis(),"yyyy年MM月"));
    }

    private void initRecyclerView() {
        // The adapter receives itemList itself, so the fragment's later clear and add calls change
        // what it draws.
        rcvAdapter = new ExchangeListRcvAdapter(getActivity(), itemList);

        /**这个管理者（LayoutManager）就是用来约束RecyclerView的行为的。
         * 布局管理器把要展示给用户的数据加载出来，然后配合RecyclerView调整子View的位置。*/
        LinearLayoutManager manager = new LinearLayoutManager(MyApp.getInstance());

        containerRcv.setLayoutManager(manager);
        containerRcv.setAdapter(rcvAdapter);

        //点击事件监听
        rcvAdapter.setOnItemClickListener(new ExchangeListRcvAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    // FROM 2 and the tapped record's exchangeId tell MyaccountDetailsActivity what
                    // to load; a failure here, such as an out-of-range position, is only printed.
                    Intent intent = new Intent(getActivity(), MyaccountDetailsActivity.class);
                    intent.putExtra("FROM", 2);
                    intent.putExtra("ID",itemList.get(position).getExchangeId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //长按事件监听
        rcvAdapter.setOnItemLongClickListener(new ExchangeListRcvAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position) {
            }
        });

        //上拉加载下拉刷新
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
        // Starts the refresh animation and fires onRefresh, which makes the first getRecords(true)
        // call.
        refreshLayout.autoRefresh();
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so month 1 is February; selection runs from there up to
        // the current date.
        startDate.set(2015,1,1);
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date updates both the label and the month parameter, then a full
                // refresh reloads from the first page.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                Log.i("onTimeSelect",date+"----");
                String time = format.format(date);
                fdm_time.setText(time);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM");
                month = format1.format(date);
                getRecords(true);
            }
        })

                .setRangDate(startDate,endDate)
                .setDate(selectedDate)
                .setDecorView(activity_rootview)
                .setContentTextSize(20)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, -20, -40, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#7B7B7B"))
                .build();
    }

    /**
     * When refresh is true, restarts paging from the first page; when false, fetches the page
     * after queryId.
     */
    private void getRecords(final boolean refresh) {

        // Once the fragment is detached there is no activity for the callback, so the request is
        // not sent.
        if(getActivity() == null){
            return;
        }

        if (refresh) {
            // Raising requestGen before the new request makes any response still pending from an
            // earlier request stale, so it is discarded.
            requestGen++;
            markLast = false;
            queryId = 0;
            // The list is emptied at once, so the placeholder row shows while the first page
            // loads.
            itemList.clear();
            rcvAdapter.notifyDataSetChanged();
        } else {
            if(markLast){
                refreshLayout.finishLoadMore();
                return;
            }
        }
        //创建Map集合
        Map<String, Object> map = new HashMap<>();
        map.put("month", month);
        map.put("queryId", queryId);
        map.put("pageSize",pageSize);
        String token = SignOutUtil.getToken();

        map.put("token",token);
        // The generation is captured now and compared on success to see whether a newer refresh
        // has happened since.
        final int gen = requestGen;

        //回调监听器
        if(mMyAccountInfoImpl == null){
            mMyAccountInfoImpl = new MyAccountInfoImpl();
        }
        mMyAccountInfoImpl.queryExchangeList(map, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {

            //请求成功以后的回调
            @Override
            public void onSuccess(String serverData) {
                Log.e("getRecords","--onSuccess--"+serverData);

                // 隐藏刷新
                if (refresh) {
                    // The indicator is stopped even for a stale response, so the pull gesture
                    // never stays stuck spinning.
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                if (gen != requestGen) return;

                ExchangeInfoList authCenteroBean = new Gson().fromJson(serverData, ExchangeInfoList.class);
                // A null body, missing data or a missing list ends paging, and so does an empty
                // list. A short page, for example 3 records when pageSize is 10, does not end it;
                // the next load-more that returns nothing does.
                if (authCenteroBean!=null){
                    //如果返回的是空或者条目为空,不再加载更多
                    if(authCenteroBean.getData()==null || authCenteroBean.getData().getExchangeInfoList()==null){
                        markLast = true;
                    } else {
                        if(authCenteroBean.getData().getExchangeInfoList().size()<1){
                            markLast = true;
                        }
                        for (ExchangeInfoList.MyExchangeInfoList dataBean : authCenteroBean.getData().getExchangeInfoList()) {
                            Log.e("getRecords","--onSuccess--4"+serverData);
                            itemList.add(dataBean);
                            // queryId ends as the id of the last record in the page: a page with
                            // ids 30 and then 21 leaves 21 as the cursor for the next request.
                            queryId = dataBean.getExchangeId();
                        }
                    }
                }else{
                    markLast = true;
                }
                rcvAdapter.notifyDataSetChanged();

                if(!refresh){
                    // After a load-more the list jumps to its last row, for example index 19 once
                    // 20 records are loaded.
                    containerRcv.scrollToPosition(itemList.size() - 1);
                }
            }
            //请求失败的回调
            @Override
            public void onFault(String errorString) {
                // A failure leaves queryId and markLast unchanged, so the next load-more asks for
                // the same page again.
                rcvAdapter.notifyDataSetChanged();
                // 隐藏刷新
                if (refresh) {
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                Log.e("getRecords","--onFault--"+errorString);
            }
        }));
    }
}
