/*
 * Sends a heartbeat for the current voice room every 20 seconds while a room is joined. The
 * singleton registers itself on VoiceEventBus when it is built. A join event starts a
 * java.util.Timer and a close event cancels it. Each tick reads the room from VoiceRoomManage and
 * calls the heartbeat API. An error with code "500" exits the room and posts
 * heartbeat_error_close_room.
 */
package com.beltavo.voicebase.manage;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.model.VoiceRoomResp;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.ActivityUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartbeatManager {
    /**
     * Building the instance eagerly registers it for events as soon as getInstance first touches
     * the class.
     */
    private static HeartbeatManager heartbeatManager = new HeartbeatManager();

    private Timer timer;

    /**
     * The period is 20,000 ms; the first heartbeat goes out immediately because the schedule delay
     * is 0.
     */
    public final static int DELAY_TIME = 20 * 1000;

    private HeartbeatManager() {
        VoiceEventBus.register(this);
    }

    public static HeartbeatManager getInstance(){
        return heartbeatManager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getEventType();
        switch (eventType) {
            case MessageEvent.room_join_voice_room:
                startHeartbeat();
                break;
            case MessageEvent.room_close_voice_room:
                stopHeartbeat();
                break;
        }
    }

    public void startHeartbeat(){
        // The old timer is cancelled first, so a second join event never leaves two timers
        // sending.
        stopHeartbeat();
        LogUtils.voice_i("开启心跳");
        timer = new Timer();
        // TimerTask runs on the Timer's own background thread, so sendHeartbeat starts there and
        // rxSchedulerHelper decides where the request and callbacks run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, 0, DELAY_TIME);
    }

    private void sendHeartbeat(){
        VoiceRoomResp voiceRoomResp = VoiceRoomManage.getInstance().getRoomInfo();
        // With no current room this tick is skipped, and the timer keeps running.
        if (voiceRoomResp==null){
            return;
        }
        HttpRequest.getApiImpl().heartbeat(voiceRoomResp.getId())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.voice_e("心跳发送失败 > " + e);
                        // Only error code "500" ends the room; other failures are logged and the
                        // next tick tries again.
                        if ("500".equals(e.getErrorCode())) {
                            VoiceRoomManage.getInstance().exitVoiceRoom(ActivityUtils.getTopActivity());
                            VoiceEventBus.post(new MessageEvent(MessageEvent.heartbeat_error_close_room));
                        }
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        if (netResponse.isSuccess()) {
                            LogUtils.voice_i("心跳发送成功 roomId:" + voiceRoomResp.getId());
                        } else {
                            // A response that is not successful is turned into an ApiHttpException
                            // so that it goes through the same "500" check.
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    public void stopHeartbeat(){
        if (timer!=null){
            LogUtils.voice_i("停止心跳");
            // A cancelled Timer drops its pending tasks and cannot be scheduled again, which is
            // why startHeartbeat always creates a new one.
            timer.cancel();
        }
    }

}
