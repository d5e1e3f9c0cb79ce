/*
 * Keeps one process-wide RtcEngine for voice calls, built from the application's context and the
 * configured app id, with a single RtcEventHandler receiving every engine callback. init must run
 * before the other calls, since the engine is only created there. Most methods do nothing when the
 * engine is null, but setMute calls it directly and so needs init to have succeeded. Listeners and
 * the current uid go through the shared handler rather than the engine.
 */
package com.beltavo.voicebase.core;

import android.content.Context;

import com.beltavo.voicebase.VoiceApplication;
import com.beltavo.voicebase.config.VoiceConfig;
import com.beltavo.voicebase.utils.LogUtils;

import io.agora.rtc.RtcEngine;

public class RtcManager {
    public static final String TAG = "RtcManager";

    private RtcEngine mRtcEngine;
    /**
     * Created with the manager rather than in init, so a listener set before init is already on
     * the handler the engine is given.
     */
    private RtcEventHandler mEventHandler = new RtcEventHandler();
    private static RtcManager instance;
    private Context mContext;

    private RtcManager() {
        mContext = VoiceApplication.getInstance().getApplication();
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * The inner null check stops two threads that both saw null outside the lock from each
     * building a manager.
     */
    public static RtcManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new RtcManager();
                }
            }
        }


        return instance;
    }

    /**
     * Creates the engine only once. If creation throws, the error is logged and the engine stays
     * null, so later calls skip their work and a later init tries again. The settings below are
     * applied again on every call while an engine exists.
     */
    public void init(){
        if (null == mRtcEngine) {
            try {
                mRtcEngine = RtcEngine.create(mContext, VoiceConfig.getInstance().getAgoraAppId(), mEventHandler);
                LogUtils.voice_i("创建 RtcEngine 实例 成功 appId = "+VoiceConfig.getInstance().getAgoraAppId());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.voice_e("创建 RtcEngine 实例 失败 "+e.getMessage());
            }
        }

        if (mRtcEngine != null){
            // 1 = live broadcasting
            mRtcEngine.setChannelProfile(1);
            //设置高品质
            mRtcEngine.setAudioProfile(4, 3);
            // Asks the engine to report speaker volumes every 1000 ms.
            mRtcEngine.enableAudioVolumeIndication(1000, 8, false);
            // Raw engine parameters given as JSON strings, applied after the profiles above.
            mRtcEngine.setParameters("{\"che.audio.stream_type\":3}");
            mRtcEngine.setParameters("{\"che.audio.audioMode\":" + 0 + "}");
        }

    }

    /**
     * Returns -1 when there is no engine, otherwise the engine's code, where 0 is success. For
     * example, with no init the result is -1 and nothing is logged.
     */
    public int joinChannel(String token, String channelId, int uid){

        int state = -1;
        if (mRtcEngine != null){

            // Leaves first, so joining while already in a channel moves to the new one.
            mRtcEngine.leaveChannel();

            state = mRtcEngine.joinChannel(token, channelId, null, uid);
            if (state == 0){
                LogUtils.voice_i("用户加入通话频道 成功 joinChannel: states="+state
                        +", channelId="+channelId+", uid="+uid);
            }else {
                LogUtils.voice_e("用户加入通话频道 失败 joinChannel: states="+state
                        +", channelId="+channelId+", uid="+uid);
            }
        }
        return state;
    }

    public int setMute(boolean isMute) {
        if (isMute) {
            LogUtils.voice_i("取消发布本地音频留");
        } else {
            LogUtils.voice_i("发布本地音频留");
        }
        // Muting sets the recording volume to 0 and unmuting restores 100.
        return mRtcEngine.adjustRecordingSignalVolume(isMute ? 0 : 100);
    }

    public void setRtcEventListener(RtcEventListener listener) {
        mEventHandler.setRtcEventListener(listener);
    }

    /**
     * Reads the uid kept by the event handler instead of asking the engine.
     */
    public int getRtcUid() {
        return mEventHandler.getRtcUid();
    }

    public void setClientRole(int role) {
        if (mRtcEngine != null) {
            // 1 = broadcaster
            if (role == 1) {
                LogUtils.voice_i("你现在是主播了，可以发言了");
            } else {
                LogUtils.voice_i("你现在是观众了，不可以发言了");
            }

            mRtcEngine.setClientRole(role);
        }
    }

    public void switchChannel(String token, String channelName) {
        if (mRtcEngine != null) {
            mRtcEngine.switchChannel(token, channelName);
        }
    }


    public void setPlayVolume(int volume){
        if (mRtcEngine != null){
            mRtcEngine.adjustPlaybackSignalVolume(volume);
        }
    }

    public void adjustAudioMixingPlayoutVolume(int volume){
        if (mRtcEngine != null){
            mRtcEngine.adjustAudioMixingPlayoutVolume(volume);
        }
    }

    public void muteAllRemoteAudioStreams(boolean mute){
        if (mRtcEngine != null){
            mRtcEngine.muteAllRemoteAudioStreams(mute);
        }
    }

    public void setRemoteUserVolume(int uid, int volume){
        if (mRtcEngine != null){
            mRtcEngine.adjustUserPlaybackSignalVolume(uid, volume);
        }
    }

    public void leaveChannel() {
        if (mRtcEngine != null) {
            // 2 = audience
            setClientRole(2);
            mEventHandler.setRtcEventListener(null);
            mRtcEngine.leaveChannel();
        }
    }
}
