/*
 * Shows one user's plans for a given query type: a scrolling header with a pie chart of red, draw
 * and lose ratios, a line chart of recent results, summary ratio texts and a three-tab pager of
 * ranking pages, above a paged list. initViews sets up the views in a fixed order and then
 * loadData sends three independent requests: visual data, overview and the plan list. The list
 * request shares pageNo and itemList with the refresh and load-more callbacks. The overview
 * response is sent to the three tab fragments that initExpert builds. The uid comes from the
 * hosting activity, and the three response callbacks are kept in fields so onDestroy can dispose
 * them.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PushOrderListBean;
import com.ixvodor.live.modle.response.PlanDetailVisualData;
import com.ixvodor.live.modle.response.UserPlanOverviewList;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.homepage.ExperTopNavigatorAdapter;
import com.ixvodor.live.ui.pushorder.adapter.PushOrderListAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAttentionPushOderListFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    /**
     * Package-private because the generated injector in this package assigns this field and
     * smartRefreshLayout from R.id.recyclerview and R.id.freshLayout.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    //图表
    private PieChart chart;
    private TextView redText;
    private TextView greenText;
    private TextView blackText;
    private LineChart lineChart;
    private TextView mark;


    private TextView nearSevenDayWinRatio;
    private TextView nearSevenDayRewardRatio;
    private TextView nearTenWinRatio;
    private TextView nearTenRewardRatio;
    private TextView nearTermContinueRed;
    private TextView mostHeightContinueRed;
    private TextView planTotal;
    private LinearLayout planCountLL;

    private MagicIndicator mMagicIndicatorExpert;
    private CommonNavigator mCommonNavigatorExpert;
    private List<String> mTitlesExpert = new ArrayList<>();
    private ViewPager mViewPagerExpert;
    private ViewPagerAdapterExpert viewPagerAdapterExpert;
    private List<Fragment> fragmentsExpert = new ArrayList<>();
    private TextView nearSevenDayRecord;

    /**
     * Per-point circle colors for the line chart. setData(List) rebuilds this list alongside the
     * entries, so index i's color belongs to point i.
     */
    private List<Integer> colorList = new ArrayList<>();

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * The query type read from the arguments. It is sent with every request and compared with the
     * type of incoming EventPlan events.
     */
    private int types;
    /**
     * The next page to request. Refresh sets it back to 1, and it advances only when the server
     * reports a further page.
     */
    private int pageNo = 1;

    /**
     * Handed to the adapter by reference, so it is changed in place and then the adapter is
     * notified.
     */
    private List<PushOrderListBean.PlanListInfoListBean> itemList = new ArrayList<>();
    private PushOrderListAdapter adapter;

    private Context mContext;
    private OnSuccess pushOrderSuccess;
    private OnSuccess planDetailVisualDataSuccess;
    private OnSuccess getUserPlanOverviewSuccess;

    /**
     * The type goes into the arguments bundle rather than a field, so initArguments can read it
     * back when the fragment is recreated.
     */
    public static UserAttentionPushOderListFragment newInstance(int types) {
        UserAttentionPushOderListFragment fragment = new UserAttentionPushOderListFragment();
        Bundle args = new Bundle();
        args.putInt("types", types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Set first because initAdapter and every OnSuccess callback use mContext.
        mContext = getContext();

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setReloadInterface(this);
        // The order matters. initAdapter creates the adapter that addHeader attaches to. addHeader
        // finds the chart, line chart and pager views used by the next three calls.
        // initMagicExpert creates the navigator and pager adapter that initExpert notifies.
        initAdapter();
        initRefreshLayout();
        addHeader();
        initChart();
        initLineChart();
        initMagicExpert();
        initExpert();
        loadData();
    }

    /**
     * The three requests run independently. Each success callback calls closeDialog, so the dialog
     * closes when the first response arrives. The list always loads in refresh mode.
     */
    private void loadData() {
        getUserPlanDetailVisualData();
        getUserPlanOverview();
        getUserPersonalPlanList(true);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (getArguments() != null) {
            types = getArguments().getInt("types");
        }
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // pageNo is reset before loadData so the list request asks for page 1.
                // refreshUserData also makes the host activity reload its own data.
                pageNo = 1;
                refreshUserData();
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Appends the page at the current pageNo, which the previous successful load
                // advanced.
                getUserPersonalPlanList(false);
            }
        });
    }

    /**
     * Ends whichever of the two indicators is active. The null check covers a response that
     * arrives after the injector's reset has cleared the field.
     */
    private void finishRefreshLayout() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Casts the context to the host activity type. Hosting this fragment in any other activity
     * throws ClassCastException here.
     */
    private String getUid() {
        return ((UserAttentionPushOderDetailsActivity) getContext()).getUid();
    }

    private void refreshUserData() {
        ((UserAttentionPushOderDetailsActivity) getContext()).initData();
    }

    private void addHeader() {
        // Inflated with no parent and added as an adapter header, so the charts and pager scroll
        // together with the list items.
        View headerView = getLayoutInflater().inflate(R.layout.view_user_attention_push_oder_top, null, false);
        initView(headerView);
        adapter.addHeaderView(headerView);
    }

    private void initView(View inflate) {
        chart = inflate.findViewById(R.id.chart1);
        redText = inflate.findViewById(R.id.redText);
        greenText = inflate.findViewById(R.id.greenText);
        blackText = inflate.findViewById(R.id.blackText);
        mark = inflate.findViewById(R.id.mark);
        nearSevenDayRecord = inflate.findViewById(R.id.nearSevenDayRecord);
        lineChart = inflate.findViewById(R.id.lineChart);
        mMagicIndicatorExpert = inflate.findViewById(R.id.mi_magic_expert);
        mViewPagerExpert = inflate.findViewById(R.id.vp_view_pager_expert);
        nearSevenDayWinRatio = inflate.findViewById(R.id.nearSevenDayWinRatio);
        nearSevenDayRewardRatio = inflate.findViewById(R.id.nearSevenDayRewardRatio);
        nearTenWinRatio = inflate.findViewById(R.id.nearTenWinRatio);
        nearTenRewardRatio = inflate.findViewById(R.id.nearTenRewardRatio);
        nearTermContinueRed = inflate.findViewById(R.id.nearTermContinueRed);
        mostHeightContinueRed = inflate.findViewById(R.id.mostHeightContinueRed);
        planTotal = inflate.findViewById(R.id.planTotal);
        planCountLL = inflate.findViewById(R.id.planCountLL);
    }

    private void initMagicExpert() {
        viewPagerAdapterExpert = new ViewPagerAdapterExpert(getChildFragmentManager());
        mViewPagerExpert.setAdapter(viewPagerAdapterExpert);

        mCommonNavigatorExpert = new CommonNavigator(getContext());
        // The navigator adapter holds mTitlesExpert by reference, so titles added later by
        // initExpert appear after notifyDataSetChanged.
        mCommonNavigatorExpert.setAdapter(new ExperTopNavigatorAdapter(mTitlesExpert, mViewPagerExpert));
        mCommonNavigatorExpert.setSkimOver(true);
        mCommonNavigatorExpert.setAdjustMode(true);
        mMagicIndicatorExpert.setNavigator(mCommonNavigatorExpert);

        mViewPagerExpert.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(mMagicIndicatorExpert, mViewPagerExpert);


    }

    /**
     * Tab order is a contract: index 0 takes overview type 1, index 1 takes type 2 and index 2
     * takes every other type, as initPlanOverview expects.
     */
    private void initExpert() {
        mTitlesExpert.clear();
        fragmentsExpert.clear();

        mTitlesExpert.add("回报率");
        fragmentsExpert.add(RecordTopFragment.newInstance(1));
        mTitlesExpert.add("命中率");
        fragmentsExpert.add(RecordTopFragment.newInstance(2));
        mTitlesExpert.add("场次");
        fragmentsExpert.add(RecordTopFragment.newInstance(3));
        mCommonNavigatorExpert.notifyDataSetChanged();
        viewPagerAdapterExpert.notifyDataSetChanged();
        // A limit equal to the tab count (3) keeps every tab page retained instead of letting the
        // state pager adapter destroy pages that are off screen.
        mViewPagerExpert.setOffscreenPageLimit(mTitlesExpert.size());
    }

    private void initChart() {
        // The values are shown as percentages, and a hole radius of 85 leaves only a thin ring.
        // Rotation and tap highlighting are off, so the chart is display-only.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setHoleRadius(85f);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setDrawEntryLabels(false);
    }

    /**
     * Labels, entries and colors all use the same red, green, grey order, so each slice's position
     * matches its text colour. Float concatenation prints 60f as "60.0" in the label.
     */
    private void setData(float red, float green, float black) {
        redText.setText(getChartText(ColorTemplate.rgb("#FF3434"), "红 " + red + "%"));
        greenText.setText(getChartText(ColorTemplate.rgb("#56BB56"), "走 " + green + "%"));
        blackText.setText(getChartText(ColorTemplate.rgb("#E0E0E0"), "黑 " + black + "%"));

        ArrayList<PieEntry> entries = new ArrayList<>();
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        entries.add(new PieEntry(red, "", null));
        entries.add(new PieEntry(green, "", null));
        entries.add(new PieEntry(black, "", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        // setColors applies these by entry index, so this list must stay in step with the entries
        // added above.
        List<Integer> colors = new ArrayList<>();
        colors.add(ColorTemplate.rgb("#FF3434"));
        colors.add(ColorTemplate.rgb("#56BB56"));
        colors.add(ColorTemplate.rgb("#E0E0E0"));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);

        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();

    }

    /**
     * The span covers only index 0 to 1, so just the first character of the label is coloured. The
     * text must not be empty, because setSpan rejects a range past its end.
     */
    private SpannableString getChartText(int color, String text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
        return s;
    }

    /**
     * The line chart is read-only, with touch and drag off. The left axis is fixed at -50 to 50 so
     * the three levels used by setData(List) sit at the top, middle and bottom. Both axes are
     * hidden.
     */
    private void initLineChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);

        lineChart.setDrawGridBackground(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setAxisMaximum(50);
        leftAxis.setAxisMinimum(-50);
        leftAxis.setLabelCount(3);
        leftAxis.setEnabled(false);

        lineChart.animateX(1500);
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Maps each record string to a point at x equal to its index: "win" goes to 50 in red, "draw"
     * goes to 0 in green, and anything else, including null, goes to -50 in grey. For example,
     * "win","lose","draw" gives (0,50), (1,-50), (2,0).
     */
    private void setData(List<String> recordList) {

        ArrayList<Entry> values = new ArrayList<>();
        colorList.clear();
        for (int i = 0; i < recordList.size(); i++) {
            String flag = recordList.get(i);
            if ("win".equals(flag)) {
                values.add(new Entry(i, 50f, null));
                colorList.add(ColorTemplate.rgb("#FF3434"));
            } else if ("draw".equals(flag)) {
                values.add(new Entry(i, 0f, null));
                colorList.add(ColorTemplate.rgb("#56BB56"));
            } else {
                values.add(new Entry(i, -50f, null));
                colorList.add(ColorTemplate.rgb("#E0E0E0"));
            }
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet lineDataSet = new LineDataSet(values, "Data 1");
        lineDataSet.setDrawValues(false);

        lineDataSet.setColor(ColorTemplate.rgb("#F1F1F1"));
        // Circle colours are taken per point from colorList. The connecting line itself stays
        // light grey.
        lineDataSet.setCircleColors(colorList);
        lineDataSet.setLineWidth(1f);//设置线的宽度
        lineDataSet.setCircleRadius(8f);//设置焦点圆心的大小
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(false);

        dataSets.add(lineDataSet);

        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        // Makes the chart recompute its data bounds after setData replaces the data.
        lineChart.notifyDataSetChanged();
    }

    /**
     * Runs from the error page's reload hook, which initViews registers. It shows the dialog and
     * repeats all three requests.
     */
    @Override
    public void reloadClickListener() {
        showDialog();
        loadData();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PushOrderListAdapter(itemList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * With refresh true, a successful response clears the list and updates the total count before
     * appending. With false, it only appends. Requests use a fixed page size of 10.
     */
    private void getUserPersonalPlanList(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("queryType", types);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        // Each call builds a new callback and keeps it in a field for onDestroy.
        pushOrderSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String string) {
                closeDialog();
                finishRefreshLayout();
                NetJsonBean<PushOrderListBean> result = GsonTool.json2Bean(string, new TypeToken<NetJsonBean<PushOrderListBean>>() {
                }.getType());
                // If the response is unsuccessful, the list is left unchanged, but the adapter is
                // still notified at the end. The refresh indicators have already been finished
                // above.
                if (result.isSuccess() && result.getData() != null) {
                    if (refresh) {
                        pageNo = 1;
                        itemList.clear();
                        // The total is placed into the template, so a total of 25 becomes
                        // "(共25篇)".
                        planTotal.setText(String.format("(共%s篇)", result.getData().getPlanTotal()));
                    }

                    // An empty page hides the count row and stops load-more. It notifies the
                    // adapter and returns early.
                    if (result.getData().getPlanListInfoList().size() == 0) {
                        planCountLL.setVisibility(View.GONE);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        adapter.notifyDataSetChanged();
                        return;
                    }

                    planCountLL.setVisibility(View.VISIBLE);

                    itemList.addAll(result.getData().getPlanListInfoList());
                    // A positive hasNextMark moves to the next page. For example, page 1 with mark
                    // 1 sets pageNo to 2. Zero or a negative value ends load-more.
                    if (result.getData().getHasNextMark() > 0) {
                        pageNo++;
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                // Any failure switches the whole page to its error state.
                finishRefreshLayout();
                changePageState(PageState.ERROR);
            }
        });
        mAnchorImpl.get_user_personal_plan_list(pushOrderSuccess, params);
    }

    //获取顶部大图表
    private void getUserPlanDetailVisualData() {
        planDetailVisualDataSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String string) {
                closeDialog();
                NetJsonBean<PlanDetailVisualData> result = GsonTool.json2Bean(string, new TypeToken<NetJsonBean<PlanDetailVisualData>>() {
                }.getType());
                // Refresh is finished only on success. An unsuccessful response shows the server
                // message instead.
                if (result.isSuccess() && result.getData() != null) {
                    finishRefreshLayout();
                    showUserPlanDetailVisualData(result.getData());
                } else {
                    ToastUtils.show(mContext, result.getMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        });
        mAnchorImpl.getUserPlanDetailVisualData(planDetailVisualDataSuccess, getUid(), types);
    }

    /**
     * Each part is null-checked on its own. A chart is made visible only when its data is present,
     * so otherwise it keeps the visibility the layout gave it.
     */
    private void showUserPlanDetailVisualData(PlanDetailVisualData planDetailVisualData) {
        PlanDetailVisualData.UserPlanVisualDataBean userPlanVisualData = planDetailVisualData.getUserPlanVisualData();
        if (userPlanVisualData == null) {
            return;
        }
        nearSevenDayWinRatio.setText(userPlanVisualData.getNearSevenDayWinRatio() + "%");
        nearSevenDayRewardRatio.setText(userPlanVisualData.getNearSevenDayRewardRatio() + "%");
        nearTenWinRatio.setText(userPlanVisualData.getNearTenWinRatio() + "%");
        nearTenRewardRatio.setText(userPlanVisualData.getNearTenRewardRatio() + "%");
        nearTermContinueRed.setText(userPlanVisualData.getNearTermContinueRed());
        mostHeightContinueRed.setText(userPlanVisualData.getMostHeightContinueRed());

        PlanDetailVisualData.UserPlanVisualDataBean.NearTenPlanTrendBean nearTenPlanTrend = userPlanVisualData.getNearTenPlanTrend();
        if (nearTenPlanTrend != null) {
            lineChart.setVisibility(View.VISIBLE);
            // The win, draw and lose counts fill the three placeholders of the trend label in that
            // order.
            nearSevenDayRecord.setText(String.format("近10场走势：%s红 %s走 %s黑", nearTenPlanTrend.getWinCount(), nearTenPlanTrend.getDrawCount(), nearTenPlanTrend.getLoseCount()));
            setData(nearTenPlanTrend.getPlanVisualDataList());
        }

        // This local shadows the TextView field of the same name. The field was used above for the
        // trend label.
        PlanDetailVisualData.UserPlanVisualDataBean.NearSevenDayRecordBean nearSevenDayRecord = userPlanVisualData.getNearSevenDayRecord();
        if (nearSevenDayRecord != null) {
            chart.setVisibility(View.VISIBLE);
            setData(nearSevenDayRecord.getRedRatio(), nearSevenDayRecord.getDrawRatio(), nearSevenDayRecord.getLoseRatio());
        }
    }

    /*
     * 方案概览
     */
    private void getUserPlanOverview() {
        getUserPlanOverviewSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String string) {
                closeDialog();
                NetJsonBean<UserPlanOverviewList> result = GsonTool.json2Bean(string, new TypeToken<NetJsonBean<UserPlanOverviewList>>() {
                }.getType());
                if (result.isSuccess() && result.getData() != null) {
                    initPlanOverview(result.getData());
                } else {
                    ToastUtils.show(mContext, result.getMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        });
        mAnchorImpl.getUserPlanOverview(getUserPlanOverviewSuccess, getUid(), types);
    }

    /**
     * Sends each overview item to a tab by type: 1 goes to index 0, 2 goes to index 1 and every
     * other value goes to index 2. If two items map to the same tab, the later one replaces the
     * earlier list.
     */
    private void initPlanOverview(UserPlanOverviewList result) {
        if (result == null) {
            return;
        }
        List<UserPlanOverviewList.UserPlanOverviewListBean> overviewList = result.getUserPlanOverviewList();
        for (int i = 0; i < overviewList.size(); i++) {
            UserPlanOverviewList.UserPlanOverviewListBean item = overviewList.get(i);
            if (item.getType() == 1) {
                ((RecordTopFragment) fragmentsExpert.get(0)).setExpertList(item.getLeagueMatchList());
            } else if (item.getType() == 2) {
                ((RecordTopFragment) fragmentsExpert.get(1)).setExpertList(item.getLeagueMatchList());
            } else {
                ((RecordTopFragment) fragmentsExpert.get(2)).setExpertList(item.getLeagueMatchList());
            }
        }
        // Both adapters are notified after all tab lists are set.
        mCommonNavigatorExpert.notifyDataSetChanged();
        viewPagerAdapterExpert.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes whichever of the three callbacks were created, then unregisters from EventBus,
        // which was registered in initViews.
        if (pushOrderSuccess != null) pushOrderSuccess.dispose();
        if (planDetailVisualDataSuccess != null) planDetailVisualDataSuccess.dispose();
        if (getUserPlanOverviewSuccess != null) getUserPlanOverviewSuccess.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the shared fragmentsExpert instances. Count and titles are read from the lists at
     * call time, so any change to the lists must be followed by notifyDataSetChanged.
     */
    private class ViewPagerAdapterExpert extends FragmentStatePagerAdapter {

        public ViewPagerAdapterExpert(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsExpert.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsExpert.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitlesExpert.get(position);
        }

    }

    /**
     * Delivered on the main thread. Only events whose type equals this fragment's types reload the
     * overview, and a new EventPlan is then posted to all subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlan eventBase) {
        if (eventBase.getType() == types) {
            getUserPlanOverview();
            EventBus.getDefault().post(new EventPlan());
        }
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerview and freshLayout ids that the injector
        // requires.
        return R.layout.fragment_user_attention_push_oder_details;
    }
}
