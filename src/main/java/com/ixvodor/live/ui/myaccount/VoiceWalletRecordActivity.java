/*
 * Lists the voice room wallet's change records for one month, with pull-to-refresh and paged
 * load-more. init builds the adapter over itemList, the refresh listener and the month picker. It
 * then sets currentQueryTime to the current month and loads page one. All loads go through
 * voiceRoomCoinRecord, which picks pageNo from its flag and either replaces or extends itemList.
 * Picking a month rewrites currentQueryTime and the button label, then reloads from page one.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.VoiceRoomCoinRecord;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.StateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceWalletRecordActivity extends BaseActivity {

    ImageView blackBtn;
    TextView dateBtn;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    MultipleStatusLayout state_layout;
    private Context mContext;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    private OnSuccess onSuccess;
    private BaseQuickAdapter adapter;

    private TimePickerView pvCustomTime;
    private String currentQueryTime;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll,
     * never reassigned.
     */
    private List<VoiceRoomCoinRecord.CoinRecordList> itemList = new ArrayList<>();
    /**
     * Page numbers start at 1, and pageSize asks for 30 records per request.
     */
    private int pageNo = 1;
    private int pageSize = 30;

    @Override
    protected void init() {
        mContext = this;
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);

        // The adapter must exist before the first load, because the success callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        initRefreshLayout();
        initCustomTimePicker();
        // The query uses the year-dash-month form, while the button shows the year and month with
        // Chinese unit labels.
        currentQueryTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM"));
        dateBtn.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy年MM月")));
        voiceRoomCoinRecord(true);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                voiceRoomCoinRecord(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                voiceRoomCoinRecord(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // convert is called for each visible row and binds one record into the item layout.
        adapter = new BaseQuickAdapter<VoiceRoomCoinRecord.CoinRecordList, BaseViewHolder>(R.layout.item_voice_wallet_record, itemList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, VoiceRoomCoinRecord.CoinRecordList recordList) {
                baseViewHolder.setText(R.id.actionType, recordList.getActionType());
                baseViewHolder.setText(R.id.createTime, recordList.getCreateTime());
                //变更类型（1：增加，其他：扣除）
                if (recordList.getChangeType() == 1) {
                    // A changeType of 1 shows red with a plus sign, and any other value shows
                    // green with a minus sign. Row views are reused, so the colour is set in both
                    // branches.
                    TextView textChangeCount = (TextView)baseViewHolder.getView(R.id.changeCount);
                    textChangeCount.setTextColor(Color.parseColor("#F8545E"));
                    baseViewHolder.setText(R.id.changeCount, String.format("+%s红钻", recordList.getChangeCount()));
                } else {
                    TextView textChangeCount = (TextView)baseViewHolder.getView(R.id.changeCount);
                    textChangeCount.setTextColor(Color.parseColor("#5FD820"));
                    baseViewHolder.setText(R.id.changeCount, String.format("-%s红钻", recordList.getChangeCount()));
                }
                // totalGold is shown as the account balance in red diamonds after this change.
                baseViewHolder.setText(R.id.totalGold, String.format("账号余额：%s红钻", recordList.getTotalGold()));
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blackBtn:
                finish();
                break;
            case R.id.dateBtn:
                pvCustomTime.show();
                break;
        }
    }

    /**
     * 钱包变更记录
     */
    private void voiceRoomCoinRecord(boolean isRefresh) {
        // For example, a refresh sets pageNo to 1 and two load-mores then ask for pages 2 and 3.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> map = new HashMap<>();
        // The map carries the month and paging values, so the same month is paged until the picker
        // changes it.
        map.put("actionDate", currentQueryTime);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Each call replaces the stored callback, so onDestroy disposes only the latest request's
        // callback.
        onSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Spinners stop and the status view returns to normal before parsing, whatever the
                // result.
                finishRefreshLayout();
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                }
                NetJsonBean<VoiceRoomCoinRecord> result = (NetJsonBean<VoiceRoomCoinRecord>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<VoiceRoomCoinRecord>>() {
                }.getType());
                if (result.isSuccess()) {
                    VoiceRoomCoinRecord data = result.getData();
                    // A hasNextMark of 0 disables load-more with a no-more footer. Any other value
                    // re-enables it after an earlier month ran out.
                    if (data.getHasNextMark() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                    // A refresh replaces the list, while a load-more appends to it.
                    if (isRefresh) {
                        itemList.clear();
                    }
                    itemList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    // The empty view appears only when nothing is listed, which happens when the
                    // first page of the month has no records.
                    if (itemList.size() <= 0) {
                        if (state_layout != null) {
                            state_layout.setEmptyText("暂无数据").changePageState(MultipleStatusLayout.PageState.EMPTY);
                        }
                    }
                }
            }

            @Override
            public void onFault(String errMsg) {
                // Both spinners are stopped on failure too, so the refresh header or load-more
                // footer cannot stay spinning.
                finishRefreshLayout();
                // A failed load-more gives its page back, so the next attempt asks for it again.
                if (!isRefresh) {
                    pageNo--;
                }
                // Any failed load switches the status view to the error state and shows the
                // message as a toast.
                if (state_layout != null) {
                    state_layout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

        });
        mAnchorImpl.voiceRoomCoinRecord(map, onSuccess);
    }

    /**
     * Both finish calls run because the callbacks don't track which gesture started the load.
     */
    private void finishRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    private void initCustomTimePicker() {
        // The picker opens on the current moment. Its range runs from the fixed start date set
        // below up to now.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        //设置时间：2019年的1月1日,因为月份的设置是从0开始 所以这里的一月要写成0,依此类推...
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();

        // 时间选择器
        pvCustomTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows only year and month columns, so the date carries just those two
                // parts, formatted once for the label and once for the query.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                String dataS = sdf.format(date);
                dateBtn.setText(dataS);
                sdf = new SimpleDateFormat("yyyy-MM");
                currentQueryTime = sdf.format(date);
                // A new month always reloads from page one, replacing the list.
                voiceRoomCoinRecord(true);
            }
        }).setRangDate(startDate, endDate).setDate(selectedDate)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, -20, -40, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#EFEFEF"))
                .build();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the five ids that the injector looks up.
        return R.layout.activity_voice_wallet_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no load has created a callback yet.
        if (onSuccess != null) {
            onSuccess.dispose();
        }
    }

}
