/*
 * Lists the events for one date and event type, loaded through AnchorImpl.getFocusEvent, and lets
 * the user act on each row. Tapping a row either tries to open a way to watch the event or toggles
 * its reservation through setFocusEvent. A successful toggle may add or delete a calendar
 * reminder, then flips the row's reserveMark in place and redraws that row. The list reloads on
 * pull-to-refresh, on the page's reload click, and on EventBus messages 6 and 7. The fragment
 * registers with EventBus in initViews, and onDestroyView unregisters it and disposes the last
 * load callback.
 */
package com.ixvodor.live.ui.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetro.bear.faster.EasyPermission;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.NoticalenManger;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorReserveList;
import com.ixvodor.live.modle.response.EventList;
import com.ixvodor.live.modle.response.FocusEventResp;
import com.ixvodor.live.modle.response.ReserveEventInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.FocusEventAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventListFragment extends BaseFragment implements BaseFragment.ReloadInterface {
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

    RecyclerView rv_event;
    RefreshLayout refreshLayout;


    /**
     * The same list object is given to FocusEventAdapter and is only changed in place, through
     * clear, addAll and set. Click positions from the adapter index into it.
     */
    private List<EventList> eventList = new ArrayList<>();
    private FocusEventAdapter mFocusEventAdapter;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Holds only the callback of the latest getEventData call, so that onDestroyView can dispose
     * it. Callbacks created by subscribeGame are not kept.
     */
    private OnSuccess onSuccess;
    private String mEventDate;
    private int mEventType;
    private boolean mIsFirstDay;

    public static EventListFragment newInstance(String eventDate, int eventType , boolean isFirstDay) {
        Bundle args = new Bundle();
        args.putString("eventDate", eventDate);
        args.putInt("eventType", eventType);
        args.putBoolean("isFirstDay", isFirstDay);
        EventListFragment fragment = new EventListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_list;
    }

    @Override
    protected void initViews() {
        // The check keeps the fragment from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register (this);
        }
        initRecyclerView();
        initRefreshLayout();
        // Registers this fragment with BaseFragment as its ReloadInterface, so a reload click
        // calls reloadClickListener below.
        setReloadInterface(this);
    }

    @Override
    protected void initViewsData() {
        getEventData();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            mEventDate = arguments.getString("eventDate");
            // Defaults to 0 when the entry is absent, not to -2 as EventFragment does.
            mEventType = arguments.getInt("eventType");
            mIsFirstDay = arguments.getBoolean("isFirstDay");
        }
    }

    private void initRecyclerView() {
        mFocusEventAdapter = new FocusEventAdapter(getContext(), eventList);
        mFocusEventAdapter.setShowTag(true);
        rv_event.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_event.setAdapter(mFocusEventAdapter);
        mFocusEventAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                EventList eventList1 = eventList.get(position);
                // A reserveMark of 2 sends the tap to watchGame with the row's anchors; any other
                // value goes to subscribeGame, which toggles the reservation.
                if (eventList1.getEventInfo().getReserveMark() == 2) {
                    watchGame(eventList1.getAnchorReserveList());
                }
                else {
                    subscribeGame(position);
                }
            }
        });
    }

    /**
     * Checks the anchors in order and opens the first one that can be watched, then stops. A
     * non-empty fictitiousUrl is opened as an ACTION_VIEW intent; otherwise internetFlag 1 opens
     * webPagePath; otherwise isLive 1 opens the live room. For example, for [A: no url, flag 0,
     * not live; B: no url, flag 1], B's web page opens. If no anchor matches, including an empty
     * list, a toast is shown.
     */
    private void watchGame(List<AnchorReserveList> anchorReserveLists) {
        boolean isStart = false;
        for (AnchorReserveList anchorReserveList : anchorReserveLists) {
            String fictitiousUrl = anchorReserveList.getFictitiousUrl();
            if (!TextUtils.isEmpty(fictitiousUrl)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(fictitiousUrl));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                isStart = true;
                break;
            }
            else {
                if (anchorReserveList.getInternetFlag() == 1) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(anchorReserveList.getWebPagePath()));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                    isStart = true;
                    break;
                }
                else {
                    if (anchorReserveList.getIsLive() == 1) {
                        startAnchorRoom(anchorReserveList);
                        isStart = true;
                        break;
                    }
                }
            }
        }
        if (!isStart) {
            Toast.makeText(getContext(), "主播暂未开播", Toast.LENGTH_SHORT).show();
        }

    }

    private void startAnchorRoom(AnchorReserveList anchorReserve) {
        // The anchor's uid is passed as a string, along with its input type, title, m3u8 pull
        // address and avatar.
        IntentStart.jumpLiveRoom(getContext(), anchorReserve.getLiveInputType(), 1, anchorReserve
                .getTitle(), anchorReserve.getPullm3u8(), String.valueOf(anchorReserve.getUid
                ()), anchorReserve.getAvatar());
    }

    /**
     * 预约赛程
     */
    private void subscribeGame(int position) {
        // The callbacks below capture position1 and info, and later change that same info object.
        final int position1 = position;
        EventList info = eventList.get(position1);
        Map<String, Object> paramsMap = new HashMap<>();
        // Asks for the opposite of the current state: a reserveMark of 0 sends reserveStatus 1,
        // and any other mark sends 0.
        paramsMap.put("reserveStatus", info.getEventInfo().getReserveMark() == 0 ? 1 : 0);
        paramsMap.put("eventId", info.getEventInfo().getEventId());
        NoticalenManger noticalenManger = new NoticalenManger(getContext());
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        mAnchorImpl.setFocusEvent(paramsMap, new OnSuccess(getContext(), new OnSuccess
                .OnSuccessListener() {
            @Override
            public void onSuccess(String response) {
                NetJsonBean jsonBean = GsonTool.json2Bean(response, NetJsonBean.class);
                // The calendar is updated only if the app holds the calendar permission group and
                // the "key_game" preference is true, which is its default. In every success case
                // the reservation still flips below.
                if (jsonBean.isSuccess()) {
                    ReserveEventInfo eventInfo = info.getEventInfo();
                    if (!EasyPermission.hasPermissions(getActivity(), EasyPermission
                            .GROUP_PERMISSONS_CALENDAR)) {
                        LaLog
                                .e("dev---", "没有权限");
                    }
                    else {
                        boolean isOpenDialog = SPUtils.getInstance().getBoolean("key_game", true);
                        if (isOpenDialog) {
                            String title = "";
                            // Deleting a reminder looks it up by this exact title, so adding and
                            // deleting must build it from the same fields in the same format.
                            title = eventInfo.getEventName() + eventInfo.getHomeTeam() + "VS" +
                            eventInfo.getAwayTeam() + "即将开始直播";
                            long startTime = eventInfo.getStartTime();
                            // reserveMark still holds the old value at this point, because the
                            // flip happens further down. A 0 therefore means the event was just
                            // reserved, and a reminder is added 30 minutes before the start; for
                            // example, a start of 3,600,000 ms gives 1,800,000 ms.
                            if (eventInfo.getReserveMark() == 0) {
                                noticalenManger.addCalendarEvent(title,"", startTime - 30 * 60 * 1000L, 0);
                            }
                            else {
                                noticalenManger.deleteCalendarEvent(title);
                            }
                        }
                    }
                    // The flip comes after the calendar step so that step can read the old state.
                    // set and notifyItemChanged then redraw only this row.
                    info.getEventInfo().setReserveMark(info.getEventInfo().getReserveMark() == 0 ?
                            1 : 0);
                    eventList.set(position1, info);
                    mFocusEventAdapter.notifyItemChanged(position1);
                }
                else {
                    // For this code the reservation is not retried. The list reloads, and
                    // watchGame tries the anchors as they were in the row before the reload.
                    if ("event_over_time_reserve".equals(jsonBean.getCode())) {
                        initViewsData();
                        watchGame(info.getAnchorReserveList());
                    }
                    else {
                        Toast.makeText(getContext(), jsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String message) {
                // The same code can also arrive as a fault message, and it is handled the same way
                // as in onSuccess.
                if ("event_over_time_reserve".equals(message)) {
                    initViewsData();
                    watchGame(info.getAnchorReserveList());
                }
                else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * 查询赛事
     */
    private void getEventData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("eventDate", mEventDate);
        paramsMap.put("eventType", mEventType);
        // The boolean flag is sent as 1 or 0.
        paramsMap.put("isFirstDay", mIsFirstDay ? 1 : 0);
        // Each load replaces the stored callback, so only the newest one is disposed in
        // onDestroyView.
        onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String message) {
                closeDialog();
                changePageState(PageState.ERROR);
            }

            @Override
            public void onSuccess(String response) {
                NetJsonBean<FocusEventResp> jsonBean = (NetJsonBean<FocusEventResp>) GsonTool
                        .json2Bean(response, new TypeToken<NetJsonBean<FocusEventResp>>(){}.getType());
                if (jsonBean.isSuccess()) {
                    // A successful response first sets the normal state, then switches to empty if
                    // there is no data. Otherwise the rows are swapped in place and the whole
                    // adapter redraws.
                    changePageState(PageState.NORMAL);
                    if (jsonBean.getData() == null) {
                        changePageState(PageState.EMPTY);
                    }
                    else {
                        eventList.clear();
                        eventList.addAll(jsonBean.getData().getEventList());
                        mFocusEventAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    changePageState(PageState.ERROR);
                }
                // Runs in both the success and the error branch, closing the dialog that
                // reloadClickListener opens.
                closeDialog();
            }
        });
        mAnchorImpl.getFocusEvent(paramsMap, onSuccess);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs straight after the request is sent, so the spinner stops
                // before the reply arrives and the rows update later in the callback.
                initViewsData();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Nothing further is fetched; load-more is closed at once.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void reloadClickListener() {
        // The dialog opened here is closed in the load callbacks.
        showDialog();
        initViewsData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int msgId = event.getMsgId();
        // Message ids 6 and 7 both cause the same reload. ThreadMode.MAIN delivers them on the
        // main thread, so view changes here are allowed.
        if (msgId == 6) {
            initViewsData();
        }
        else if (msgId == 7) {
            initViewsData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews. dispose is called on the most recent load
        // callback.
        EventBus.getDefault().unregister(this);
        if (onSuccess != null) onSuccess.dispose();
    }
}
