/*
 * Lists reservable events for a room and lets the user toggle a reservation on each one. init sets
 * the title, sets up refresh and load-more, and loads page 1 for the roomId passed through start.
 * getReserveEventList pages 20 items at a time into mReserveEventList, which the adapter shares.
 * Tapping an item calls subscribeGame, which sends the flipped status. On success it updates the
 * item and, when calendar permission is granted and the stored switch is on, adds or removes a
 * matching calendar event. The state layout shows normal, empty or error results, and its reload
 * action refreshes page 1.
 */
package com.ixvodor.live.ui.fansclub;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lormetro.bear.faster.EasyPermission;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.NoticalenManger;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.ReserveEventInfo;
import com.ixvodor.live.modle.response.ReserveEventListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.LiveSubscribeGameAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MultipleStatusLayout;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事预约
 */
public class SubscribeMatchActivity extends BaseActivity {

    ImageView backBtn;
    TextView titleText;
    RecyclerView rv_anchor_game;
    MultipleStatusLayout stateLayout;
    SmartRefreshLayout refreshLayout;

    private Context mContext;
    private LiveSubscribeGameAdapter mLiveSubscribeGameAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();

    /**
     * The adapter holds this list by reference, so it is only cleared, appended to or edited in
     * place.
     */
    private ArrayList<ReserveEventInfo> mReserveEventList = new ArrayList<>();
    private String roomId;
    /**
     * Page number of the latest request; refresh resets it to 1, and each load-more increases it
     * before sending.
     */
    private int pageNo = 1;

    /**
     * The room id is sent as uid in both the list request and the reservation request.
     */
    public static void start(Context context, String roomId) {
        Intent starter = new Intent(context, SubscribeMatchActivity.class);
        starter.putExtra("roomId", roomId);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        mContext = this;
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        titleText.setText("预约主播赛事");
        initRefreshLayout();
        initAdapter();
        // Without an intent, roomId stays null and no first load happens; the reload listener is
        // set either way.
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("roomId");
            getReserveEventList(true);
        }
        stateLayout.setReloadListener(() -> getReserveEventList(true));

    }


    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears the no-more-data mark left by a short page, so load-more works again
                // after a refresh.
                refreshlayout.setNoMoreData(false);
                getReserveEventList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getReserveEventList(false);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_anchor_game.setLayoutManager(manager);
        mLiveSubscribeGameAdapter = new LiveSubscribeGameAdapter(mContext, mReserveEventList);
        rv_anchor_game.setAdapter(mLiveSubscribeGameAdapter);
        mLiveSubscribeGameAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {

            @Override
            public void itemClick(int position) {
                subscribeGame(position);
            }
        });
    }


    /**
     * isRefresh true asks for page 1 and replaces the list; false asks for the next page and
     * appends to it. For example, two load-mores after a refresh request pages 2 and then 3.
     */
    private void getReserveEventList(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("uid", roomId);
        param.put("pageNo", pageNo);
        param.put("pageSize", 20);
        mAnchorImpl.getReserveEventList(param, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                finishRefreshLayout();
                stateLayout.changePageState(MultipleStatusLayout.PageState.NORMAL);
                NetJsonBean<ReserveEventListResp> gameListResp = GsonTool.json2Bean(jsonStr, new TypeToken<NetJsonBean<ReserveEventListResp>>() {
                }.getType());
                if (gameListResp.isSuccess() && null != gameListResp.getData()
                        && gameListResp.getData().getReserveEventsList() != null) {
                    List<ReserveEventInfo> infoList = gameListResp.getData().getReserveEventsList();
                    // A page shorter than the requested size of 20 is treated as the last one: a
                    // reply with 12 items stops further load-more, while exactly 20 allows one
                    // more request.
                    if (infoList.size() < 20) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    if (isRefresh) {
                        mReserveEventList.clear();
                    }
                    mReserveEventList.addAll(infoList);
                    // The reserve button is shown only when roomId equals the signed-in user's id.
                    mLiveSubscribeGameAdapter.subscribeButtonVisibility(roomId.equals(SignOutUtil.getUserId()));
                    mLiveSubscribeGameAdapter.notifyDataSetChanged();
                    // The empty page appears only when the whole accumulated list is empty, not
                    // when a later page comes back with nothing.
                    if (mReserveEventList.size() <= 0) {
                        stateLayout.setEmptyText("暂无数据~").changePageState(MultipleStatusLayout.PageState.EMPTY);
                    }
                } else {
                    stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                }
            }

            @Override
            public void onFault(String errMsg) {
                stateLayout.changePageState(MultipleStatusLayout.PageState.ERROR);
                finishRefreshLayout();
            }
        }));
    }

    /**
     * Ends both the refresh and the load-more indicators, since either one may have started the
     * request.
     */
    private void finishRefreshLayout() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * position indexes mReserveEventList, which matches the adapter's rows because both use the
     * same list.
     */
    private void subscribeGame(int position) {
        ReserveEventInfo info = mReserveEventList.get(position);
        Map<String, Object> param = new HashMap<>();
        param.put("uid", roomId);
        // Sends the opposite of the current mark: 0 sends 1, and any other value sends 0. The
        // local mark changes only after the server accepts.
        param.put("reserveStatus", info.getReserveMark() == 0 ? 1 : 0);
        param.put("eventId", info.getEventId());
        mAnchorImpl.setAnchorEvent(param, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                NetJsonBean bean = GsonTool.json2Bean(jsonStr, NetJsonBean.class);
                if (bean.isSuccess()) {
                    // Applies the same flip as the request, so the item now matches what was sent;
                    // set writes the same object back.
                    info.setReserveMark(info.getReserveMark() == 0 ? 1 : 0);
                    mReserveEventList.set(position, info);

                    NoticalenManger mNoticalenManger = new NoticalenManger(SubscribeMatchActivity.this);
                    // This title is also the value passed to deleteCalendarEvent, so adding and
                    // removing use the same string built from the event name and teams.
                    String eventTitle = info.getEventName() + info.getHomeTeam() + "VS" + info.getAwayTeam() + "即将开始直播";
                    long startTime = info.getStartTime();
                    // 判断日程通知权限
                    if (!EasyPermission.hasPermissions(SubscribeMatchActivity.this, EasyPermission.GROUP_PERMISSONS_CALENDAR)){
                        LaLog.e("hong---","没有权限");
                    } else {
                        // 获取日程通知开关
                        boolean calendarNotify = SPUtils.getInstance().getBoolean("key_game", true);
                        // The calendar step is skipped when permission is missing or the saved
                        // key_game switch is off, and the row still updates. The switch counts as
                        // on when nothing is stored.
                        if (calendarNotify) {
                            // A mark of 1 means the event was just reserved, so a calendar event
                            // is added at startTime minus 30 × 60 × 1000 = 1,800,000 ms. Otherwise
                            // the reservation was cancelled and the calendar event is removed.
                            if (info.getReserveMark() == 1) {
                                // 添加系统日程:	开赛前半小时通知
                                mNoticalenManger.addCalendarEvent(eventTitle, "", startTime - 30 * 60 * 1000L,  0);
                            } else {
                                // 删除系统日程
                                mNoticalenManger.deleteCalendarEvent(eventTitle);
                            }
                        }
                    }
                    // Redraws only the changed row, whatever happened on the calendar side.
                    mLiveSubscribeGameAdapter.notifyItemChanged(position);
                } else {
                    // When the server rejects the change, its message is shown and the local mark
                    // stays unchanged.
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_match;
    }


    /**
     * Only the back button is routed here, and it closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
