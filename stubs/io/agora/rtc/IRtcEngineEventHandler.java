// Stand-in for Agora RTC's IRtcEngineEventHandler: the engine's callbacks, empty until overridden.
package io.agora.rtc;

/**
 * RtcEngine calls them on the thread that made the call.
 */
public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onConnectionLost() {
    }

    /**
     * state: 1 disconnected, 2 connecting, 3 connected. reason: 0 connecting, 1 join success,
     * 5 leave channel.
     */
    public void onConnectionStateChanged(int state, int reason) {
    }

    /**
     * role: 1 broadcaster, 2 audience.
     */
    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    /**
     * A broadcaster of the channel, seen on join or when they join or become broadcaster.
     */
    public void onUserJoined(int uid, int elapsed) {
    }

    /**
     * reason: 0 left the channel, 2 became audience.
     */
    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRequestToken() {
    }

    /**
     * state: 710 playing, 711 paused, 714 failed. reason: 701 can't open, 720 started, 725
     * paused, 726 resumed by the user.
     */
    public void onAudioMixingStateChanged(int state, int reason) {
    }
}
