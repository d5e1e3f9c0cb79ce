/*
 * Keeps a list of room call invites and their total count, loaded from the server by updateData.
 * Accept, reject and reject-all each send rejectCall with a different action code. On success they
 * update the local list, notify the listener, post CALL_STATUS_UPDATE and reload with updateData.
 * The event bus drives the lifecycle: a LOGIN event triggers a load and a LOGOUT event clears
 * everything through release.
 */
package com.beltavo.voicebase.manage;

import android.content.Context;

import com.beltavo.voicebase.callback.OnDataListener;
import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.RoomCallInfo;
import com.beltavo.voicebase.model.RoomCallResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class RoomCallManager {

    /**
     * The instance is built when the class loads, and the constructor registers it on
     * VoiceEventBus so that onMessageEvent sees login and logout.
     */
    private static RoomCallManager roomCallManager = new RoomCallManager();
    /**
     * This holds the latest load. updateData and release unsubscribe it, so an older response
     * cannot overwrite newer state.
     */
    private Subscription dataSubscribe;

    /**
     * The count is taken from getTotalInvite, not counted from the list.
     */
    private int totalCount;

    private List<RoomCallInfo> roomCallInfoList = new ArrayList<>();


    /**
     * This is the live list that the callbacks here clear or edit in place.
     */
    public List<RoomCallInfo> getRoomCallInfoList() {
        return roomCallInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static RoomCallManager getInstance() {
        return roomCallManager;
    }

    private RoomCallManager() {
        VoiceEventBus.register(this);
    }

    public void updateData() {
        updateData(null);
    }


    /**
     * The previous subscription is cancelled first, so only the latest request's onNext runs. The
     * returned Subscription lets a caller cancel it as well.
     */
    public Subscription updateData(OnDataListener<RoomCallResp> onDataListener) {
        if (null != dataSubscribe) {
            dataSubscribe.unsubscribe();
        }
        dataSubscribe = HttpRequest.getApiImpl().getInviteList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new HttpSubscriber<RoomCallResp>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                    }

                    @Override
                    public void onNext(RoomCallResp roomCallResp) {
                        // The list is replaced, and null or empty invites leave it empty while
                        // totalCount still takes the server value.
                        roomCallInfoList.clear();
                        if (!ListUtils.isEmpty(roomCallResp.getInvite())) {
                            roomCallInfoList.addAll(roomCallResp.getInvite());
                        }
                        totalCount = roomCallResp.getTotalInvite();
                        if (null != onDataListener) {
                            onDataListener.onSuccess(roomCallResp);
                        }
                        VoiceEventBus.post(new MessageEvent(MessageEvent.CALL_STATUS_UPDATE));
                    }
                });
        return dataSubscribe;
    }


    /**
     * This sends action code 3 with the call's id. On success it clears the whole list, joins the
     * call's voice room using the given context, then refreshes.
     */
    public void accept(RoomCallInfo roomCallInfo, Context context, OnDataListener<RoomCallInfo> onDataListener) {
        HttpRequest.getApiImpl().rejectCall(3, String.valueOf(roomCallInfo.id))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            roomCallInfoList.clear();
                            if (null != onDataListener) {
                                onDataListener.onSuccess(roomCallInfo);
                            }
                            // The join uses the call's type and room id, and the listener has
                            // already been told of success.
                            VoiceRoomManage.getInstance().joinVoiceRoom(context, roomCallInfo.type, roomCallInfo.voiceRoomId);
                            VoiceEventBus.post(new MessageEvent(MessageEvent.CALL_STATUS_UPDATE));
                            updateData();
                        } else {
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    /**
     * This sends action code 1. On success it removes the entry, which List.remove matches by
     * equals, then refreshes from the server.
     */
    public void reject(RoomCallInfo roomCallInfo, OnDataListener<RoomCallInfo> onDataListener) {
        HttpRequest.getApiImpl().rejectCall(1, String.valueOf(roomCallInfo.id))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            roomCallInfoList.remove(roomCallInfo);
                            if (null != onDataListener) {
                                onDataListener.onSuccess(roomCallInfo);
                            }
                            VoiceEventBus.post(new MessageEvent(MessageEvent.CALL_STATUS_UPDATE));
                            updateData();
                        } else {
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    /**
     * This sends action code 2 with an empty id. On success it clears the list and passes null to
     * the listener.
     */
    public void rejectAll( OnDataListener<RoomCallInfo> onDataListener) {
        HttpRequest.getApiImpl().rejectCall(2, "")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (null != onDataListener) {
                            onDataListener.onError(error);
                        }
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            roomCallInfoList.clear();
                            if (null != onDataListener) {
                                onDataListener.onSuccess(null);
                            }
                            VoiceEventBus.post(new MessageEvent(MessageEvent.CALL_STATUS_UPDATE));
                            updateData();
                        } else {
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }


    /**
     * With the default thread mode, the handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getEventType() == MessageEvent.LOGIN) {
            updateData();
        } else if (messageEvent.getEventType() == MessageEvent.LOGOUT) {
            release();
        }
    }

    /**
     * Any load is cancelled, the list and count are emptied, and the posted update lets observers
     * show the empty state.
     */
    public void release() {
        if (null != dataSubscribe) {
            dataSubscribe.unsubscribe();
        }
        roomCallInfoList.clear();
        totalCount = 0;
        VoiceEventBus.post(new MessageEvent(MessageEvent.CALL_STATUS_UPDATE));
    }

}
