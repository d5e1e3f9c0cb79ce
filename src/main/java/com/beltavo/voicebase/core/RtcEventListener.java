/*
 * Callbacks that RtcEventHandler forwards from the RTC engine; volume reports arrive with uid 0
 * already replaced by the local uid.
 */
package com.beltavo.voicebase.core;

public interface RtcEventListener {

    void renewToken();

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onConnectionLost();

    void onUserOffline(int uid, int reason);

    void onAudioVolumeIndication(int uid, int volume);

    void onClientRoleChanged(int oldRole, int newRole);

    void onConnectionStateChanged(int state, int reason);
}
