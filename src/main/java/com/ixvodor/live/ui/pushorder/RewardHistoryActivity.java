/*
 * Shows a paged list of reward records for one month, with that month's income and spending totals
 * above the list. init builds the month picker, sets up the list, starts a full load and then
 * attaches listeners. Every request goes through loadData, and its callback passes the result to
 * loadSuccess or loadError. Those methods share the page counter and update the status layout, the
 * refresh layout and the adapter. Choosing a month stores it in date and starts a new full load.
 */
package com.ixvodor.live.ui.pushorder;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.RewardHistoryInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.pushorder.adapter.RewardHistoryAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.beltavo.voicebase.utils.ListUtils;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.TimeUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RewardHistoryActivity extends BaseActivity implements OnTimeSelectListener {

    /**
     * These fields are package-private because the view injector in this package assigns them
     * directly.
     */
    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    TextView arhBtDate;
    TextView arhTvIncomeCoin;
    TextView arhTvExpendCoin;
    RecyclerView arhRlv;
    MultipleStatusLayout arhStatusLayout;
    SmartRefreshLayout arhFreshLayout;
    RelativeLayout arhRootView;

    private AnchorImpl anchorImpl = new AnchorImpl();
    /**
     * Page to request next. Reset to 1 when a full load or refresh succeeds, and advanced only when
     * the server reports another page.
     */
    private int pageNo = 1;
    /**
     * The queried month starts as the current month in yyyy-MM form and is replaced only in
     * onTimeSelect.
     */
    private String date = TimeUtil.dateToStr(new Date(), "yyyy-MM");
    private TimePickerView pvCustomTime;
    /**
     * This holds the callback of the latest request, so the next loadData call or onDestroy can
     * dispose of it.
     */
    private OnSuccess onSuccess;
    private RewardHistoryAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_history;
    }

    @Override
    protected void init() {
        // The order matters: the picker, the adapter and the first load are set up before
        // initListener, whose listeners use pvCustomTime and register on adapter.
        initCustomTimePicker();
        initView();
        loadData(1);
        initListener();
    }


    private void initView() {
        titleText.setText("打赏记录");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        arhRlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RewardHistoryAdapter(R.layout.item_reward_history, null);
        arhRlv.setAdapter(adapter);

    }


    /**
     * loadType 1 is a full load that drives the status layout, 2 is pull-to-refresh and 3 is
     * load-more. Each type uses the same 15-record request and the same two callbacks.
     */
    private void loadData(int loadType) {
        if (onSuccess != null)
            onSuccess.dispose();
        if (loadType == 1) {
            arhStatusLayout.changePageState(MultipleStatusLayout.PageState.LOADING);
            arhFreshLayout.setNoMoreData(false);
        }
        // Only load-more asks for pageNo; other loads ask for page 1. Example: the first load gets
        // page 1 with a next-page mark of 1, so pageNo becomes 2. The next load-more then requests
        // page 2.
        final int requestPage = loadType == 3 ? pageNo : 1;
        Map<String, Object> data = new HashMap<>();
        data.put("rewardDate", getDate());
        data.put("pageNo", requestPage);
        data.put("pageSize", 15);
        onSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadError(errMsg, loadType);
            }

            @Override
            public void onSuccess(String res) {
                NetJsonBean<RewardHistoryInfo> bean = (NetJsonBean<RewardHistoryInfo>) GsonTool.json2Bean(res, new TypeToken<NetJsonBean<RewardHistoryInfo>>() {
                }.getType());
                if (bean.isSuccess()) {
                    // pageNo changes only on success, so a failed load-more leaves it alone and
                    // the next attempt asks for the same page again.
                    pageNo = requestPage;
                    loadSuccess(bean.getData(), loadType);
                } else {
                    loadError(bean.getMsg(), loadType);
                }
            }
        });
        anchorImpl.get_user_reward_info(data, onSuccess);
    }

    /**
     * The totals are refreshed on every success. The status layout changes only for a full load,
     * while refresh and load-more close the pull indicators instead.
     */
    private void loadSuccess(RewardHistoryInfo bean, int loadType) {
        updateTopUI(bean);
        if (loadType == 1) {
            if (ListUtils.isEmpty(bean.getRewardRecordList())) {
                arhStatusLayout.setEmptyText("暂无数据");
                arhStatusLayout.changePageState(MultipleStatusLayout.PageState.EMPTY);
            } else {
                arhStatusLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
            }

        } else {
            arhFreshLayout.finishRefresh();
            arhFreshLayout.finishLoadMore();
        }

        // remember the loaded page before pageNo advances
        boolean isFirstPage = pageNo == 1;

        // Any mark other than 1 disables further load-more. A mark of 1 moves pageNo to the page
        // after the one just loaded.
        if (bean.getHasNextPageMark() != 1) {
            arhFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
        }

        // First-page records replace the adapter's rows and later pages are appended. An empty
        // list leaves the rows as they were.
        if (!ListUtils.isEmpty(bean.getRewardRecordList())) {
            if (isFirstPage) {
                adapter.setNewData(bean.getRewardRecordList());
            } else {
                adapter.addData(bean.getRewardRecordList());
            }
        }

    }

    private void updateTopUI(RewardHistoryInfo bean) {
        // The absolute value makes a negative spending total show without its sign: a consume
        // value of -120 is shown as 120.
        arhTvExpendCoin.setText(Html.fromHtml(String.format("支出 <b><font color='#262626'>%s钻石</font></b>", Math.abs(bean.getConsume()))));
        arhTvIncomeCoin.setText(Html.fromHtml(String.format("收入 <b><font color='#FC3542'>%s钻石</font></b>", bean.getRevenue())));
    }

    private void updateTimeUI() {
        // The comparison uses the month at the time of the call, so the label reads 本月 only while
        // the chosen month is the current one.
        if (TimeUtil.dateToStr(new Date(), "yyyy-MM").equals(date)) {
            arhBtDate.setText("本月");
        } else {
            arhBtDate.setText(date);
        }
    }

    /**
     * An error switches to the error page only for a full load. The message is shown for every
     * load type, and both indicators are closed.
     */
    private void loadError(String errMsg, int loadType) {
        if (loadType == 1) {
            arhStatusLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
        }
        ToastUtils.show(this, errMsg);
        arhFreshLayout.finishRefresh();
        arhFreshLayout.finishLoadMore();
    }


    /**
     * 获取到要查询的日期
     */
    private String getDate() {

        return date;
    }

    private void initListener() {
        arhFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(3);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(2);
            }
        });

        // The reload callback repeats a full load, so the status layout shows loading first.
        arhStatusLayout.setReloadListener(() -> loadData(1));

        arhBtDate.setOnClickListener(v -> pvCustomTime.show());

        // The lambda parameter named adapter hides the field, so this.adapter is used to get the
        // clicked record and open the homepage for its user id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> IntentStart.toHomepage(RewardHistoryActivity.this, this.adapter.getItem(position).getUserInfo().getUid()));

        backBtn.setOnClickListener(v -> finish());

    }

    @Override
    public void onTimeSelect(Date date, View v) {
        this.date = TimeUtil.dateToStr(date, "yyyy-MM");
        updateTimeUI();
        loadData(1);
    }

    /**
     * 初始化自定义选择日期
     */
    private void initCustomTimePicker() {
        //选中的日期
        Calendar selectedDate = Calendar.getInstance();
        //开始日期
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from January to December of the current year; the other fields
        // keep the current time.
        startDate.set(Calendar.MONTH, Calendar.JANUARY);
        //结束日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.MONTH, Calendar.DECEMBER);

        pvCustomTime = new TimePickerBuilder(this, this)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDecorView(arhRootView)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, -20, -40, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#9B9B9B"))
                .build();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending callback before the activity is torn down keeps a late response
        // from being handled afterwards.
        if (onSuccess != null)
            onSuccess.dispose();
        super.onDestroy();
    }
}
