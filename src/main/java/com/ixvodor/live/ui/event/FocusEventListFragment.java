/*
 * Shows a list of focused events for one date and event type, and lets the user act on each row.
 * The values from newInstance are read back into the date, type and first-day fields, which
 * getEventData sends to fetch the list into eventList. Tapping a row either opens a stream, when
 * the reserve mark is 2, or toggles the reservation through setFocusEvent and redraws that row.
 * The reload action shows the loading dialog and fetches again.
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
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AnchorReserveList;
import com.ixvodor.live.modle.response.EventList;
import com.ixvodor.live.modle.response.FocusEventResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.adapter.FocusEventAdapter;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusEventListFragment extends BaseFragment implements BaseFragment.ReloadInterface{

    /**
     * Set by the view injector; it must be bound before initViews calls initRecyclerView, which
     * uses it.
     */
    RecyclerView rv_event;

    private String mEventDate;
    private int mEventType;
    private boolean mIsFirstDay;
    private FocusEventAdapter mFocusEventAdapter;
    /**
     * Handed to the adapter when it is created and only changed in place, never reassigned; click
     * positions index into it.
     */
    private List<EventList> eventList = new ArrayList<>();
    private AnchorImpl mAnchorImpl = new AnchorImpl();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_focus_event_list;
    }

    /**
     * Stores the date, type and first-day flag under the same keys that initArguments reads back,
     * so the keys must match on both sides.
     */
    public static FocusEventListFragment newInstance(String eventDate, int eventType, boolean isFirstDay) {
        Bundle args = new Bundle();
        args.putString("eventDate", eventDate);
        args.putInt("eventType", eventType);
        args.putBoolean("isFirstDay", isFirstDay);
        FocusEventListFragment fragment = new FocusEventListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        initRecyclerView();
        setReloadInterface(this);
    }

    @Override
    protected void initViewsData() {
        getEventData();
    }

    @Override
    protected void initArguments(Bundle args) {
        // With no arguments the fields keep their defaults: a null date, type 0 and false.
        if (args != null) {
            mEventDate = args.getString("eventDate");
            mEventType = args.getInt("eventType");
            mIsFirstDay = args.getBoolean("isFirstDay");
        }
    }

    /**
     * 初始化RecycvlerView
     */
    private void initRecyclerView() {
        mFocusEventAdapter = new FocusEventAdapter(getContext(), eventList);
        rv_event.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_event.setAdapter(mFocusEventAdapter);
        mFocusEventAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                EventList eventBean = eventList.get(position);
                // A mark of 2 sends the tap to watchGame; any other value goes to subscribeGame.
                if (eventBean.getEventInfo().getReserveMark() == 2) {
                    watchGame(eventBean.getAnchorReserveList());
                } else {
                    subscribeGame(position);
                }
            }
        });
    }


    /**
     * 观看赛事
     */
    private void watchGame(List<AnchorReserveList> anchorList) {
        // Anchors are tried in list order and the first one that can be opened wins. For each
        // anchor a non-empty fictitious URL is preferred, then its web page path when internetFlag
        // is 1, then the in-app live room when isLive is 1. If none match, including an empty
        // list, a toast says the anchor has not started streaming.
        boolean isEnterAnchorRoom = false;
        for (AnchorReserveList anchorReserveList : anchorList) {
            String fictitiousUrl = anchorReserveList.getFictitiousUrl();
            if (!TextUtils.isEmpty(fictitiousUrl)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(fictitiousUrl));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                isEnterAnchorRoom = true;
                break;
            } else if (anchorReserveList.getInternetFlag() == 1) {// 前端在线
                Intent intent = new Intent();
                intent.setData(Uri.parse(anchorReserveList.getWebPagePath()));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                isEnterAnchorRoom = true;
                break;
            } else if (anchorReserveList.getIsLive() == 1) {// 服务器在线
                startAnchorRoom(anchorReserveList);
                isEnterAnchorRoom = true;
                break;
            }
        }

        if (!isEnterAnchorRoom) {
            Toast.makeText(getContext(), "主播暂未开播", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 进入直播间
     */
    private void startAnchorRoom(AnchorReserveList anchorReserveList) {
        // Passes the anchor's input type, title, m3u8 pull address, uid as text and avatar, with a
        // fixed 1 as the second argument.
        IntentStart.jumpLiveRoom(getContext(), anchorReserveList.getLiveInputType(), 1, anchorReserveList.getTitle(),
                anchorReserveList.getPullm3u8(), String.valueOf(anchorReserveList.getUid()), anchorReserveList.getAvatar());
    }

    /**
     * 预约赛事
     */
    private void subscribeGame(final int position) {
        final EventList eventBean = eventList.get(position);
        Map<String, Object> params = new HashMap<>();
        // The request asks for the opposite of the current mark: mark 0 sends reserveStatus 1, and
        // any non-zero mark sends 0.
        params.put("reserveStatus", eventBean.getEventInfo().getReserveMark() == 0 ? 1 : 0);
        params.put("eventId", eventBean.getEventInfo().getEventId());
        mAnchorImpl.setFocusEvent(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean bean = GsonTool.json2Bean(json, NetJsonBean.class);
                if (bean.isSuccess()) {
                    // The local mark is flipped only after the server confirms, so 0 becomes 1 and
                    // 1 becomes 0, and only this row is redrawn.
                    eventBean.getEventInfo().setReserveMark(eventBean.getEventInfo().getReserveMark() == 0 ? 1 : 0);
                    eventList.set(position, eventBean);
                    mFocusEventAdapter.notifyItemChanged(position);
                } else {
                    // When this code comes back, the list is fetched again and a stream is opened
                    // from the anchors that the tapped item already holds.
                    if ("event_over_time_reserve".equals(bean.getCode())) {
                        initViewsData();
                        watchGame(eventBean.getAnchorReserveList());
                    } else {
                        Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // The same code is also handled when it arrives as the fault message, and it takes
                // the same reload-and-watch path.
                if ("event_over_time_reserve".equals(errorMsg)) {
                    initViewsData();
                    watchGame(eventBean.getAnchorReserveList());
                } else {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * 获取赛事数据
     */
    private void getEventData() {
        Map<String, Object> params = new HashMap<>();
        params.put("eventDate", mEventDate);
        params.put("eventType", mEventType);
        // The boolean flag is sent as 1 or 0.
        params.put("isFirstDay", mIsFirstDay ? 1 : 0);
        mAnchorImpl.getFocusEvent(params, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<FocusEventResp> bean = (NetJsonBean<FocusEventResp>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<FocusEventResp>>(){}.getType());
                if (bean.isSuccess()) {
                    // The page is set to NORMAL first and switched to EMPTY only when data is
                    // null. A non-null body with an empty event list stays NORMAL and shows no
                    // rows.
                    changePageState(PageState.NORMAL);
                    if (null == bean.getData()) {
                        changePageState(PageState.EMPTY);
                    } else {
                        // The same list is cleared and refilled, not replaced, so the adapter's
                        // list and the click positions stay in step.
                        eventList.clear();
                        eventList.addAll(bean.getData().getEventList());
                        mFocusEventAdapter.notifyDataSetChanged();
                    }
                } else {
                    changePageState(PageState.ERROR);
                }
                closeDialog();
            }

            @Override
            public void onFault(String errorMsg) {
                closeDialog();
                changePageState(PageState.ERROR);
            }
        }));
    }

    @Override
    public void reloadClickListener() {
        // Shows the loading dialog before refetching; getEventData closes it in both onSuccess and
        // onFault.
        showDialog();
        initViewsData();
    }
}
