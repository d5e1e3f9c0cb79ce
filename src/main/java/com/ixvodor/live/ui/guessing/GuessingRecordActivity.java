/*
 * Shows a user's guessing record for one month: summary totals at the top and a paged list below.
 * init sets up the status bar, time picker and refresh layout, then stores the current month in
 * currentQueryTime. It then loads the first list page and the summary. Pull-to-refresh reloads
 * both, and load-more asks the list for the next page. Picking a month replaces currentQueryTime
 * and reloads only the list. onDestroy disposes the last summary callback.
 */
package com.ixvodor.live.ui.guessing;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.HeadGuessInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.StateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 文件描述：竞猜记录
 */

public class GuessingRecordActivity extends BaseActivity {

    // 视图由 GuessingRecordActivity$$ViewInjector 注入
    ImageView backBtn;
    TextView titleText;
    SmartRefreshLayout refreshLayout;
    TextView betDiamond;
    TextView benefitDiamond;
    TextView attendCount;
    TextView triumphRatio;
    TextView selectTime;
    GuessingListView guessingListView;

    private Context mContext;

    /**
     * Built once in initCustomTimePicker and only shown when the month label is tapped.
     */
    private TimePickerView pvCustomTime;
    // 请求查询时间 yyyy-MM
    private String currentQueryTime;

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this, R.color.white);
        // This must come before initCustomTimePicker, because the picker builder is created with
        // mContext.
        mContext = this;
        titleText.setText("竞猜记录");
        initCustomTimePicker();
        initRefreshLayout();

        // The same moment is kept in two forms. The request uses the numeric yyyy-MM string, while
        // the label shows the month with Chinese year and month markers.
        currentQueryTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM"));
        selectTime.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy年MM月")));

        // The list gets the refresh layout before the first request. Passing true loads from the
        // first page.
        guessingListView.setRefreshLayout(refreshLayout).getGuessList(true,
                3, currentQueryTime);

        getPersonalHeadGuessInfo();
    }


    private void initRefreshLayout(){
        refreshLayout.setEnableLoadMore(true);
        // Refresh reloads the header totals and restarts the list at the first page with true.
        // Load-more passes false to continue the current list, and it leaves the header alone.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPersonalHeadGuessInfo();
                guessingListView.getGuessList(true,
                        3, currentQueryTime);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                guessingListView.getGuessList(false,
                        3, currentQueryTime);
            }
        });
    }

    /**
     * Kept as a field so onDestroy can dispose it. Each call replaces it, so only the most recent
     * request's callback is disposed.
     */
    private OnSuccess headGuessInfoOnSuccess;
    private void getPersonalHeadGuessInfo(){
        headGuessInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic HeadGuessInfo type, so Gson fills the data field
                // with that class.
                NetJsonBean<HeadGuessInfo> beanJson = GsonTool.json2Bean(result,
                        new TypeToken<NetJsonBean<HeadGuessInfo>>(){}.getType());
                // Only a successful response carrying data updates the four totals. Any other
                // response leaves the previous values on screen.
                if(beanJson.isSuccess()&&beanJson.getData()!=null){
                    HeadGuessInfo headGuessInfo = beanJson.getData();
                    betDiamond.setText(headGuessInfo.getBetDiamond());
                    benefitDiamond.setText(headGuessInfo.getBenefitDiamond());
                    attendCount.setText(headGuessInfo.getAttendCount());
                    // A percent sign is appended to the ratio, so a value of 45 shows as "45%".
                    triumphRatio.setText(headGuessInfo.getTriumphRatio()+"%");
                }
            }

            @Override
            public void onFault(String errMsg) {
            }
        });
        mAnchorImpl.getPersonalHeadGuessInfo(headGuessInfoOnSuccess);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guessing_record;
    }

    public void onViewClicked(View view) {
        // Both debounced views route here and are told apart by id. Any other id does nothing.
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.selectTime:
                pvCustomTime.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before the summary request has created a callback.
        if(headGuessInfoOnSuccess != null){
            headGuessInfoOnSuccess.dispose();
        }
    }

    /**
     *
     * 时间选择
     */
    private void initCustomTimePicker() {
        /*
         * 注意事项：
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         * setRangDate方法控制起始终止时间
         */
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is the first month of the start year. endDate
        // is left at the current moment, so later months can't be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019,0,1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        pvCustomTime = new TimePickerBuilder(mContext, (date, v) -> {//选中事件回调
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
            String time = simpleDateFormat.format(date);
            selectTime.setText(time);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
            String queryTime = dateFormat.format(date);
            // Storing the month makes later refresh and load-more requests use the picked month
            // instead of the initial one.
            currentQueryTime = queryTime;
            guessingListView.getGuessList(true,
            3, queryTime);
        })
        .setRangDate(startDate,endDate)
        .setDate(selectedDate)
        .setContentTextSize(20)
        //年月日时分秒 的显示与否
        .setType(new boolean[]{true, true, false, false, false, false})
        .setLabel("年","月","日","时","分","秒")
        .setLineSpacingMultiplier(1.2f)
        .setTextXOffset(0, 0, 0, -20, -40, -40)
        .isCenterLabel(false)
        .setDividerColor(Color.parseColor("#EFEFEF"))
        .build();
    }


}
