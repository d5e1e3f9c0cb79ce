/*
 * Empty bodies for the RtcEventListener callbacks shown, so a listener passed to
 * RtcManager.setRtcEventListener can subclass this and override only the events it handles, such
 * as volume indication or going offline.
 */
package com.beltavo.voicebase.core;

public class SimpleRtcEventListener implements RtcEventListener {

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onAudioVolumeIndication(int uid, int volume) {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void renewToken() {

    }
}
