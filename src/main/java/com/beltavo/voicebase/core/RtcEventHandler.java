/*
 * Receives RTC engine callbacks and relays them to one RtcEventListener or to VoiceEventBus. Each
 * override calls the base method, logs, and forwards the call if a listener is set. With no
 * listener, every callback except audio mixing is only logged. Join and rejoin record the local
 * uid, which volume reports need to resolve uid 0. Audio mixing changes bypass the listener and
 * become MessageEvents.
 */
package com.beltavo.voicebase.core;

import android.util.Log;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;

public class RtcEventHandler extends IRtcEngineEventHandler {

    private static final String TAG = "RtcEventHandler";

    /**
     * Single receiver; setRtcEventListener replaces any earlier one.
     */
    private RtcEventListener mRtcEventListener;
    /**
     * Local uid from the latest join or rejoin; it is 0 until one happens.
     */
    private int mUserUid;

    public RtcEventHandler() {
        super();
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        Log.i(TAG, "onConnectionLost ");
        if (mRtcEventListener != null) {
            mRtcEventListener.onConnectionLost();
        }
    }
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        Log.i(TAG, String.format("onConnectionStateChanged state=%d reason=%d", state, reason));
        if (mRtcEventListener != null) {
            mRtcEventListener.onConnectionStateChanged(state,reason);
        }
    }


    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        Log.i(TAG, String.format("onRejoinChannelSuccess channel=%s uid=%d", channel, uid));
        // Recorded again so that volume reports keep resolving uid 0 after a rejoin.
        mUserUid = uid;
        if (mRtcEventListener!=null){
            mRtcEventListener.onRejoinChannelSuccess(channel,uid,elapsed);
        }

    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);

        Log.i(TAG, String.format("onJoinChannelSuccess channel=%s uid=%d", channel, uid));
        mUserUid = uid;
        if (mRtcEventListener!=null){
            mRtcEventListener.onJoinChannelSuccess(channel,uid,elapsed);
        }

    }
    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);
        Log.i(TAG, String.format("onClientRoleChanged oldRole=%d newRole=%d", oldRole, newRole));
        if (mRtcEventListener != null) {
            mRtcEventListener.onClientRoleChanged(oldRole,newRole);
        }
    }

    /**
     * Joins of other users are only logged, not forwarded.
     */
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        Log.i(TAG, String.format("onUserJoined uid=%d", uid));
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        super.onUserOffline(uid, reason);
        Log.i(TAG, String.format("onUserOffline uid=%d ， reason = %d", uid,reason));
        if (mRtcEventListener != null) {
            mRtcEventListener.onUserOffline(uid,reason);
        }
    }


    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // Silent speakers are skipped. For example, with mUserUid 5678, the entries {uid 0, volume
        // 80} and {uid 1234, volume 0} yield one call, (5678, 80).
        for (AudioVolumeInfo info : speakers) {
            if (info.volume > 0) {
                // uid 为 0 表示本地用户
                int uid = info.uid == 0 ? mUserUid : info.uid;
                Log.i(TAG, String.format("speakers  uid = %d  uid=%d connectUid = %d ， totalVolume = %d", uid,info.uid,mUserUid, totalVolume));
                if (mRtcEventListener != null) {
                    mRtcEventListener.onAudioVolumeIndication(uid,info.volume);
                }
            }
        }
    }


    @Override
    public void onRequestToken() {
        super.onRequestToken();
        if (mRtcEventListener != null) {
            // Token renewal is left to the listener; nothing in this class renews it.
            mRtcEventListener.renewToken();
        }
    }

    /**
     * Package-private, so only classes in this package can wire the listener.
     */
    void setRtcEventListener(RtcEventListener rtcEventListener) {
        this.mRtcEventListener = rtcEventListener;
    }

    /**
     * Returns 0 before any join or rejoin callback.
     */
    int getRtcUid(){
        return mUserUid;
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
        super.onAudioMixingStateChanged(state, reason);
        LogUtils.voice_i("onAudioMixingStateChanged > state:" + state + "  reason:" + reason);
        // The two checks are independent, so one callback may post both an error event and a
        // completion event.
        if (state== 714){
            VoiceEventBus.post(new MessageEvent(MessageEvent.PLAY_MUSIC_ERROR, reason));
        }
        if (reason==723){
            VoiceEventBus.post(new MessageEvent(MessageEvent.PLAY_MUSIC_COMPLETED));
        }
    }
}
