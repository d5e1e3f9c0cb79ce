/*
 * Base RtmClientListener for RtmManager.initRtm, whose subclass adds onMessageReceived. Token
 * expiry, media progress, peer status and file or image messages are ignored here. Only
 * connection-state changes do anything.
 */
package com.beltavo.voicebase.core;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.utils.LogUtils;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;

import java.util.Map;

public abstract class SimpleRtmClientListener implements RtmClientListener {

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // 8 = logged in elsewhere
        if (reason == 8) {
            //被踢了
            VoiceEventBus.post(new MessageEvent(MessageEvent.rtm_remote_login, null));
            LogUtils.e("你的账号已经在其他地方登录");

        }
    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

    }

    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

    }

    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

    }
}
