/*
 * Lists a paged history of red diamond records for one month, in two variants chosen by the FROM
 * extra: 1 loads rxHisotry records, and any other value loads rdHisotry exchange records under a
 * different title. initView binds the views, sets the month to the current one and starts the
 * first load. The refresh, load-more and month-picker handlers all adjust the shared pageNo,
 * hasNextMark and list state and then call _loadData. Each response turns server entries into
 * Barrage rows with four text levels, which replace or extend list. An empty-state layout is shown
 * when the first page is empty or the data is null.
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormetro.bear.engine.picker.TimePickerView;
import com.lormetro.bear.entity.Barrage;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LADateTime;
import com.lormetro.bear.immersion.ColorDrawer;
import com.lormetro.bear.layout.INABadLayout;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.ResponseRed;
import com.ixvodor.live.modle.response.ResponseRedMode;
import com.ixvodor.live.modle.response.ResponseRedd;
import com.ixvodor.live.modle.response.ResponseReddMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.RecordsHistoryAdapter;
import com.ixvodor.live.utils.UiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收礼物兑换 历史记录
 */
public class ExchangeHistoryActivity extends AliActivity {
    /**
     * Assigned by the ButterKnife injector during ButterKnife.inject, so they are package-private
     * and unusable before that call.
     */
    LinearLayout ll1;
    TextView tvTime;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private RecordsHistoryAdapter adapter;
    private int pageSize = 20;
    /**
     * One-based page index; only the first page replaces list, and later pages append to it.
     */
    private int pageNo = 1;
    /**
     * Mirrors the server's hasNextMark from the last successful response and gates load-more
     * requests.
     */
    private boolean hasNextMark = false;
    /**
     * Month filter sent to the server as a yyyy-MM string.
     */
    private String actionDate;
    /**
     * Rows given to the adapter; every change here is followed by adapter.notifyDataSetChanged().
     */
    private List<Barrage> list = new ArrayList<>();
    private int FROM = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_exchange_history);
        // Must come after setContentView so the injector can find the views by id.
        ButterKnife.inject(this);

        Intent intent = getIntent();
        FROM = intent.getIntExtra("FROM", 1);
        if (FROM != 1) {
            getInaBarlayout().setTitle("兑换记录");
        }

        ll1.setOnClickListener(v -> showDateWindow(v));
        actionDate = LADateTime.getInstance().getCurrentTimeInString("yyyy-MM");
        tvTime.setText(actionDate);

        // Created before initRefreshLayout, which registers the item click listener on it.
        adapter = new RecordsHistoryAdapter(this, list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initRefreshLayout();
        _loadData();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Old rows stay visible until the page 1 response arrives and clears list.
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
            _loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // pageNo is advanced before the request, and onError steps it back so a failed page
            // can be retried.
            if (hasNextMark) {
                pageNo++;
                _loadData();
            } else {
                refreshLayout.setNoMoreData(true);
                showToast(getString(R.string.srl_footer_nothing));
            }
        });
        // Tapping a row shows its level1 text as a toast.
        adapter.setOnItemClickListener(barrage -> showToast(barrage.getLevel1()));
    }

    private void showDateWindow(View view) {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // Years from 2015 through the current year can be picked.
        timePickerView.setRange(2015, Calendar.getInstance().get(Calendar.YEAR));
        timePickerView.setTime(LADateTime.getInstance().getCurrentDate());
        timePickerView.setDialogMode();
        timePickerView.setYearGravity(Gravity.RIGHT);
        timePickerView.setMonthGravity(Gravity.LEFT);
        timePickerView.setCancelTextColor(ColorDrawer.string2Int("#9D9D9D"));
        timePickerView.setCancelTextSize(15);
        timePickerView.setSubmitText("选择");
        timePickerView.setSubmitTextSize(17);
        timePickerView.setCyclic(true);
        timePickerView.setSubmitTextColor(ColorDrawer.string2Int("#FF3434"));
        timePickerView.setOnTimeSelectListener(date -> {
            actionDate = LADateTime.getInstance().format(date, "yyyy-MM");
            tvTime.setText(actionDate);
            inaBarlayout.setRightTx(actionDate);
            // A new month starts over: rows are cleared at once, the page is reset to 1 and the
            // no-more-data footer is re-enabled.
            list.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            refreshLayout.setNoMoreData(false);
            _loadData();
        });
        timePickerView.show();
    }


    private void _loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("actionDate", actionDate);

        if (FROM != 1) {
            // Exchange records: each row shows the diamonds exchanged, the time, the red diamonds
            // gained and the resulting balance.
            addDispose(AnchorImpl.api().rdHisotry(map).compose(Convert.io_main()).subscribe(netJsonBean -> {
                ResponseReddMode data = netJsonBean.getData();
                // Both finish calls run on every success, so whichever spinner is active stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (data != null) {
                    List<ResponseRedd> exchangeLogList = data.getExchangeLogList();
                    if (pageNo == 1) {
                        list.clear();
                    }
                    // Only an empty first page shows the empty state; an empty later page adds no
                    // rows and still updates hasNextMark.
                    if (pageNo == 1 && 0 == exchangeLogList.size()) {

                        inaBadlayout
                                .setLightContent("暂无数据")
                                .setIvErrorDrawableRes(R.mipmap.net_default)
                                .trigger(INABadLayout.ErrorState.ERROR);

                    } else {

                        inaBadlayout.trigger();

                        for (int i = 0; i < exchangeLogList.size(); i++) {
                            ResponseRedd bean = exchangeLogList.get(i);
                            Barrage barrage = new Barrage("image_text");
                            //兑换2000钻石
                            barrage.setLevel1("兑换" + bean.getExchangeDiamond() + "钻石");
                            // Passes "2020" to defaultEmpty as the fallback for the creation time.
                            barrage.setLevel2(DataService.getInstance().defaultEmpty(bean.getCreateTime(), "2020"));
                            //+2000红钻
                            barrage.setLevel3("+" + bean.getExchangeRedDiamond() + "红钻");
                            //余额：2300000红钻
                            barrage.setLevel4("余额：" + bean.getTotalRedDiamond() + "红钻");
                            list.add(barrage);
                        }

                        // Any value other than 1 ends paging and marks the footer as having no
                        // more data.
                        if (data.getHasNextMark() == 1) {
                            hasNextMark = true;
                        } else {
                            hasNextMark = false;
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                    // Runs after either the empty or the filled branch, so a cleared page-1 list
                    // is also redrawn.
                    adapter.notifyDataSetChanged();

                } else {
                    inaBadlayout
                            .setLightContent("暂无数据")
                            .setIvErrorDrawableRes(R.mipmap.net_default)
                            .trigger(INABadLayout.ErrorState.ERROR);
                }
            }, new InternetException() {
                @Override
                public void onError(int code, String msg) {
                    UiUtil.showBadLayout(inaBadlayout,"暂无数据!");
                    // Example: a failed load of page 3 sets pageNo back to 2, and the next
                    // load-more asks for page 3 again; page 1 is never decremented.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    inaBadlayout.trigger();
                }
            }));
        } else {

            // FROM 1 records: level1 is the action type, and the change count is colored by its
            // direction in HTML.
            addDispose(AnchorImpl.api().rxHisotry(map).compose(Convert.io_main()).subscribe(netJsonBean -> {
                ResponseRedMode data = netJsonBean.getData();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (data != null) {
                    List<ResponseRed> exchangeLogList = data.getList();
                    if (pageNo == 1) {
                        list.clear();
                    }
                    if (pageNo == 1 && 0 == exchangeLogList.size()) {

                        inaBadlayout
                                .setLightContent("暂无数据")
                                .setIvErrorDrawableRes(R.mipmap.net_default)
                                .trigger(INABadLayout.ErrorState.ERROR);

                    } else {

                        inaBadlayout.trigger();

                        for (int i = 0; i < exchangeLogList.size(); i++) {

                            ResponseRed bean = exchangeLogList.get(i);
                            Barrage barrage = new Barrage("image_text");
                            barrage.setLevel1(bean.getActionType());
                            barrage.setLevel2(DataService.getInstance().defaultEmpty(bean.getCreateTime(), "2020"));
                            // A zero count is black with no sign; changeType 1 is red with a
                            // minus, and any other type is green with a plus. For example, count
                            // 500 with type 2 gives green text reading +500红钻.
                            if (0 == bean.getChangeCount()) {
                                barrage.setLevel3("<font color=\"#000000\">" + bean.getChangeCount() + "红钻</font>");
                            } else if (1 != bean.getChangeType()) {
                                //+500000
                                barrage.setLevel3("<font color=\"#00FF00\">+" + bean.getChangeCount() + "红钻</font>");
                            } else {
                                //-500000
                                barrage.setLevel3("<font color=\"#FF0000\">-" + bean.getChangeCount() + "红钻</font>");
                            }
                            barrage.setLevel4("余额：" + bean.getTotalGold() + "红钻");
                            list.add(barrage);
                        }

                        if (data.getHasNextMark() == 1) {
                            hasNextMark = true;
                        } else {
                            hasNextMark = false;
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    inaBadlayout
                            .setLightContent("暂无数据")
                            .setIvErrorDrawableRes(R.mipmap.net_default)
                            .trigger(INABadLayout.ErrorState.ERROR);
                }
            }, new InternetException() {
                @Override
                public void onError(int code, String msg) {
                    // Same rollback as the other branch: pageNo only drops when it is above 1.
                    UiUtil.showBadLayout(inaBadlayout,"暂无数据!");
                    if (pageNo > 1) {
                        pageNo--;
                    }

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    inaBadlayout.trigger();
                }
            }));
        }
    }
}
